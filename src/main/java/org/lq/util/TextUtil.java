/*
 * Reads a whole text file as a string, first guessing its charset with cpdetector's CharsetPrinter
 * and then decoding the file with that charset.
 */
package org.lq.util;

import cpdetector.CharsetPrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;

public class TextUtil {
	private static CharsetPrinter cp = new CharsetPrinter();

	private static int sleepTime = 1000;
	// 用于表明纯文本是UTF8编码还有非UTF8编码的形式
	private final static int UTF8 = 0x00000001;
	private final static int OTHER = 0x00000002;
	public final static int UPDATE_TEXT = 0xFF;


	public static String getText(File f) {
		// 为了能正确地读取文件，必须先得到文件的编码
		BufferedReader buf;
		try {
			// Any failure to guess, open or decode is rethrown as an unchecked RuntimeException,
			// and the original exception is not attached.
			String charset = cp.guessEncoding(f);
			buf = new BufferedReader(new InputStreamReader(new FileInputStream(
					f), charset));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("不支持的编码");
		} catch (FileNotFoundException e) {
			throw new RuntimeException("无法找到文件");
		} catch (IOException e) {
			throw new RuntimeException("无法解析的编码格式");
		}
		Scanner scan = new Scanner(buf);
		StringBuilder str = new StringBuilder();
		// Lines keep the breaks between them; closing the scanner closes the file.
		while (scan.hasNextLine()) {
			str.append(scan.nextLine());
			// No newline follows the last line, so a file holding "a\nb\n" reads back as "a\nb".
			if (scan.hasNextLine())
				str.append('\n');
		}
		scan.close();
		return str.toString();
	}

}
