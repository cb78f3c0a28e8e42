/*
 * Adds nothing to TextView; its only constructor is the one used when inflating from a layout.
 */
package org.lq.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 阅读器的正文视图
 */
public class TextView2 extends TextView {

	public TextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
