/*
 * Shows the help screen by setting the menu_help layout when created.
 */
package org.lq.menu_activity;

import android.app.Activity;
import android.os.Bundle;

import org.lq.bf.main.R;

public class HelpActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.menu_help);
	}

}
