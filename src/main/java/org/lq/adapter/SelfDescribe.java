/*
 * Decorates a grid cell by giving it one of eight cover drawables, picked at random, and centring
 * its text. decorate casts the view to TextView, so it must only receive TextViews.
 */
package org.lq.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

import org.lq.bf.main.R;
import org.lq.ui.component.GridView2;

public class SelfDescribe implements GridView2.Decorable {
	// 封面图片数组
	private int[] covers = { 
			R.drawable.bs_grid_cover_1, R.drawable.bs_grid_cover_2,
			R.drawable.bs_grid_cover_3, R.drawable.bs_grid_cover_4, 
			R.drawable.bs_grid_cover_5,R.drawable.bs_grid_cover_6,
			R.drawable.bs_grid_cover_7,R.drawable.bs_grid_cover_8 };

	private Random rand = new Random();
	
	// 随机封面背景并居中文字
	public void decorate(View view) {
		TextView tv=(TextView)view;
		tv.setBackgroundDrawable(view.getResources().getDrawable(
				covers[rand.nextInt(covers.length)]));
		tv.setGravity(Gravity.CENTER);
	}
}
