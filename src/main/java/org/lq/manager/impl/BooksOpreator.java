/*
 * Shows the files of a TouchEnglish/books folder on external storage as a ListView of their names.
 * When storage is mounted, the constructor builds that folder's path and creates it. Otherwise it
 * shows a toast and leaves library null. getBooksList reads the folder again on each call and sets
 * a fresh adapter on the one ListView the object owns.
 */
package org.lq.manager.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class BooksOpreator {
	private static final String DIR = "TouchEnglish" + File.separator + "books";
	private Context context = null;
	private ListView booksList = null;
	private File library = null;
	private File[] books = null;
	private String[] booksName = null;
	private Scanner scan;

	public BooksOpreator(Context context) {
		this.context = context;
		booksList = new ListView(this.context);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			library = new File(Environment.getExternalStorageDirectory()
					+ File.separator + DIR);
			// mkdirs creates every missing parent as well, so after it succeeds the parent check
			// below finds the folder already present.
			library.mkdirs();
			if(!library.getParentFile().exists())
				library.getParentFile().mkdir();
			try {
				scan = new Scanner(new FileInputStream(library));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "没有找到SDCard！", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Names keep the order listFiles gave, so row i of the list matches books[i]; an empty array
	 * gives an empty list.
	 */
	private String[] getBooksName(File[] files) {
		String[] name = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			name[i] = files[i].getName();
		}
		return name;
	}

	/**
	 * 获取书籍列表
	 * 
	 * @return
	 */
	public ListView getBooksList() {
		// With no SD card library is null, and listFiles gives null when the folder can't be
		// listed: the list is then empty.
		books = library != null ? library.listFiles() : null;
		if (books == null)
			books = new File[0];
		// A new adapter on every call, so the rows show the folder as it is now.
		booksList.setAdapter(new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, getBooksName(books)));
		return booksList;
	}


	/**
	 * 打开书籍
	 * 
	 * @param path
	 *            书籍路径
	 */
	public void openBook(String path) {

	}

	private Dialog progress_Dialog() {
		return null;
	}

	private void testFile() {

	}
}
