/*
 * Handles a request to add a word to the user's word book. It looks the word's meaning up in the
 * English dictionary DAO, maps that meaning back to an English entry, and saves that entry. A
 * success toast follows. If either lookup gives null, nothing is saved and a failure toast shows.
 */
package org.lq.manager.impl;

import android.content.Context;
import android.widget.Toast;

import org.lq.DAO.EnglishWordsDao;
import org.lq.DAO.UserWordsDao;
import org.lq.factory.DaoFactory;
import org.lq.manager.UserAddWordsListener;

public class UserAddWordsListenerImpl implements UserAddWordsListener {
	private static final String rightMessage="%s已加入生词本";
	private static final String faileMessage="%s不是正确的单词";
	private UserWordsDao userWordsDao=DaoFactory.getUserWordsDaoInstance();
	private EnglishWordsDao englishDao=DaoFactory.getEnglishWordsDaoInstance();
	/**
	 * Written by validateAndAlter and read right after it by onAddWords, so it only matters within
	 * one call.
	 */
	private String properWords;
	public void onAddWords(Context context, String words) {
		if(validateAndAlter(words)){
			saveWords(properWords);
			// The toast names the word as passed in, while the saved text is the entry found
			// through its meaning, which may be a different string.
			showMessage(context,true,words);
		}else{
			showMessage(context,false,words);
		}
	}
	private void showMessage(Context context,boolean isRight, String words) {
		if(isRight)
			Toast.makeText(context, String.format(rightMessage, words), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(context, String.format(faileMessage, words), Toast.LENGTH_SHORT).show();
	}
	/**
	 * Both lookups must return non-null for true, for example a word with a meaning whose reverse
	 * lookup finds an entry; a failed second lookup leaves properWords unchanged.
	 */
	private boolean validateAndAlter(String words){
		String means=englishDao.getMeansByEnglish(words);
		if(means!=null){
			String englishByMeans = englishDao.getEnglishByMeans(means);
			if(englishByMeans!=null){
				properWords=englishByMeans;
				return true;
			}
		}
		return false;
	}
	private void saveWords(String words){
		if(words!=null)
			userWordsDao.saveWords(words);
	}

}
