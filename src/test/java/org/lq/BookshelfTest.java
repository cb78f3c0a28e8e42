/*
 * Robolectric tests of the bookshelf screen and the file manager. They seed the shelf through
 * MyPerference, clear the caches and reopen, so shown data must come back from preferences. They
 * then check opening, long-press deletion, folder browsing, the size limit, saving the current
 * folder, and the search dialog with its history.
 */
package org.lq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lq.bf.main.ContentActivity;
import org.lq.bf.main.FileManagerActivity;
import org.lq.bf.main.R;
import org.lq.bf.main.SelfActivity;
import org.lq.entity.Book;
import org.lq.manager.impl.BooksOpreator;
import org.lq.system.MyPerference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookshelfTest extends AppTestSupport {

	/**
	 * Fills the file with zero bytes; only the size matters, for the size limit.
	 */
	private static File write(File file, int bytes) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
		return file;
	}

	/**
	 * Mounted by freshApp before each test.
	 */
	private static File sdcard() {
		return Environment.getExternalStorageDirectory();
	}

	/** Taps the file manager's row that shows name. */
	private static void tap(FileManagerActivity manager, String name) throws Exception {
		ListView list = manager.getListView();
		ListAdapter adapter = list.getAdapter();
		// Finds the row by its "name" key and fails if no row has it; settle lets work started by
		// the click finish.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((Map<?, ?>) adapter.getItem(i)).get("name").equals(name)) {
				shadowOf(list).performItemClick(i);
				settle();
				return;
			}
		}
		fail(name + " is not listed");
	}

	/**
	 * Names in adapter order, each followed by a space; sorted is applied where that order is not
	 * fixed.
	 */
	private static String names(FileManagerActivity manager) {
		StringBuilder names = new StringBuilder();
		ListAdapter adapter = manager.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(((Map<?, ?>) adapter.getItem(i)).get("name")).append(' ');
		}
		return names.toString();
	}

	@Test
	public void bookshelfOpensDeletesAndPersistsBooks() throws Exception {
		// Seeds the cached shelf list, saves it, then clears the cache, so the shelf screen must
		// read the books back from preferences.
		List<Book> books = MyPerference.getBooks(RuntimeEnvironment.getApplication());
		books.add(new Book(write(new File(sdcard(), "a.txt"), 10)));
		books.add(new Book(write(new File(sdcard(), "b.txt"), 10)));
		// Gives b.txt a progress value to check that opening it hands over the saved book.
		books.get(1).setProgress(120);
		MyPerference.saveBooks(RuntimeEnvironment.getApplication());
		freshApp();

		SelfActivity shelf = Robolectric.setupActivity(SelfActivity.class);
		settle();
		GridView grid = (GridView) shelf.findViewById(R.id.gridView);
		assertEquals("a.txt\nb.txt\n", texts(grid));
		// Position 1 is b.txt; the "book" extra must carry its saved progress of 120.
		shadowOf(grid).performItemClick(1);
		Intent read = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(120, ((Book) read.getSerializableExtra("book")).getProgress());

		// A long press on a.txt only shows a dialog; the negative button keeps both books.
		longPress(grid.getChildAt(0));
		assertNull("a long press only asks", shadowOf(shelf).getNextStartedActivity());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("a.txt\nb.txt\n", texts(grid));
		// The positive button removes a.txt from the grid and from the stored shelf, leaving one
		// book.
		longPress(grid.getChildAt(0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("b.txt\n", texts(grid));
		assertEquals(1, MyPerference.getBooks(shelf).size());

		shelf.findViewById(R.id.open_book).performClick();
		assertEquals(FileManagerActivity.class.getName(),
				shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());

		// With b.txt's file gone, tapping it shows a toast and starts nothing.
		new File(sdcard(), "b.txt").delete();
		shadowOf(grid).performItemClick(0);
		assertEquals("文件过大，无法打开", ShadowToast.getTextOfLatestToast());
		assertNull("a book that can't be read is not opened", shadowOf(shelf).getNextStartedActivity());
		// With storage removed, BooksOpreator's list is empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(0, new BooksOpreator(shelf).getBooksList().getCount());
	}

	/** Holds a finger on the view for a second, then lifts it. */
	private static void longPress(View view) {
		// The centre of the view in its parent's coordinates, where the touch events are sent.
		float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// A second of idle time lets the long-press timeout fire before the finger lifts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void fileManagerBrowsesAndAddsTextBooks() throws Exception {
		// One small .txt, a sub-folder, a .jpg, and a .txt one byte over a million bytes.
		File book = write(new File(sdcard(), "books/story.txt"), 10);
		new File(sdcard(), "books/sub").mkdirs();
		write(new File(sdcard(), "books/cover.jpg"), 10);
		write(new File(sdcard(), "books/huge.txt"), 1000 * 1000 + 1);
		ActivityController<FileManagerActivity> controller = Robolectric.buildActivity(FileManagerActivity.class).setup();
		FileManagerActivity manager = controller.get();

		tap(manager, "books");
		// The listing shows the .txt files and the folder but not the .jpg.
		assertEquals("huge.txt story.txt sub ", sorted(names(manager)));
		// The back-up button moves to the parent folder; the back key from sub returns to books.
		manager.findViewById(R.id.backupBtnId).performClick();
		assertTrue(names(manager).contains("books"));
		tap(manager, "books");
		tap(manager, "sub");
		manager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("huge.txt story.txt sub ", sorted(names(manager)));

		// The oversized file is refused with a toast and not added to the shelf.
		tap(manager, "huge.txt");
		assertEquals("文件过大无法打开！", ShadowToast.getTextOfLatestToast());
		assertTrue(MyPerference.getBooks(manager).isEmpty());
		tap(manager, "story.txt");
		assertEquals(book, ((Book) shadowOf(manager).getNextStartedActivity().getSerializableExtra("book")).getFile());
		// Changes the shelf's own copy; a second tap must not add another Book of the same file,
		// and must open this copy with progress 300.
		MyPerference.getBooks(manager).get(0).setProgress(300);
		tap(manager, "story.txt");
		assertEquals(1, MyPerference.getBooks(manager).size());
		assertEquals("the shelf's own book", 300, ((Book) shadowOf(manager).getNextStartedActivity().getSerializableExtra("book")).getProgress());
		assertEquals(book.getParent(), ((TextView) manager.findViewById(R.id.currentDirViewId)).getText().toString());

		// Stopping saves books as the current folder; moving up afterwards is not saved, so a new
		// manager opens in books.
		controller.pause().stop();
		assertEquals(book.getParent(), MyPerference.getCurrentDir(manager));
		manager.findViewById(R.id.backupBtnId).performClick();
		assertTrue(names(manager).contains("books"));
		FileManagerActivity again = Robolectric.setupActivity(FileManagerActivity.class);
		assertTrue(names(again).contains("story.txt"));
		// The finish button closes the manager.
		again.findViewById(R.id.filelist_finish).performClick();
		assertTrue(again.isFinishing());
	}

	private static String sorted(String names) {
		String[] parts = names.trim().split(" ");
		java.util.Arrays.sort(parts);
		return String.join(" ", parts) + " ";
	}

	@Test
	public void searchListsTextFilesAndKeepsTheLastSearch() throws Exception {
		// Two .txt files under books (one nested), one at the card root, and a .png.
		write(new File(sdcard(), "books/one.txt"), 10);
		write(new File(sdcard(), "books/deep/two.txt"), 10);
		write(new File(sdcard(), "top.txt"), 10);
		write(new File(sdcard(), "books/deep/photo.png"), 10);
		FileManagerActivity manager = Robolectric.setupActivity(FileManagerActivity.class);
		tap(manager, "books");

		// The negative button shows history; before any search there is none.
		search(manager, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("没有历史记录", ShadowToast.getTextOfLatestToast());
		// The positive button searches the current folder and its sub-folders: the nested file is
		// found, the .png and top.txt are not.
		search(manager, DialogInterface.BUTTON_POSITIVE);
		assertEquals("one.txt two.txt ", sorted(names(manager)));
		// The neutral button covers the card root too, adding top.txt.
		search(manager, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("one.txt top.txt two.txt ", sorted(names(manager)));

		// Opening top.txt leaves books as the folder, so the next positive search gives the same
		// two files.
		tap(manager, "top.txt");
		search(manager, DialogInterface.BUTTON_POSITIVE);
		assertEquals("one.txt two.txt ", sorted(names(manager)));
		// History now holds the last search, the two files, not the earlier three.
		search(manager, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("one.txt two.txt ", sorted(names(manager)));
	}

	private static void search(FileManagerActivity manager, int button) throws Exception {
		// Opens the search dialog, presses the given button and waits for the search to finish.
		manager.findViewById(R.id.search_book).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}
}
