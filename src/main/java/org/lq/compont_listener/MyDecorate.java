/*
 * Gives each word tile a random translucent colour with centred black text.
 */
package org.lq.compont_listener;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

import org.lq.ui.component.GridView2;

public class MyDecorate implements GridView2.Decorable{
	private Random rand = new Random();
	public void decorate(View view) {
		TextView tv = (TextView) view;	 //设置随机颜色
		// Alpha is 70 of 255 and each channel is drawn from 0 to 149, so tiles get faint, darker
		// tints.
		view.setBackgroundColor(Color.argb(70, rand.nextInt(150), rand.nextInt(150), rand.nextInt(150)));
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.argb(255, 0, 0, 0));
	}

}
