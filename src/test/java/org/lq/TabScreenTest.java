/*
 * Drives the launched tab group: the tab bar and its child screens, the exit dialog on the back
 * key, the system menu's entries, and the feedback button. Each test works from a launched group
 * or activity and lets pending work run before checking the child activity, the latest dialog or
 * the started intent.
 */
package org.lq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lq.bf.main.MyActivityGroup;
import org.lq.bf.main.R;
import org.lq.bf.main.SelfActivity;
import org.lq.bf.main.UserWordsActivity;
import org.lq.factory.DaoFactory;
import org.lq.menu_activity.AboutUSActivity;
import org.lq.menu_activity.FeedBackActivity;
import org.lq.menu_activity.HelpActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabScreenTest extends AppTestSupport {

	@Test
	public void launchShowsTabsWithBookshelfAndSwitchesTabs() throws Exception {
		MyActivityGroup group = launch();
		GridView tabs = (GridView) group.findViewById(R.id.gridviewbar);
		// Three tabs, and the first one, the bookshelf, is open after launch.
		assertEquals(3, tabs.getChildCount());
		assertEquals("我的书", ((TextView) tabs.getChildAt(0).findViewById(R.id.tab_item)).getText().toString());
		assertTrue(child(group) instanceof SelfActivity);
		// The English dictionary must already answer a lookup right after launch.
		assertEquals("书", DaoFactory.getEnglishWordsDaoInstance().getMeansByEnglish("book"));

		tabs.performItemClick(tabs.getChildAt(2), 2, 2);
		settle();
		assertTrue(child(group) instanceof UserWordsActivity);
		TextView third = (TextView) tabs.getChildAt(2).findViewById(R.id.tab_item);
		// The selected tab's text turns this blue, rgb(0, 160, 233).
		assertEquals(Color.rgb(0x00, 0xA0, 0xE9), third.getCurrentTextColor());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		MyActivityGroup group = launch();
		group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("程序退出？", shadowOf(dialog).getTitle().toString());
		// The negative button keeps the app running; the positive button, pressed after the second
		// back key, finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(group.isFinishing());

		group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(group.isFinishing());
	}

	@Test
	public void systemMenuOpensItsScreensAndQuits() throws Exception {
		MyActivityGroup group = launch();
		Activity shelf = child(group);
		shelf.findViewById(R.id.system_menu).performClick();
		settle();
		// The system menu opens in a window of its own, so its texts are read from the last root
		// view registered with WindowManagerGlobal, not from the shelf.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		assertTrue(texts(windows.getRootView(names[names.length - 1])).contains("关于我们"));
		// About Us is handled by the shelf screen, while help, feedback and quit are handled by
		// the group.
		assertTrue(shadowOf(shelf).clickMenuItem(R.id.system_menu_about_us));
		assertEquals(AboutUSActivity.class.getName(), shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(group).clickMenuItem(R.id.system_menu_help));
		assertEquals(HelpActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(group).clickMenuItem(R.id.system_menu_feedback));
		assertEquals(FeedBackActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(group).clickMenuItem(R.id.system_menu_quit));
		assertTrue(group.isFinishing());
	}

	@Test
	public void feedbackSubmitRunsTheCloudSample() throws Exception {
		FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
		// Captures what the click prints; the output must name the Rain.txt object path on a line
		// of its own.
		String printed = printed(() -> feedback.findViewById(R.id.feedback_submit).performClick());
		assertTrue(printed.contains("/Navigation/Nature/Rain.txt\n"));
	}
}
