/*
 * Dictionary lookups between English words and their meanings, plus deletion of a saved word.
 */
package org.lq.DAO;

public interface EnglishWordsDao{
		
	public String getMeansByEnglish(String english);
	public String getErrorMsg();
	public String getEnglishByMeans(String means);
	public void deleteWords(String words);
}
