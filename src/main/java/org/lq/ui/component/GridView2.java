/*
 * Places tiles by absolute position in a three-column grid. Each tile's place comes from how many
 * tiles are held when it is added. Listeners must be set before tiles are added, because addView
 * copies the current ones onto each tile.
 */
package org.lq.ui.component;

import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays tiles in a grid over an AbsoluteLayout: each added tile is decorated, given the
 * listeners set so far and placed in the next free cell.
 */
@SuppressWarnings("deprecation")
public class GridView2 {
	/**
	 * Tile width is the screen width divided by this.
	 */
	private static final int COLUMNS = 3;
	/**
	 * Row height in density-independent pixels; at density 3 that is 192 pixels.
	 */
	private static final int ROW_HEIGHT_DP = 64;

	public interface Decorable {
		void decorate(View view);
	}

	private AbsoluteLayout layout;
	private Decorable decorable;
	private List<View> views = new ArrayList<View>();
	private View.OnClickListener clickListener;
	private View.OnLongClickListener longClickListener;

	public GridView2(AbsoluteLayout layout, Decorable decorable) {
		this.layout = layout;
		this.decorable = decorable;
	}

	public void addView(View view) {
		decorable.decorate(view);
		// A null listener clears any listener the tile had.
		view.setOnClickListener(clickListener);
		view.setOnLongClickListener(longClickListener);
		// For example, a 1080-pixel-wide screen gives 360-pixel tiles.
		int width = layout.getResources().getDisplayMetrics().widthPixels / COLUMNS;
		int height = (int) (ROW_HEIGHT_DP * layout.getResources().getDisplayMetrics().density);
		// The fifth tile (cell 4) lands in column 4 % 3 = 1 and row 4 / 3 = 1, at x 360 and y 192
		// with the sizes above.
		int cell = views.size();
		layout.addView(view, new AbsoluteLayout.LayoutParams(width, height,
				cell % COLUMNS * width, cell / COLUMNS * height));
		views.add(view);
	}

	public View getEndView() {
		// Throws IndexOutOfBoundsException when no tile has been added.
		return views.get(views.size() - 1);
	}

	/**
	 * Remaining tiles keep their positions; the next addView places its tile by the new count.
	 */
	public void removeView(View view) {
		views.remove(view);
		layout.removeView(view);
	}

	public void setOnclickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}
}
