/*
 * Requests garbage collection on every 102nd call, counted in a static field.
 */
package org.lq.util;

public class AppUtil {
	private static int count = 0;

	/**
	 * 每调用超过100次触发一次垃圾回收
	 */
	public static void clearGarbage() {
		if (count++ > 100) {
			System.gc();
			count = 0;
		}
	}
}
