package org.lq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 云阅读导航: the categories (items) of the cloud bucket's Navigation folder.
 */
public class Navigation {
	private List<Item> items = new ArrayList<Item>();

	public List<Item> getItems() {
		return items;
	}
}
