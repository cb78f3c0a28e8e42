/*
 * A named category holding its articles in the order they were added; duplicates are allowed.
 */
package org.lq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航中的一个分类，包含其文章。Items of one name are equal and sort by name.
 */
public class Item implements Navigatable, Comparable<Item> {
	private Navigation navigation;
	private String name;
	private List<Article> articles = new ArrayList<Article>();

	public Item(Navigation navigation, String name) {
		this.navigation = navigation;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public void addArticle(Article article) {
		articles.add(article);
	}

	@Override
	public boolean equals(Object o) {
		// A null name makes equals, hashCode and compareTo throw NullPointerException.
		return o instanceof Item && name.equals(((Item) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public int compareTo(Item another) {
		// Uses the same field as equals, so sorting and set membership agree.
		return name.compareTo(another.name);
	}
}
