package org.lq.entity;

import com.baidu.inf.iis.bcs.model.ObjectSummary;

import java.io.InputStream;
import java.util.Scanner;

import org.lq.util.BaiduUtil;

public class Article implements Comparable<Article>{
	
	private String content;
	private long date;
	private Item item;
	private ObjectSummary summary;
	private String name;
	
	private Navigatable context;
	
	/**
	 * The date comes from the summary's last-modified time, so setSummary must be called first, or
	 * this throws a NullPointerException.
	 */
	public long getDate() {
		return summary.getLastModifiedTime();
	}

	/**
	 * 获取信息
	 * @return
	 */
	public ObjectSummary getSummary() {
		return summary;
	}


	public void setSummary(ObjectSummary summary) {
		this.summary = summary;
	}


	public Article(Item item, String name) {
		this.name=name;
		this.context=item;
	}

	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Each call downloads the object again. The lines keep the breaks between them, and the
	 * download is closed with the scanner.
	 */
	public String getContent() {
		// 连接百度bcs，获取文件文本内容
		InputStream input = BaiduUtil.DownloadObject(summary.getName()).getContent();
		Scanner scan = new Scanner(input);
		StringBuilder buf = new StringBuilder();
		while(scan.hasNextLine()){
			buf.append(scan.nextLine());
			if(scan.hasNextLine())
				buf.append('\n');
		}
		scan.close();
		return buf.toString();
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int compareTo(Article another) {
		// Sorts newest first by the object's date.
		return Long.compare(another.getDate(), this.getDate());
	}
}
