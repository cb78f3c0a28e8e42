/*
 * Keeps three values in one private preferences file. The shelf is a Java-serialized list stored
 * as Base64 text. The current folder is a path. The last search is a list of paths joined by
 * newlines. getBooks loads the shelf into a static list once per process. Callers change that list
 * and then call saveBooks to write it back.
 */
package org.lq.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.lq.entity.Book;

/**
 * 保存在SharedPreferences中的书架、当前文件夹与搜索历史
 */
public class MyPerference {
	private static final String NAME = "perference";
	private static final String BOOKS = "books";
	private static final String CURRENT_DIR = "currentDir";
	private static final String HISTORY = "searchHistory";
	/**
	 * Loaded once and handed out on every call: callers change this list in place.
	 */
	private static List<Book> books = null;

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	@SuppressWarnings("unchecked")
	public static List<Book> getBooks(Context context) {
		// The empty list is assigned first, so missing or undecodable data leaves an empty shelf,
		// not null.
		if (books == null) {
			books = new ArrayList<Book>();
			String saved = getPreferences(context).getString(BOOKS, null);
			if (saved != null) {
				try {
					ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
							Base64.decode(saved, Base64.DEFAULT)));
					// Replaces the empty list, so any element type check happens only when a Book
					// is read out.
					books = (List<Book>) in.readObject();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return books;
	}

	public static void saveBooks(Context context) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// Goes through getBooks, so saving before any load writes back the stored shelf, or an
			// empty one.
			out.writeObject(getBooks(context));
			out.close();
			getPreferences(context).edit()
					.putString(BOOKS, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getCurrentDir(Context context) {
		// Until a folder is saved, the external storage root is used.
		return getPreferences(context).getString(CURRENT_DIR,
				Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	/**
	 * commit writes synchronously, so the value is on disk when this returns.
	 */
	public static void saveCurrentDir(Context context, String path) {
		getPreferences(context).edit().putString(CURRENT_DIR, path).commit();
	}

	public static void saveHistoryFile(Context context, File[] files) {
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getAbsolutePath();
		}
		// An empty array is saved as an empty string, which getSearchHistory turns into zero
		// files, not null.
		getPreferences(context).edit().putString(HISTORY, TextUtils.join("\n", paths)).commit();
	}

	/**
	 * @return 上次搜索到的文件，没有历史记录时为null
	 */
	public static File[] getSearchHistory(Context context) {
		String saved = getPreferences(context).getString(HISTORY, null);
		if (saved == null) {
			return null;
		}
		// Splits on the same newline used by saveHistoryFile; a path containing a newline would
		// come back as two files.
		String[] paths = TextUtils.split(saved, "\n");
		File[] files = new File[paths.length];
		for (int i = 0; i < paths.length; i++) {
			files[i] = new File(paths[i]);
		}
		return files;
	}
}
