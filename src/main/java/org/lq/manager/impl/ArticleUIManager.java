package org.lq.manager.impl;

import android.content.Context;

import org.lq.ui.component.TextView2;

public class ArticleUIManager {
	private Context context = null;
	private TextView2 textView = null;
	private int offset = 0;
	private String text = null;
	private StringBuffer textBuf=null;

	public ArticleUIManager(Context context, TextView2 textView) {
		super();
		this.context = context;
		this.textView = textView;
		text=textView.getText().toString();
		textBuf=new StringBuffer();
	}

	/**
	 * 获取点击位置的单词
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return
	 */
	public String getWordsByPosition(float x, float y) {
		offset = textView.getOffsetForPosition(x, y);
		String words = null;
		// Taps past the end give the placeholder text instead of a word.
		if(offset>=text.length()){
			words="没有单词";
		}else{
			try {
				words=getWords(offset);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//初始化textBuf
			textBuf.replace(0, textBuf.length(), "");
		}
		return words;
	}

	/**
	 * 递归方式获取点击的单词
	 * @param offset
	 * @return
	 * @throws Exception 
	 */
	private String getWords(int offset) throws Exception {
		//若点击到字母
		if (! isSpecialChar(text.charAt(offset))) {
			//向后查找
			int index = offset - 1;
			if(index<0){
				for (int i=0;i<text.length();i++) {
					if(isSpecialChar(text.charAt(i))){
						break;
					}
					textBuf.append(text.charAt(i));
				}
			}else{
				getWords(index);
			}
			
		}else {
			//向前查找
			for(int i = offset+1 ; i <text.length();i++){
				if(isSpecialChar(text.charAt(i))){
					break;
				}
				textBuf.append(text.charAt(i));
			}
		}
		return textBuf.toString();
	}

	/**
	 * 判断单个字符是否属于特殊字符
	 * 
	 * @param currentChar
	 *            要判断的字符
	 * @return boolean 若是特殊字符则返回true。
	 */
	private boolean isSpecialChar(char currentChar) {
		boolean isSpecialChar = false;
		// 除a到z/A到Z以外的,设为特殊符号
		if (!(currentChar >= 97 && currentChar <= 122)
				&& !(currentChar >= 65 && currentChar <= 90)) {
			isSpecialChar = true;
		}
		return isSpecialChar;
	}
	
}
