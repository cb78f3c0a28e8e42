/*
 * Adds lookups by name of an item or article to the navigation source.
 */
package org.lq.DAO;

import org.lq.entity.Article;
import org.lq.entity.Item;

public interface NavigationDao extends BaseDao {
	
	public Item findItemByName(String name);
	public Article findArticleByCurrentItem(String name);

}
