/*
 * Reads a whole text file in the given encoding into one string, adding a newline after each line,
 * and returns null when anything fails.
 */
package org.lq.manager.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 文件操作工具类
 * 
 * @ClassName: FileOperator
 * 
 */
public class FileOperator {
	public static final String utf8 = "UTF-8";
	public static final String gb2312 = "GB2312";

	public static String getStringFromFile(String path, String encoding) {
		String result = null;
		try {
			StringBuffer sBuffer = new StringBuffer();
			// The stream is opened before the existence check below, so a missing file throws here
			// and ends in the catch with a null result.
			FileInputStream fInputStream = new FileInputStream(path);
			InputStreamReader inputStreamReader = new InputStreamReader(
					fInputStream, encoding);
			BufferedReader in = new BufferedReader(inputStreamReader);
			if (new File(path).exists() == true) {
				while (in.ready()) {
					// Every line gains a newline, so a file whose last line has none still ends
					// with one.
					sBuffer.append(in.readLine() + "\n");
				}
			} else
				return null;
			in.close();
			result = sBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
