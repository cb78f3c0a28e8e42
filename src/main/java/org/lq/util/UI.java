/*
 * Shared dialog helpers.
 */
package org.lq.util;

import android.app.Activity;
import android.app.AlertDialog;

public class UI {

	/**
	 * 网络异常提示框
	 */
	public static void setNetDialog(Activity activity) {
		// The button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("网络错误")
				.setMessage("网络连接失败，请检查网络后重试")
				.setPositiveButton("确定", null)
				.create().show();
	}
}
