/*
 * Reads small text files into a string and collects files from a directory tree by name suffix and
 * modification time. getStringFromFile decodes with the given charset and returns null when the
 * file is too large or any I/O step fails. ListFiles gathers matches into one instance list,
 * recursing into each subdirectory after passing its path to the subclass's showMessage.
 */
package org.lq.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtil {

	/**
	 * 获得指定文件的函数
	 * 
	 * @return 返回一个包含指定文件内容字符串对象，如果文件超过最大值则直接返回null
	 */
	public static String getStringFromFile(File file, String code) {
		// text stays null unless reading finishes, so oversized, missing or undecodable files all
		// yield null.
		String text = null;
		// 只读取1MB以内的内容
		if (file.length() > 1000000)
			return text;
		StringBuffer sBuffer = null;
		FileInputStream fileInputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader in = null;
		try {
			// 初始化缓冲对象
			sBuffer = new StringBuffer();
			// 初始化文件输入流
			fileInputStream = new FileInputStream(file);
			inputStreamReader = new InputStreamReader(fileInputStream, code);
			// 初始化BufferedReader
			in = new BufferedReader(inputStreamReader);
			// 如果指定的文件不存在则直接返回
			if (file.exists() == false)
				return text;
			// 读文件直到到达文件尾
			while (in.ready()) {
				// readLine drops the line terminator, so a newline is appended after every line,
				// including the last; a file holding "a\nb" yields "a\nb\n".
				sBuffer.append(in.readLine() + "\n");
			}
			// 关闭流
			in.close();
			text = sBuffer.toString();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 出错时也关闭文件
			try {
				if (fileInputStream != null)
					fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * 遍历本地文件java
	 * 
	 * @param path
	 * @param suffix
	 * @param lastModified
	 *            yyyy-MM-dd HH:mm:ss
	 * @throws ParseException
	 */
	public static abstract class ListFiles {

		/**
		 * Results build up across recursion and across calls, so repeated calls on one instance
		 * add to the same list.
		 */
		private List<File> listJavaFiles = new ArrayList<File>();

		public List<File> list_java_list(String path, String suffix,
				String lastModified) throws ParseException {
			if (path != null && path.trim().length() > 0) {
				File file = new File(path.trim());
				if (file.isDirectory()) {
					File[] list = file.listFiles();
					if (list != null) {
						// lastModified is parsed only when it matches this exact pattern; any
						// other value leaves date null, and no time filter applies.
						String regex = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date date = null;
						if (lastModified != null
								&& lastModified.matches(regex)) {
							date = sdf.parse(lastModified);
						}

						for (File f : list) {
							if (f.isFile()) {
								// A null suffix and a blank one both skip the name filter; a blank
								// suffix reaches the final branch, which still applies the date
								// filter when a date is set.
								if (suffix == null && date == null)
									listJavaFiles.add(f);
								else if (suffix == null && date != null) {
									if (f.lastModified() > date.getTime())
										listJavaFiles.add(f);
								} else if (suffix != null
										&& suffix.trim().length() > 0
										&& date == null) {
									if (f.getName().endsWith(suffix.trim()))
										listJavaFiles.add(f);
								} else if (suffix != null
										&& suffix.trim().length() > 0
										&& date != null) {
									if (f.lastModified() > date.getTime()
											&& f.getName().endsWith(
													suffix.trim()))
										listJavaFiles.add(f);
								} else if (date == null || f.lastModified() > date.getTime())
									listJavaFiles.add(f);
							} else {
								// The recursive call adds into the same list, so its return value
								// is not needed here.
								showMessage(f.getAbsolutePath());
								list_java_list(f.getAbsolutePath(), suffix,
										lastModified);
							}
						}
					}
				}
			}
			return listJavaFiles;
		}

		public abstract void showMessage(String absolutePath);
	}
}
