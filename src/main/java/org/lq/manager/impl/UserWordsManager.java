package org.lq.manager.impl;

import android.content.Context;

import org.lq.manager.UserAddWordsListener;

public class UserWordsManager {
	/**
	 * Taps closer together than this many milliseconds count as a double selection.
	 */
	private final long waitingTime = 400;
	private String cancelWords ;// 暂时选中的单词
	private String clickWords ;// 再次选中的单词
	private long delta = waitingTime;// 两次点击的时间差
	private long cancelTime = 0;// 第一次点击的时间
	private long clickTime=0;// 第二次点击的时间
	private Context context;
	private UserAddWordsListener userAddWordsListener;
	
	public UserWordsManager(Context context) {
		super();
		this.context = context;
	}

	public void setUserAddWordsListener(UserAddWordsListener userAddWordsListener) {
		this.userAddWordsListener = userAddWordsListener;
	}

	/**
	 * 选择
	 * 
	 * @param words
	 */
	public void setCancel(String words) {
		// The word selected again is compared with the one selected before it.
		onclick();
		this.cancelWords = words;
		cancelTime = System.currentTimeMillis();
	}


	/**
	 * 再次选择
	 * 
	 * @param words
	 */
	public void setClick(String words) {
		this.clickWords = words;
		clickTime = System.currentTimeMillis();
		delta = clickTime - cancelTime;
	}
	
	private void onclick() {
		// delta is only set by setClick and is used up here, so a selection with no setClick
		// before it is never taken for a double selection.
		if (delta < waitingTime) {
			// The listener must be set before this runs, or the call throws a
			// NullPointerException.
			if(clickWords.equals(cancelWords)){
				userAddWordsListener.onAddWords(context, cancelWords);
			}
		}
		delta = waitingTime;
	}
}
