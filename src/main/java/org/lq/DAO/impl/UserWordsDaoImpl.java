/*
 * Saves words to the user_words table, one inserted row per call, and lists all of them, using the
 * database that DBFactory supplies.
 */
package org.lq.DAO.impl;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.lq.DAO.UserWordsDao;
import org.lq.factory.DBFactory;

public class UserWordsDaoImpl implements UserWordsDao {
	
	private SQLiteDatabase db = DBFactory.getSQLiteDatabase();

	@Override
	public void saveWords(String words) {
		String insertSql = "insert into user_words(words) values(?)";
		// An SQLException from the insert is printed and not rethrown, so the caller never learns
		// that the save failed.
		try{
			db.execSQL(insertSql, new String[]{words});
		}catch(SQLException e){
			e.printStackTrace();
		}
	}

	@Override
	public List<String> getAllWords() {
		
		List<String> all = new ArrayList<String>();
		String selectAllSql = "select * from user_words";
		Cursor cursor = db.rawQuery(selectAllSql, new String[]{});
		
		// Words come back in the order the query returns them, and an empty table gives an empty
		// list.
		while(cursor.moveToNext()){
			String words = cursor.getString(cursor.getColumnIndex("words"));
			all.add(words);
		}
		cursor.close();
		
		return all;
	}

	
}
