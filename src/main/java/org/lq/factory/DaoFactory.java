/*
 * Lazily creates one implementation object for each of the three DAO interfaces and caches it in a
 * static field, returning that same object on every later call.
 */
package org.lq.factory;

import org.lq.DAO.EnglishWordsDao;
import org.lq.DAO.NavigationDao;
import org.lq.DAO.UserWordsDao;
import org.lq.DAO.impl.EnglishWordsDaoImpl;
import org.lq.DAO.impl.NavigationDaoImpl;
import org.lq.DAO.impl.UserWordsDaoImpl;

public class DaoFactory {
	private static NavigationDao instance = null;
	private static EnglishWordsDao englishDaoInstance = null;
	/**
	 * Public, so other code can read or replace the cached instance directly; the getter makes a
	 * new one only while the field is null.
	 */
	public static UserWordsDao userWordsDao = null;
	/**
	 * Only this getter is synchronized; the other two check and create without a lock.
	 */
	public synchronized static NavigationDao getNavigationInstance(){
		if(instance==null)
			instance=new NavigationDaoImpl();
		return instance;
	}
	public static EnglishWordsDao getEnglishWordsDaoInstance() {
		if(englishDaoInstance==null)
			englishDaoInstance = new EnglishWordsDaoImpl();
		return englishDaoInstance;
	}
	public static UserWordsDao getUserWordsDaoInstance() {
		if(userWordsDao==null)
			userWordsDao=new UserWordsDaoImpl();
		return userWordsDao;
	}

}
