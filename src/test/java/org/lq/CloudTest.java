/*
 * Checks the cloud tab against a bucket written to disk. Each test builds a temporary folder of
 * objects, points the bcs.root system property at it, and then checks what the app lists, in what
 * order, and what it opens. The first test walks from the tab bar through the category grid and
 * the article list to the reader intent. The second gives a root with no bucket in it, and the
 * third calls the navigation DAO directly.
 */
package org.lq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lq.DAO.NavigationDao;
import org.lq.DAO.impl.NavigationDaoImpl;
import org.lq.bf.main.ArticleListActivity;
import org.lq.bf.main.CloudReaderActivity;
import org.lq.bf.main.ContentActivity;
import org.lq.bf.main.MyActivityGroup;
import org.lq.bf.main.R;
import org.lq.entity.Article;
import org.lq.entity.Item;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CloudTest extends AppTestSupport {
	/**
	 * Read once per test instance, before any test changes the property, so restoreBucketRoot can
	 * put the old value back.
	 */
	private final String bucketRoot = System.getProperty("bcs.root");

	@After
	public void restoreBucketRoot() {
		System.setProperty("bcs.root", bucketRoot);
	}

	/** A bucket made for the test, with the given objects. */
	private static void bucket(String... objects) throws Exception {
		// A fresh folder on each call, so objects written for an earlier test never appear in a
		// later listing.
		File root = Files.createTempDirectory("bcs").toFile();
		for (int i = 0; i < objects.length; i++) {
			// The object path starts with "/", so it nests under the english-reader bucket folder,
			// one subfolder per path segment.
			File file = new File(root, "english-reader" + objects[i]);
			file.getParentFile().mkdirs();
			// The file's name is in its content, so the reader intent shows which object was
			// downloaded.
			Files.write(file.toPath(), ("Text of\n" + file.getName()).getBytes("UTF-8"));
			// A day apart, the first object the oldest.
			file.setLastModified(1700049600000L + i * 86400000L);
		}
		// Set only after every file is written, so the next listing sees the complete bucket.
		System.setProperty("bcs.root", root.getPath());
	}

	@Test
	public void cloudTabListsCategoriesArticlesAndOpensOne() throws Exception {
		bucket("/Navigation/Stories/The Fox.txt", "/Navigation/Nature/Rain.txt", "/Navigation/Nature/The Moon.txt");
		MyActivityGroup group = launch();
		GridView tabs = (GridView) group.findViewById(R.id.gridviewbar);
		// Position 1 is the cloud tab.
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		settle();
		CloudReaderActivity cloud = (CloudReaderActivity) child(group);
		GridView categories = (GridView) cloud.findViewById(R.id.gridView_nav_book);
		// Categories are sorted by name: Nature comes before Stories, although Stories was written
		// first.
		assertEquals("Nature\nStories\n", texts(categories));

		shadowOf(categories).performItemClick(0);
		Intent intent = shadowOf(cloud).getNextStartedActivity();
		ArticleListActivity articles = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
		ListView list = (ListView) articles.findViewById(R.id.listViewId);
		// The Moon.txt is object 2, so its time is the greatest and it is listed first; the two
		// shown days differ by one, like the times.
		assertEquals("newest first", "The Moon.txt\n更新时间:2023-11-17\nRain.txt\n更新时间:2023-11-16\n", texts(list));

		shadowOf(list).performItemClick(0);
		settle();
		Intent read = shadowOf(articles).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), read.getComponent().getClassName());
		// Start mode 0 hands the reader the downloaded text itself instead of a book file.
		assertEquals(0, read.getIntExtra("startmode", -1));
		assertEquals("Text of\nThe Moon.txt", read.getStringExtra("content"));
	}

	@Test
	public void missingBucketShowsTheNetworkDialog() throws Exception {
		// The root exists but has no english-reader folder, so the bucket lookup fails and the
		// network error dialog is expected.
		System.setProperty("bcs.root", Files.createTempDirectory("bcs").toString());
		Robolectric.setupActivity(CloudReaderActivity.class);
		settle();
		assertEquals("网络错误", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void navigationGroupsObjectsByCategory() throws Exception {
		// Only objects in a category folder under Navigation count: /Other/c/4.txt and
		// /Navigation/readme.txt are left out, so c is never found.
		bucket("/Navigation/b/1.txt", "/Navigation/a/2.txt", "/Navigation/b/3.txt", "/Other/c/4.txt", "/Navigation/readme.txt");
		NavigationDao navigation = new NavigationDaoImpl();
		List<Item> items = navigation.getNavigation().getItems();
		assertEquals("[a, b]", names(items));
		Item b = navigation.findItemByName("b");
		assertSame(items.get(1), b);
		// Newest first within a category: 3.txt is object 2 and 1.txt is object 0.
		assertEquals("[3.txt, 1.txt]", b.getArticles().toString());
		// 3.txt was given 1700049600000 + 2 * 86400000 ms; the listing divides by 1000, which
		// gives 1700049600 + 172800 s.
		assertEquals(1700049600L + 2 * 86400, b.getArticles().get(0).getDate());
		assertNull(navigation.findItemByName("c"));
	}

	/**
	 * Builds the same form as List.toString, for example "[a, b]"; an empty list gives only "]".
	 */
	private static String names(List<Item> items) {
		StringBuilder names = new StringBuilder();
		for (Item item : items) {
			names.append(names.length() == 0 ? "[" : ", ").append(item.getName());
		}
		return names.append("]").toString();
	}
}
