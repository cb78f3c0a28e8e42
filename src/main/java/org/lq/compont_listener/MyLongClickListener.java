/*
 * Deletes a word tile on long press and keeps the tiles packed by moving the grid's last tile into
 * the pressed tile's place.
 */
package org.lq.compont_listener;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import org.lq.DAO.EnglishWordsDao;
import org.lq.animation.MyAnimations;
import org.lq.factory.DaoFactory;
import org.lq.ui.component.GridView2;

public class MyLongClickListener implements View.OnLongClickListener {
	private EnglishWordsDao englishDao = DaoFactory.getEnglishWordsDaoInstance();
	private GridView2 gridView;

	public MyLongClickListener(GridView2 gridView) {
		this.gridView = gridView;
	}
	@SuppressLint("NewApi")
	public boolean onLongClick(View view) {
			final TextView tv = (TextView) view;
			final TextView endView = (TextView) gridView.getEndView();
			// Offset from the last tile to the pressed one; for example, pressed left 0 and last
			// left 200 give X = -200, moving the last tile 200 to the left.
			final float X = tv.getLeft() - endView.getLeft(); //记录单词位置方便删除后移动
			final float Y = tv.getTop() - endView.getTop();
			// When the pressed tile is the last tile, it is simply removed.
			boolean deleted = deleteLastView(tv, endView);
			if(! deleted) {
				tv.startAnimation(new MyAnimations.Scale() {
						
						@Override
						public void onEndListener() {
							tv.setVisibility(View.INVISIBLE);
						}
				}.getInstance());
				// Once the last tile has slid over, the pressed tile takes its text, background
				// and id, and the last tile is removed, so the grid shrinks from its end.
				endView.startAnimation(new MyAnimations.Translate(X, Y) {

					@Override
					public void onEndListener() {
						Drawable dw = endView.getBackground();
						String text = endView.getText().toString();
						if(tv != null) {
							// The record must be deleted before the text is overwritten, because
							// deleteRecordByView reads the pressed tile's own text and id.
							deleteRecordByView(tv);
							tv.setText(text);
							tv.setBackgroundDrawable(dw);
							tv.setId(endView.getId());
							tv.setVisibility(TextView.VISIBLE);
						}
						gridView.removeView(endView);
					}
				}.getInstance());
			}
			return true;
	}
	
	private boolean deleteLastView(final TextView tv, final TextView endView) {
			boolean same = false;
			// Pressing the last tile itself needs no move, so it is only hidden, deleted and
			// removed.
			if(tv == endView) {
				endView.startAnimation(new MyAnimations.Scale(){
					@Override
					public void onEndListener() {
						tv.setVisibility(View.INVISIBLE);
						deleteRecordByView(tv);
						gridView.removeView(endView);
					}
				}.getInstance());
				same = true;
			}
			return same;
	}
	
	private void deleteRecordByView(TextView tv) {
		String words;
		if(tv.getId() == 1) {
			words = tv.getText().toString();
		} else {
			// A tile whose id is not 1 shows a meaning, so the English word is looked up before
			// deleting through englishDao.
			words = englishDao.getEnglishByMeans(tv.getText().toString());
		}
		System.out.println(tv.getId());
		englishDao.deleteWords(words);
	}
}
