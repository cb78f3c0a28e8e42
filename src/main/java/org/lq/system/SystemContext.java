/*
 * Picks a random shelf cover from the eight drawables below.
 */
package org.lq.system;

import java.util.Random;

import org.lq.bf.main.R;

public class SystemContext {
	private static final int[] covers = { R.drawable.bs_grid_cover_1,
			R.drawable.bs_grid_cover_2, R.drawable.bs_grid_cover_3,
			R.drawable.bs_grid_cover_4, R.drawable.bs_grid_cover_5,
			R.drawable.bs_grid_cover_6, R.drawable.bs_grid_cover_7,
			R.drawable.bs_grid_cover_8 };
	/**
	 * A single Random shared by every call.
	 */
	private static Random rand = new Random();

	/**
	 * 随机获取一张书籍封面
	 */
	public static int getRandomCover() {
		// nextInt(8) gives an index from 0 to 7, so each cover is equally likely.
		return covers[rand.nextInt(covers.length)];
	}
}
