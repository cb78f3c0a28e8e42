/*
 * Builds a Navigation tree from the object listing of the bucket named by Sample.bucket and caches
 * it in an instance field. Each object name with at least four slash-separated parts, whose second
 * part is Navigation, adds an article named by the fourth part under the item named by the third
 * part. When contains finds an equal item already present, the article goes to that existing item
 * instead of the new one. sortAll then orders the items and the articles within each item.
 */
package org.lq.DAO.impl;

import com.baidu.inf.iis.bcs.BaiduBCS;
import com.baidu.inf.iis.bcs.model.ObjectListing;
import com.baidu.inf.iis.bcs.model.ObjectSummary;
import com.baidu.inf.iis.bcs.request.ListObjectRequest;
import com.baidu.inf.iis.bcs.response.BaiduBCSResponse;

import java.util.Collections;
import java.util.List;

import org.lq.DAO.BaseDao;
import org.lq.bf.main.Sample;
import org.lq.entity.Article;
import org.lq.entity.Item;
import org.lq.entity.Navigation;
import org.lq.factory.BCSFactory;

public class BaseDaoImpl implements BaseDao {
	
	/**
	 * Null until the first getNavigation call; later calls return this same instance without
	 * listing the bucket again.
	 */
	private Navigation navigation = null;
	
	@Override
	public Navigation getNavigation() {
		
		if(navigation == null){
			BaiduBCS baiduBCS = BCSFactory.getBaiduBCS();
			ListObjectRequest listObj =
					new ListObjectRequest(Sample.bucket);
			BaiduBCSResponse<ObjectListing>responses 
			= baiduBCS.listObject(listObj);
			List<ObjectSummary>objects = responses.getResult().getObjectSummaries();
			navigation = new Navigation();
			
			for(ObjectSummary summ : objects){
				
				// Object names are split on "/". For example, "root/Navigation/Intro/a.txt" gives
				// item "Intro" and article "a.txt". A name with no article part, such as a folder
				// marker directly under Navigation, is passed over.
				String[] entrys =  summ.getName().split("/");
				
				if(entrys.length > 3 && entrys[1] != null && entrys[1].equals("Navigation") && entrys[2] != null){
					
					List<Item> items = navigation.getItems();
					
					Item item = new Item(navigation, entrys[2]);
					Article article = new Article(item,entrys[3]);
					article.setSummary(summ);
					
					if(items.contains(item)){
						Item i = navigation.getItems().get(items.indexOf(item));
						i.addArticle(article);
					}else{
						item.addArticle(article);
						navigation.getItems().add(item);
					}
				}
			}
			
			sortAll();
			
			return navigation;
		}
		
		return navigation;
	}
	
	private void sortAll(){
		Collections.sort(navigation.getItems());
		
		for(Item item : navigation.getItems()){
			Collections.sort(item.getArticles());
		}
	}
}
