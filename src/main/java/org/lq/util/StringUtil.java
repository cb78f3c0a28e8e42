/*
 * Detects the Unicode replacement character in a string and splits a string into pieces of a fixed
 * size.
 */
package org.lq.util;

public class StringUtil {
	// 判断str是否是乱码
	public static boolean isMessyCode(String str) {
		boolean flag = false;
		for (int i = 0; i < str.length(); i++)
			if (str.charAt(i) == '\ufffd') {
				flag = true;
				break;
			}
		return flag;
	}

	// 按everySize切分字符串，最后一段包含剩余的全部字符
	public static String[] spliteToArray(String str, int everySize) {
		int leg = 1;
		if (everySize < str.length())
			leg = str.length() / everySize;
		String[] r = new String[leg];
		int i = 0;
		for (; i < r.length - 1; i++)
			r[i] = str.substring(i * everySize, (i + 1) * everySize);
		// For "abcdefg" with everySize 3, leg is 2, giving "abc" and "defg"; any shorter string
		// stays one piece.
		r[i] = str.substring(i * everySize, str.length());
		return r;
	}
}
