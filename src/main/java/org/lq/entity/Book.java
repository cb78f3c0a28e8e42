/*
 * A shelf entry that MyPerference saves by Java serialization. Only the file counts for equality,
 * so a Book with other progress or bookmark values still matches the one on the shelf.
 */
package org.lq.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 书架上的一本本地书。Two Books of the same file are equal.
 */
public class Book implements Serializable {
	/**
	 * Fixed so that shelves saved earlier still deserialize after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	private File file;
	private int cover;
	/** 阅读进度: the reader's scroll offset */
	private int progress;
	/** 书签: a scroll offset, 0 when none */
	private int bookMark;

	public Book(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		return file.getName();
	}

	public int getCover() {
		return cover;
	}

	public void setCover(int cover) {
		this.cover = cover;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getBookMark() {
		return bookMark;
	}

	public void setBookMark(int bookMark) {
		this.bookMark = bookMark;
	}

	@Override
	public boolean equals(Object o) {
		// Progress, cover and bookmark are ignored, so a list's contains or remove finds the shelf
		// copy from a new Book of the same file.
		return o instanceof Book && file.equals(((Book) o).file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
