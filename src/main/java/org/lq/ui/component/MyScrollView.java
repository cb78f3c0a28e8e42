/*
 * Adds nothing to ScrollView; its only constructor is the one used when inflating from a layout.
 */
package org.lq.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 阅读器的滚动视图
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
