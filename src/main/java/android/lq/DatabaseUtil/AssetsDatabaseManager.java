/*
 * Call initManager once before getManager, which returns null until then; later initManager calls
 * keep the first instance and ignore their context. getDatabase is the only way in: it looks the
 * name up in the map, and on a miss it copies the asset if no file exists yet, opens the file and
 * caches the open handle. The map is a plain HashMap with no locking.
 */
package android.lq.DatabaseUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases shipped in the app's assets: each is copied once to the app's database
 * folder, opened read-write and the same SQLiteDatabase handed out on later calls.
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager = null;

	private Context context;
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		if (manager == null) {
			// Storing the application context, not the caller's, means the long-lived manager
			// holds no reference to a single screen.
			manager = new AssetsDatabaseManager(context.getApplicationContext());
		}
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	/**
	 * An existing file is never overwritten, so a database already on the device stays in use even
	 * if the asset changes.
	 */
	public SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		if (db == null) {
			File file = context.getDatabasePath(name);
			if (!file.exists()) {
				copyAsset(name, file);
			}
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			databases.put(name, db);
		}
		return db;
	}

	private void copyAsset(String name, File file) {
		// The database folder may not exist yet on a fresh install, and FileOutputStream cannot
		// create missing parents.
		file.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// A missing asset or a full disk becomes an unchecked exception carrying the database
			// name.
			throw new RuntimeException("无法复制数据库 " + name, e);
		}
	}
}
