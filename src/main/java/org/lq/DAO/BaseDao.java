/*
 * A contract for getting the Navigation tree of items and their articles.
 */
package org.lq.DAO;

import org.lq.entity.Navigation;

public interface BaseDao {

	public Navigation getNavigation();
}
