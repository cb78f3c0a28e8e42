/*
 * Hands out one SQLiteDatabase for the touch_english.jet file through AssetsDatabaseManager. The
 * first getSQLiteDatabase call fetches it and caches it in db, and later calls return that cached
 * object.
 */
package org.lq.factory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.lq.DatabaseUtil.AssetsDatabaseManager;

/**
 * 数据库工厂
 * 
 * @ClassName: DBFactory
 * 
 */
public class DBFactory {

	private static final String dbfile = "touch_english.jet";
	private static SQLiteDatabase db = null;
	/**
	 * 初始化数据库
	 * 
	 * @param context
	 */
	public static void initSQLiteDatabase(Context context) {
		AssetsDatabaseManager.initManager(context);
	}

	/**
	 * 获取默认数据库
	 * 
	 * @return 默认数据库
	 */
	public static SQLiteDatabase getSQLiteDatabase() {
		// Fetched only while db is null, so the manager is asked for the file once per process.
		if(db==null){
			AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
			db = mg.getDatabase(dbfile);
		}
		
		return db;
	}
}
