package org.lq.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.lq.bf.main.R;

/**
 * 点词翻译的气泡: shows a word and its meaning beside the touch point; hidden at first.
 */
public class ResultView extends TextView {

	public ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hide();
	}

	public void setText(String word, String means) {
		setText(word + "\n" + (means == null ? getContext().getString(R.string.no_explain) : means));
	}

	/**
	 * Places the bubble just above the touch point, or at the top when there is no room above.
	 */
	public void setPosition(float x, float y) {
		setX(x);
		setY(Math.max(0, y - getHeight()));
	}

	public void setVisible() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.INVISIBLE);
	}
}
