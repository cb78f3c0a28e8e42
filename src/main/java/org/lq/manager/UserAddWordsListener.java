package org.lq.manager;

import android.content.Context;

/**
 * 监听用户点击英汉单词，并将其加载入生词本
 * 
 * @ClassName: UserAddWordsListener
 * 
 */
public interface UserAddWordsListener {
	/**
	 * 当用户点击添加生词的时候调用
	 * 
	 * @param words
	 *            选中的单词
	 */
	void onAddWords(Context context, String words);

}
