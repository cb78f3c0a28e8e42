package org.lq.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * The instance field filenameString is separate from the static method parameter of the same name.
 */
public class FileOperator {
	// 定义默认的编码格式
	public final static String defaultCode = "UTF-8";
	// utf8编码格式
	public final static String utf8 = "UTF-8";
	// gb2312编码格式
	public final static String gb2312 = "GB2312";
	// 文件名字符串
	private String filenameString;

	/**
	 * 获得指定文件的函数
	 * 
	 * @return 返回一个包含指定文件内容字符串对象
	 */
	public static String getStringFromFile(String filenameString,
			String defaultCode) {
		String text = null;
		StringBuffer sBuffer = null;
		FileInputStream fileInputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader in = null;
		try {
			// 初始化缓冲对象
			sBuffer = new StringBuffer();
			// 初始化文件输入流
			fileInputStream = new FileInputStream(filenameString);
			// A missing file throws FileNotFoundException before the existence check below, so
			// that check never returns early.
			inputStreamReader = new InputStreamReader(fileInputStream,
					defaultCode);
			// 初始化BufferedReader
			in = new BufferedReader(inputStreamReader);
			// 如果指定的文件不存在则直接返回
			if (new File(filenameString).exists() == false)
				return text;
			// 读文件直到到达文件尾
			while (in.ready()) {
				// Every line, including the last, gets a trailing newline; ready() can stop before
				// true end of file on some streams.
				sBuffer.append(in.readLine() + "\n");
			}
			// 关闭流
			in.close();
			text = sBuffer.toString();
		} catch (Exception e) {
			// Any failure is printed and null is returned; the file is closed on every path.
			e.printStackTrace();
		} finally {
			try {
				if (fileInputStream != null)
					fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}
}
