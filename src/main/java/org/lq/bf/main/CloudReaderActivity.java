/*
 * Shows the cloud navigation's category names in a grid. A worker thread posts UPDATE_UI with one
 * map per category. The Handler runs on the main thread, where it adds the map to the adapter's
 * list and refreshes the grid, or shows the network dialog, and it closes the loading dialog on any
 * message. Tapping a cell opens ArticleListActivity with that name.
 */
package org.lq.bf.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.lq.DAO.NavigationDao;
import org.lq.entity.Item;
import org.lq.factory.DaoFactory;
import org.lq.system.MainActivity;
import org.lq.util.UI;

public class CloudReaderActivity extends MainActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	// 导航栏
	private GridView gridView;
	private ProgressDialog loadingBar;
	private SimpleAdapter adapter;
	/**
	 * Backing list of the SimpleAdapter; the handler appends to it on the main thread, and each map
	 * holds only a "title" key.
	 */
	private List<HashMap<String, Object>> datas;
	
	public static final int UPDATE_UI=0x01;
	private static final int NET_ERROR=0x12;
	
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_UI:
				datas.add((HashMap<String, Object>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case NET_ERROR:
				//网络异常
				UI.setNetDialog(CloudReaderActivity.this);
				break;
			default:
				break;
			}
			// Any message dismisses the dialog, so it closes as soon as the first category arrives
			// or an error is reported.
			if(loadingBar!=null){
				loadingBar.dismiss();
			}
		};
	};
	private Random rand = new Random();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_nav);
		gridView = (GridView) super.findViewById(R.id.gridView_nav_book);
		datas = new ArrayList<HashMap<String, Object>>();
		
		initGridView();
		// Messages are handled on the main thread only after onCreate returns, so loadingBar is
		// set by the time the handler reads it.
		loadingBar=getLoadingBar();
		loadingBar.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	private ProgressDialog getLoadingBar() {
		if(loadingBar==null){
			loadingBar=new ProgressDialog(this);
		}
		loadingBar.setMessage(this.getResources().getString(R.string.cloud_reader_tip));
		return loadingBar;
	}


	private void initGridView() {
		adapter = new SimpleAdapter(this, datas, R.layout.cloud_nav_item,
				new String[] { "title" }, new int[] { R.id.nav_name });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		//开启线程加载导航数据
		
		startLoadTask();
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**采取HashMap数组放置的数据 ,无法通过强制类型转换*/
		TextView tv=(TextView)view.findViewById(R.id.nav_name);
		String name=tv.getText().toString();
		//跳转到另一个Activity
		Intent intent=new Intent(tv.getContext(), ArticleListActivity.class);
		// ArticleListActivity reads this "item" extra to find the category.
		intent.putExtra("item", name);
		tv.getContext().startActivity(intent);
	}
	
	
	private void startLoadTask() {
		new Thread(new LoadTask()).start();
	}

	private class LoadTask implements Runnable{
		@Override
		public void run() {
			try {
				NavigationDao nav=DaoFactory.getNavigationInstance();
				Iterator<Item> it=nav.getNavigation().getItems().iterator();
				while(it.hasNext()){
					Item i=it.next();
					String text=i.getName();
					//放置到列表中
					HashMap<String, Object> map=new HashMap<String, Object>();
					map.put("title", text);
					Message msg=new Message();
					msg.what=UPDATE_UI;
					msg.obj=map;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any exception, even after some categories were added, ends the loop and only
				// reports the error; items already added stay in the grid.
				handler.sendEmptyMessage(NET_ERROR);
			}
		}
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.system_menu:
			//系统菜单弹出
			openOptionsMenu();
			break;
		default:
			break;
		}
	}
	
}
