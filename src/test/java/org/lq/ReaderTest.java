/*
 * Drives the reader screen with native graphics, so layout offsets follow real text measurement.
 * Local books are written to external storage in a chosen charset and put on the shelf before the
 * reader opens them with start mode 1. Start mode 0 passes the text directly, as the cloud tab
 * does. The touch helpers find a word's place through the TextView's Layout and send touch events
 * there. The tests cover decoding, the status bar, saved progress and bookmarks, jumps, font size,
 * word lookup, double-tap saving and the cloud mode's refusals.
 */
package org.lq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lq.bf.main.ContentActivity;
import org.lq.bf.main.R;
import org.lq.bf.main.UserWordsActivity;
import org.lq.entity.Book;
import org.lq.factory.DaoFactory;
import org.lq.manager.impl.UserAddWordsListenerImpl;
import org.lq.manager.impl.UserWordsManager;
import org.lq.system.MyPerference;
import org.lq.util.Converter;
import org.lq.util.TextUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Native graphics, so that text is measured and laid out as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTestSupport {
	/**
	 * The sentence is 59 characters long, so 120 copies make 7080 characters, far taller than the
	 * screen, which gives the scroll positions room.
	 */
	private static final String STORY = repeat("The hungry fox stopped near the old books and walked away. ", 120);

	private static String repeat(String text, int times) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < times; i++) {
			out.append(text);
		}
		return out.toString();
	}

	private static Book book(String name, String text, String charset) throws Exception {
		// Tests reuse file names, and each call overwrites the file.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes(charset));
		out.close();
		Book book = new Book(file);
		// Put on the shelf list, so progress and bookmarks saved by the reader can be read back
		// from this object.
		MyPerference.getBooks(RuntimeEnvironment.getApplication()).add(book);
		return book;
	}

	private static ActivityController<ContentActivity> open(Intent intent) throws Exception {
		intent.setClass(RuntimeEnvironment.getApplication(), ContentActivity.class);
		ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
		// Pending work runs first, then frames are drawn, so the content view has a height before
		// any test scrolls or reads its layout.
		settle();
		frames(controller.get());
		return controller;
	}

	private static ContentActivity open(Book book) throws Exception {
		// Start mode 1 opens a book from the shelf.
		return open(new Intent().putExtra("startmode", 1).putExtra("book", book)).get();
	}

	private static TextView content(ContentActivity reader) {
		return (TextView) reader.findViewById(R.id.contentViewId);
	}

	private static ScrollView scroll(ContentActivity reader) {
		return (ScrollView) reader.findViewById(R.id.scrollId);
	}

	private static String text(ContentActivity reader, int id) {
		return ((TextView) reader.findViewById(id)).getText().toString();
	}

	/** Touches the middle of the first place that shows word, as a finger would. */
	private static void touch(ContentActivity reader, String word, int action) {
		TextView content = content(reader);
		Layout layout = content.getLayout();
		// For example, "hungry" starts at index 4 of STORY, so the touch lands at offset 4 + 3 =
		// 7, inside the word.
		int offset = content.getText().toString().indexOf(word) + word.length() / 2;
		int line = layout.getLineForOffset(offset);
		// Layout coordinates leave out the view's padding, so it is added; the extra pixel keeps
		// the point off the glyph's left edge.
		float x = layout.getPrimaryHorizontal(offset) + content.getTotalPaddingLeft() + 1;
		// The vertical middle of the word's line.
		float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + content.getTotalPaddingTop();
		long now = SystemClock.uptimeMillis();
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void tap(ContentActivity reader, String word) {
		touch(reader, word, MotionEvent.ACTION_DOWN);
		touch(reader, word, MotionEvent.ACTION_UP);
	}

	@Test
	public void localBookShowsWithStatusAndKeepsItsPosition() throws Exception {
		Book chinese = book("gb.txt", "这是一本用国标编码保存的中文书，\n阅读器应当正确地显示它。\n", "GB2312");
		// The GB2312 bytes must be decoded correctly, and the text shown lacks the file's final
		// line break.
		assertEquals("这是一本用国标编码保存的中文书，\n阅读器应当正确地显示它。", content(open(chinese)).getText().toString());
		// /proc/self/fd lists the process's open descriptors, so an equal count after getText
		// means it closed the file.
		int handles = new File("/proc/self/fd").list().length;
		TextUtil.getText(chinese.getFile());
		assertEquals("the book's file is closed", handles, new File("/proc/self/fd").list().length);

		Book story = book("story.txt", STORY, "UTF-8");
		ActivityController<ContentActivity> controller = open(new Intent().putExtra("startmode", 1).putExtra("book", story));
		ContentActivity reader = controller.get();
		assertEquals(STORY, content(reader).getText().toString());
		// The clock shows two digits, a colon and two digits.
		assertTrue(text(reader, R.id.contetn_time).matches("\\d\\d:\\d\\d"));
		// A level of 45 on a scale of 50 is 45 * 100 / 50 = 90 percent, shown with the charging
		// text.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
		// Each registered receiver is called directly with the new battery state.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			// On a device the receiver is handed the activity that registered it.
			wrapper.getBroadcastReceiver().onReceive(reader, battery);
		}
		assertEquals("充电中:90%", text(reader, R.id.content_battary));

		int height = content(reader).getHeight();
		scroll(reader).scrollTo(0, height / 4);
		settle();
		// For example, a height of 8000 scrolled to 2000 gives "25.0", shown after two spaces with
		// a percent sign.
		assertEquals("  " + Converter.getScale(height / 4, height) + "%", text(reader, R.id.content_progress));
		// Counted before closing; once the reader is destroyed, two fewer reader threads must be
		// running.
		int threads = readerThreads();
		controller.pause().stop().destroy();
		// Closing saves the scroll position as the book's progress.
		assertEquals(height / 4, story.getProgress());
		settle();
		assertEquals("the clock and scroll threads end", threads - 2, readerThreads());

		ContentActivity again = open(story);
		// Reopening the book scrolls back to the saved progress.
		assertEquals(height / 4, scroll(again).getScrollY());
	}

	/** The threads of the readers that are still running. */
	private static int readerThreads() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// A thread counts once if any of its frames runs code in a class nested in
				// ContentActivity; the break stops a second count.
				if (frame.getClassName().startsWith(ContentActivity.class.getName() + "$")) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	@Test
	public void readerMenuBookmarksJumpsAndSetsTheFont() throws Exception {
		Book story = book("story.txt", STORY, "UTF-8");
		// On a device the reader gets a copy of the shelf's book.
		ActivityController<ContentActivity> controller = open(new Intent().putExtra("startmode", 1).putExtra("book", new Book(story.getFile())));
		ContentActivity reader = controller.get();
		ScrollView scroll = scroll(reader);
		int height = content(reader).getHeight();
		// Bookmark at 600; after scrolling to the top, reading the bookmark must jump back there.
		scroll.scrollTo(0, 600);
		shadowOf(reader).clickMenuItem(R.id.content_addMark);
		scroll.scrollTo(0, 0);
		shadowOf(reader).clickMenuItem(R.id.content_readMark);
		frames(reader);
		assertEquals(600, scroll.getScrollY());
		scroll.scrollTo(0, 900);
		// Coming back from another screen keeps the current position, 900, instead of jumping to
		// the bookmark.
		controller.pause().stop().restart().resume();
		settle();
		frames(reader);
		assertEquals("back from another screen", 900, scroll.getScrollY());
		assertEquals("the bookmark is kept", 600, story.getBookMark());

		// 50 and 0 tenths make 50.0 percent, so the scroll goes to half the content height.
		jump(reader, "50", "0");
		assertEquals(height / 2, scroll.getScrollY());
		// A whole part that is not a number is refused with a toast, and the position is left
		// alone.
		jump(reader, "1a", "0");
		assertEquals("请输入合法的数字", ShadowToast.getTextOfLatestToast());

		shadowOf(reader).clickMenuItem(R.id.content_setFront);
		View fontDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((SeekBar) fontDialog.findViewById(R.id.font_seekBar)).setProgress(20);
		// A seek bar position of 20 is expected to give 30 sp, converted to pixels with
		// scaledDensity; a newly opened reader shows the same size, so the size is stored.
		float size = 30 * reader.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(size, content(reader).getTextSize(), 0.01);
		assertEquals(size, content(open(story)).getTextSize(), 0.01);

		shadowOf(reader).clickMenuItem(R.id.content_newWords);
		assertEquals(UserWordsActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
		shadowOf(reader).clickMenuItem(R.id.content_help);
		// The help item finishes the reader.
		assertTrue(reader.isFinishing());
	}

	private static void jump(ContentActivity reader, String whole, String tenths) throws Exception {
		shadowOf(reader).clickMenuItem(R.id.content_skip);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.content_skip_bai)).setText(whole);
		((EditText) dialog.findViewById(R.id.content_skip_shi)).setText(tenths);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(reader);
	}

	@Test
	public void touchingAWordTranslatesItAndTwoQuickTapsSaveIt() throws Exception {
		ContentActivity reader = open(book("story.txt", STORY + " Mother and we share\nthe tree and the moon. Zyxw", "UTF-8"));
		TextView bubble = (TextView) reader.findViewById(R.id.showResult);
		touch(reader, "hungry", MotionEvent.ACTION_DOWN);
		// Pressing shows the word and its meaning in the bubble, releasing hides it, and one tap
		// saves nothing.
		assertEquals("hungry\n饥饿的", bubble.getText().toString());
		assertEquals(View.VISIBLE, bubble.getVisibility());
		touch(reader, "hungry", MotionEvent.ACTION_UP);
		assertNotEquals(View.VISIBLE, bubble.getVisibility());
		assertTrue(DaoFactory.getUserWordsDaoInstance().getAllWords().isEmpty());

		touch(reader, "books", MotionEvent.ACTION_DOWN);
		assertEquals("books\n书", bubble.getText().toString());
		touch(reader, "stopped", MotionEvent.ACTION_DOWN);
		assertEquals("stopped\n停止", bubble.getText().toString());
		touch(reader, "share", MotionEvent.ACTION_DOWN);
		// A word right before a line break must still be found.
		assertEquals("the last word of a line", "share\n分享", bubble.getText().toString());
		touch(reader, "Zyxw", MotionEvent.ACTION_DOWN);
		// A word the dictionary lacks is shown in lower case with the no_explain text.
		assertEquals("zyxw\n" + reader.getString(R.string.no_explain), bubble.getText().toString());

		// Taps on one word count as a double tap when less than 400 ms of real time lie between them.
		Thread.sleep(450);
		// Two taps on different words, even quick ones, save nothing.
		tap(reader, "tree");
		tap(reader, "moon");
		assertTrue("two words", DaoFactory.getUserWordsDaoInstance().getAllWords().isEmpty());
		tap(reader, "Mother");
		tap(reader, "Mother");
		assertEquals("mother已加入生词本", ShadowToast.getTextOfLatestToast());
		tap(reader, "walked");
		tap(reader, "walked");
		assertEquals("walked已加入生词本", ShadowToast.getTextOfLatestToast());
		// Saved words are stored in lower case and reduced to their stem, so "walked" is kept as
		// "walk" while the toast shows the word as tapped.
		assertEquals("[mother, walk]", DaoFactory.getUserWordsDaoInstance().getAllWords().toString());

		// A release with no touch before it is no second tap.
		UserWordsManager words = new UserWordsManager(reader);
		words.setUserAddWordsListener(new UserAddWordsListenerImpl());
		words.setCancel("tree");
		words.setClick("tree");
		words.setCancel("tree");
		words.setCancel("tree");
		assertEquals("[mother, walk, tree]", DaoFactory.getUserWordsDaoInstance().getAllWords().toString());
	}

	@Test
	public void cloudModeShowsTheTextTranslatesAndRefusesBookmarks() throws Exception {
		// Start mode 0 shows the content extra without opening any file.
		ContentActivity reader = open(new Intent().putExtra("startmode", 0).putExtra("content", STORY)).get();
		assertEquals(STORY, content(reader).getText().toString());
		touch(reader, "fox", MotionEvent.ACTION_DOWN);
		assertEquals("fox\n狐狸", ((TextView) reader.findViewById(R.id.showResult)).getText().toString());
		shadowOf(reader).clickMenuItem(R.id.content_addMark);
		// Bookmarks need a book file, so in cloud mode both menu items only show a toast.
		assertEquals("云阅读模式无法添加书签", ShadowToast.getTextOfLatestToast());
		shadowOf(reader).clickMenuItem(R.id.content_readMark);
		assertEquals("云阅读模式无法读取书签", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scaleIsAPercentageWithOneDecimal() {
		// A percentage with one decimal: 1 of 3 gives "33.3", and 0 of 0 gives "0.0" instead of a
		// division error; scale2progress goes the other way, 0.25 of 4000 being 1000.
		assertEquals("25.0", Converter.getScale(1000, 4000));
		assertEquals("33.3", Converter.getScale(1, 3));
		assertEquals("0.0", Converter.getScale(0, 0));
		assertEquals(1000, Converter.scale2progress(0.25f, 4000));
	}
}
