/*
 * Converts between a reading offset and the percentage shown to the user.
 */
package org.lq.util;

import java.util.Locale;

/**
 * 阅读进度与百分比之间的换算
 */
public class Converter {

	/**
	 * @return progress占max的百分比，保留一位小数且总带小数点，如"25.0"；max为0时为"0.0"
	 */
	public static String getScale(int progress, int max) {
		if (max == 0) {
			return "0.0";
		}
		// For example, 30 of 120 gives 25.0; Locale.US keeps a dot as the decimal mark.
		return String.format(Locale.US, "%.1f", progress * 100f / max);
	}

	/**
	 * @param pro 0到1之间的比例
	 * @return max中与该比例对应的进度
	 */
	public static int scale2progress(float pro, int max) {
		// Truncates toward zero, so 0.999 of 200 gives 199, not 200.
		return (int) (pro * max);
	}
}
