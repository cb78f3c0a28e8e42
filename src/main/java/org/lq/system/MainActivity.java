package org.lq.system;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import org.lq.bf.main.R;

/**
 * Base of the app's screens: their options menu is the system menu, handled by
 * SystemMenuManager as the tab screen does.
 */
public class MainActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.getMenuInflater().inflate(R.menu.system_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		SystemMenuManager.MenuSwitch(this, item.getItemId());
		return true;
	}
}
