/*
 * Maps system menu item ids to actions. Three of them open a screen, quit finishes the calling
 * activity, and any other id does nothing.
 */
package org.lq.system;

import android.app.Activity;
import android.content.Intent;

import org.lq.bf.main.R;
import org.lq.menu_activity.AboutUSActivity;
import org.lq.menu_activity.FeedBackActivity;
import org.lq.menu_activity.HelpActivity;

/**
 * 系统菜单的处理
 */
public class SystemMenuManager {

	public static void MenuSwitch(Activity activity, int itemId) {
		switch (itemId) {
		case R.id.system_menu_feedback:
			activity.startActivity(new Intent(activity, FeedBackActivity.class));
			break;
		case R.id.system_menu_about_us:
			activity.startActivity(new Intent(activity, AboutUSActivity.class));
			break;
		case R.id.system_menu_help:
			activity.startActivity(new Intent(activity, HelpActivity.class));
			break;
		case R.id.system_menu_quit:
			// An embedded screen's finish also finishes its ActivityGroup.
			activity.finish();
			break;
		// Unknown ids fall through silently; MainActivity still reports the item as handled.
		default:
			break;
		}
	}
}
