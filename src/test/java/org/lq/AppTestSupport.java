package org.lq;

import android.app.Activity;
import android.app.ActivityGroup;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.lq.bf.main.MyActivityGroup;
import org.lq.factory.DBFactory;
import org.lq.factory.DaoFactory;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric keeps the app's static fields between tests while each test gets a fresh app and
 * data folder, so the app's caches are emptied before each test; external storage is mounted as
 * on a device with a card.
 */
public abstract class AppTestSupport {

	@Before
	public void freshApp() throws Exception {
		clear(DBFactory.class, "db");
		clear(DaoFactory.class, "instance");
		clear(DaoFactory.class, "englishDaoInstance");
		clear(DaoFactory.class, "userWordsDao");
		clear(android.lq.DatabaseUtil.AssetsDatabaseManager.class, "manager");
		clear(org.lq.system.MyPerference.class, "books");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Lets the app's worker threads finish and runs what they posted to the main thread. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(30);
		}
		ShadowLooper.idleMainLooper();
	}

	public static MyActivityGroup launch() throws InterruptedException {
		MyActivityGroup group = Robolectric.buildActivity(MyActivityGroup.class).setup().get();
		settle();
		return group;
	}

	/** The tab screen embedded in the group. */
	public static Activity child(ActivityGroup group) {
		return group.getLocalActivityManager().getActivity("subActivity");
	}

	/** The texts that a view and the views inside it show, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}

	/** Lets half a second pass frame by frame, drawing the screen as a device does, so animations and smooth scrolls run. */
	public static void frames(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			screen.draw(canvas);
		}
	}

	/** Runs a piece of code and gives what it printed. */
	public static String printed(Runnable code) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			code.run();
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}
}
