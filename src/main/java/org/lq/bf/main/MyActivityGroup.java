/*
 * Hosts the main screen, with a grid menu whose tabs run one child activity at a time inside the
 * content layout. onCreate prepares the database and book list first, then builds the layout and
 * embeds tab 0, while the cloud navigation loads on its own thread. A tap on a grid cell swaps the
 * child activity and moves the highlight. The last grid position and the back key both ask for
 * confirmation before finishing, and onDestroy saves the book list.
 */
package org.lq.bf.main;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.lq.adapter.MenuImageAdapter;
import org.lq.factory.DBFactory;
import org.lq.factory.DaoFactory;
import org.lq.system.MyPerference;
import org.lq.system.SystemMenuManager;

public class MyActivityGroup extends ActivityGroup {
	private GridView gridviewToolbar;
	private MenuImageAdapter menuAdapter = null;
	private LinearLayout content = null;
	private String[] titles = {"我的书", "云阅读", "生词卡"};
    private int width=0;
    private int height=0;
    /**
     * Holds the intent of the tab last started; position 3 leaves it unchanged.
     */
    private Intent intent=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both run before any layout exists or any tab is started at switchActivity(0).
		DBFactory.initSQLiteDatabase(this);
		initSystem();
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which Android requires for window
		// features.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.main);
		menuAdapter = new MenuImageAdapter(this, R.drawable.menu_selected);
		gridviewToolbar = (GridView)super.findViewById(R.id.gridviewbar);
		content = (LinearLayout)super.findViewById(R.id.content);
		gridviewToolbar.setAdapter(menuAdapter);
		this.switchActivity(0);
		gridviewToolbar.setOnItemClickListener(new OnItemClickListenerImpl());
		View view=LayoutInflater.from(this).inflate(R.layout.self_book, null);
		view.findViewById(R.id.system_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyActivityGroup.this.openOptionsMenu();
			}
		});
		loadCloudData();
	}

	private void loadCloudData(){
		// The navigation is loaded in the background at launch, so the cloud tab finds it ready.
		Thread t=new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DaoFactory.getNavigationInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}
	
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

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyActivityGroup.this.switchActivity(position);
			// Moves the menu highlight to the tapped cell after the child has been swapped.
			menuAdapter.setFocus(position);
		}
	}

	
	/**
	 * Positions 0 to 2 swap the embedded child activity; 3 asks to exit and returns before intent
	 * is used, so the previous intent is not restarted and its screen stays.
	 */
	private void switchActivity(int id){
		switch(id){
		case 0: intent=new Intent(this,SelfActivity.class);break;
		case 1: intent =new Intent(this,CloudReaderActivity.class);break;
		case 2: intent =new Intent(this,UserWordsActivity.class);break;
		case 3: exitDialog();return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The old child's view is removed first, so the content layout holds one embedded screen
		// at a time.
		content.removeAllViews();
		// Every tab uses the same id, so the local activity manager keeps one child slot and each
		// switch fills it with the new intent.
		Window subActivity = getLocalActivityManager().startActivity("subActivity", intent);
		content.addView(subActivity.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	} 
	
	private void exitDialog(){
		Dialog dialog=new AlertDialog.Builder(this)
		  .setTitle("程序退出？")
		  .setMessage("您确定要退出本程序吗？")
		  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					MyActivityGroup.this.finish();
				}
			})
		  .setNegativeButton("取消", null)
		  .create();
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens the exit dialog; the activity finishes only on the positive button.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exitDialog();
		}
		return false;
	}	
	
	
	private void initSystem(){
		// Only the call's side effects matter here; the returned list is not kept.
		MyPerference.getBooks(this);
	}
	
	@Override
	protected void onDestroy() {
		// The book list is written before the activity is torn down, so changes made in the
		// embedded tabs are stored.
		MyPerference.saveBooks(this);
		super.onDestroy();
	}
}
