/*
 * Constructing this builds and shows the dialog at once, so a subclass only implements
 * handleProgress to apply the size. The stored seek value is read first and shown as a size. Every
 * later change is stored before the callback runs.
 */
package org.lq.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.lq.bf.main.R;

/**
 * 字体大小对话框: the seek bar holds the size less 10, kept in SharedPreferences "fontsize"
 * under "fontsize"; each change hands the size to apply to handleProgress.
 */
public abstract class FontAdjDialog {
	/**
	 * Seek value 0 means size 10, so a stored 8 shows and applies as 18.
	 */
	private static final int MIN_SIZE = 10;

	public FontAdjDialog(Context context) {
		final SharedPreferences sp = context.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
		View view = LayoutInflater.from(context).inflate(R.layout.font_adjust_dialog, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.font_seekBar);
		final TextView sizeView = (TextView) view.findViewById(R.id.font_textSizeView);
		// With nothing stored, the default 10 shows as size 20.
		int stored = sp.getInt("fontsize", 10);
		// Set before the listener is attached, so opening the dialog does not call handleProgress
		// with the stored size.
		seekBar.setProgress(stored);
		sizeView.setText(String.valueOf(stored + MIN_SIZE));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Saved on every step, including non-user changes, so closing the dialog has
				// nothing left to store.
				sp.edit().putInt("fontsize", progress).commit();
				sizeView.setText(String.valueOf(progress + MIN_SIZE));
				handleProgress(seekBar, progress + MIN_SIZE);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The button has no listener and only closes the dialog; changes already made are not
		// undone.
		new AlertDialog.Builder(context).setTitle("字体大小").setView(view)
				.setPositiveButton("确定", null).create().show();
	}

	/**
	 * @param progress 要使用的字体大小
	 */
	public abstract void handleProgress(SeekBar seekBar, int progress);
}
