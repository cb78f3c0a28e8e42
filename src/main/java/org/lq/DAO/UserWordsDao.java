/*
 * Stores words one call at a time and returns all stored words as a list.
 */
package org.lq.DAO;

import java.util.List;

public interface UserWordsDao {
	
	public void saveWords(String words);
	public List<String> getAllWords();

}
