/*
 * An activity that, when created, runs only the base onCreate and sets no layout.
 */
package org.lq.menu_activity;

import android.app.Activity;
import android.os.Bundle;

public class UpdateActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
