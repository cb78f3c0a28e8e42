/*
 * Shows the user's saved books as a grid of covers and titles, and lets the user open, add or
 * delete them. Each onResume reloads the book list from MyPerference and passes it to
 * LoadDataTask. That task builds the row maps off the UI thread, then binds a SimpleAdapter and
 * the click handlers to the grid on the UI thread. A tap starts ContentActivity with the book, a
 * confirmed long press deletes it, and the button opens FileManagerActivity.
 */
package org.lq.bf.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lq.entity.Book;
import org.lq.system.MainActivity;
import org.lq.system.MyPerference;
import org.lq.util.FileUtil;
import org.lq.util.StringUtil;

public class SelfActivity extends MainActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
														, android.view.View.OnClickListener {
	private GridView gridView ;
	private Button openBtn;
	private SimpleAdapter adapter;
	/**
	 * Row maps backing the adapter, one per book in list order, so an index here matches the same
	 * index in MyPerference's list.
	 */
	private List<HashMap<String, Object>> datas;
	private List<Book> books;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.self_book);

		gridView = (GridView) super.findViewById(R.id.gridView);
		openBtn = (Button) super.findViewById(R.id.open_book);
		
		openBtn.setOnClickListener(new OnBookOpen());
	}
	
	@Override
	protected void onResume() {
		books = MyPerference.getBooks(this);
		// Reloading here refreshes the grid each time the activity returns to the foreground, not
		// only when it is first created.
		new LoadDataTask().execute(books);
		super.onResume();
	}
	//长按删除书
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		deleteBookDialog(position);
		// Returning true consumes the long press so it does not also fire as a tap.
		return true;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Book book = MyPerference.getBooks(this).get(position);
		
		// The file is read only as a check: any exception while reading shows a "file too large"
		// toast and finishes this activity instead of opening the reader.
		try{
			String content = FileUtil.getStringFromFile(book.getFile(), "utf8");
			if(StringUtil.isMessyCode(content)) {
				//乱码时改用gb2312读取
				FileUtil.getStringFromFile(book.getFile(), "gb2312");
			}
		}catch(Exception e) {
			Toast.makeText(this, "文件过大，无法打开", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		Intent intent = new Intent(this, ContentActivity.class);
		intent.putExtra("startmode", 1);
		intent.putExtra("book", book);
		startActivity(intent);
	}
	 
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.system_menu : super.openOptionsMenu();break;//系统菜单
		}
	}
	//当点击的时候
	public class OnBookOpen implements android.view.View.OnClickListener{
		public void onClick(View v) {//跳入文件管理页面
			Intent intent = new Intent(SelfActivity.this, FileManagerActivity.class);
			SelfActivity.this.startActivity(intent);
		}
	}
	//opening Dialog
	@SuppressLint("ShowToast") 
	private void deleteBookDialog(final int position) {
		Dialog dialog = new AlertDialog.Builder(this)
			.setTitle("确实删除？")
			.setMessage("您确定要删除这本书吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton) {
					// Both lists are removed at the same index, which relies on datas having been
					// built from MyPerference's list in the same order; the adapter is backed by
					// datas, so notifyDataSetChanged redraws the grid without the book.
					datas.remove(position);	MyPerference.getBooks(SelfActivity.this).remove(position);
					adapter.notifyDataSetChanged();
					Toast.makeText(SelfActivity.this, "已删除", Toast.LENGTH_LONG).show();
				}
			})
			.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int whichButton) {}
				
			})
			.create();
		dialog.show();
	}
	
	public class LoadDataTask extends AsyncTask<List<Book>, Integer, Integer>{
		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread after doInBackground has filled datas; the "cover" and "title"
			// keys map to the cover and title views of each item layout.
			adapter = new SimpleAdapter(
					SelfActivity.this, 
					datas, 
					R.layout.self_book_item, 
					new String[]{"cover", "title"},
					new int[]{R.id.book_coverId, R.id.titleItem});
			
			adapter.notifyDataSetChanged();//适配器更新后让界面进行更新
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(SelfActivity.this);
			gridView.setOnItemLongClickListener(SelfActivity.this);
			super.onPostExecute(result);
		}
		@Override
		protected Integer doInBackground(List<Book>... params) {
			List<Book> list = params[0];	
			datas = new ArrayList<HashMap<String,Object>>();
			for(Book b : list) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("cover", b.getCover());
				map.put("title", b.getName());
				datas.add(map);
			}
			return null;
		}
	}
}
