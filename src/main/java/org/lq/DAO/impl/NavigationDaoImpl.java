/*
 * Adds lookup by name over the inherited cached Navigation, which the constructor builds at once,
 * so the bucket listing runs at construction time.
 */
package org.lq.DAO.impl;

import org.lq.DAO.NavigationDao;
import org.lq.entity.Article;
import org.lq.entity.Item;

public class NavigationDaoImpl extends BaseDaoImpl implements NavigationDao {
	
	public NavigationDaoImpl(){
		getNavigation();
	}

	@Override
	public Item findItemByName(String name) {
		
		// Returns the first item whose name equals name, or null when none does.
		for(Item item : getNavigation().getItems()){
			
			if(item.getName().equals(name)){
				return item;
			}
		}
		
		return null;
	}

	@Override
	public Article findArticleByCurrentItem(String name) {
		return null;
	}
	
}
