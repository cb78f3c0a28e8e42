/*
 * Reads and deletes dictionary and user-word rows in the SQLite database that DBFactory supplies
 * when the object is built. An English lookup stops at the first of its three attempts that finds
 * a row, and returns null when none does.
 */
package org.lq.DAO.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.lq.DAO.EnglishWordsDao;
import org.lq.factory.DBFactory;
import org.lq.util.EnglishWordsUtil;

public class EnglishWordsDaoImpl implements EnglishWordsDao{

	SQLiteDatabase db = null;
	
	public EnglishWordsDaoImpl(){
		db = DBFactory.getSQLiteDatabase();
	}
	
	public String getMeansByEnglish(String english) {
//		查询english词典
		
		String chinese = null;
		Cursor cursor = null;
		
	//	按输入的单词查询
		chinese = select(cursor, english, chinese);
	//	去除词尾后再查询, 仍未找到则补回e再查询
		if(chinese == null){
			chinese = select(cursor, EnglishWordsUtil.getOriginal(english), chinese);
			if(chinese == null){
				chinese = select(cursor, EnglishWordsUtil.getOriginal(english) + "e", chinese);
			}
		}
		
		return chinese;
	}
	
	/**
	 * Returns the chinese column of the first row whose english equals the lowercased test. When
	 * no row matches or anything throws, the chinese passed in comes back unchanged, so callers
	 * pass null to detect a miss. A null test throws inside the try and also returns chinese
	 * unchanged. The cursor argument is overwritten before use.
	 */
	private String select(Cursor cursor, String test, String chinese) {
		try{
			cursor = db.rawQuery("select * from english_words where english=?", new String[]{test.toLowerCase()});
			if(cursor.moveToFirst()){
				chinese = cursor.getString(cursor.getColumnIndex("chinese"));
			}
			cursor.close();
		}catch(Exception e){
		}
		return chinese;
	}
	
	@Override
	public String getErrorMsg() {
		return null;
	}

	@Override
	public String getEnglishByMeans(String means) {

		// An exact match on the chinese column; only the first matching row is used, and null
		// comes back when there is none.
		String sql = "select * from english_words where chinese=?";
		String english = null;
		Cursor cursor = db.rawQuery(sql, new String[]{means});
		if(cursor.moveToFirst()){
			english = cursor.getString(cursor.getColumnIndex("english"));
		}
		cursor.close();
		return english;
	}
	
	public void deleteWords(String words){
		String sql = "delete from user_words where words = ?";
		db.execSQL(sql, new String[]{words});
	}
}
