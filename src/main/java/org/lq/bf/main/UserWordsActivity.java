/*
 * Shows the user's saved words as tiles in a GridView2 laid over an AbsoluteLayout. MyDecorate
 * styles each tile, and MyClickListener and MyLongClickListener handle taps and long presses. On
 * creation a background thread reads every saved word and posts each one as a Message to
 * MyHandler, which adds the tile on the UI thread. The add button opens a dialog that saves a word
 * only if englishDao has a meaning for it, then adds its tile directly.
 */
package org.lq.bf.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;

import org.lq.DAO.EnglishWordsDao;
import org.lq.DAO.UserWordsDao;
import org.lq.compont_listener.MyClickListener;
import org.lq.compont_listener.MyDecorate;
import org.lq.compont_listener.MyLongClickListener;
import org.lq.factory.DaoFactory;
import org.lq.system.MainActivity;
import org.lq.ui.component.GridView2;

public class UserWordsActivity extends MainActivity implements View.OnClickListener{
	
	private GridView2 gridView;
	private AbsoluteLayout layout = null;
	private UserWordsDao wordsDao = DaoFactory.getUserWordsDaoInstance();
	private EnglishWordsDao englishDao = DaoFactory.getEnglishWordsDaoInstance();
	private Button addWordsBtn;
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there, where views may be touched.
	 */
	private Handler handler = new MyHandler();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_words);
		layout = (AbsoluteLayout) findViewById(R.id.absId);
		gridView = new GridView2(layout, new MyDecorate()); 
		gridView.setOnLongClickListener(new MyLongClickListener(gridView));
		gridView.setOnclickListener(new MyClickListener());
		findViewById(R.id.userwords_add).setOnClickListener(this);
		startTask();
	}
	
	
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.system_menu : {
			super.openOptionsMenu();
		};break;
		case R.id.userwords_add : {addWordsDialog();};break;
		}
	}
	

	private void addWords(String label) {
		TextView tv = new TextView(this);
		tv.setText(label);
		tv.setId(1);//1代表英语
		// Tile id 1 is what MyClickListener and MyLongClickListener read to know that the tile
		// shows English.
		gridView.addView(tv);
	}
	/**
	 * 将数据库中的所有单词全部加入gridview中
	 */
	public void startTask() {
		new Thread(new LoadTask()).start();
	}
	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String label = msg.obj.toString();
			addWords(label);
		}
	}
	/**
	 * 加载生词Task 加载前台显示生词
	 *
	 */
	private class LoadTask implements Runnable {

		public void run() {
			Iterator<String> iter = wordsDao.getAllWords().iterator();
			while(iter.hasNext()) {
				// One message per word, so tiles appear in the order getAllWords returns them.
				Message msg = new Message();
				msg.obj = iter.next();
				handler.sendMessage(msg);
			}
		}
	}
	
	private void addWordsDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.add_user_word_dialog, null);
		final EditText edit = (EditText) view.findViewById(R.id.userwors_edit);//注意final
		Dialog dialog = new AlertDialog.Builder(this)
			.setView(view)
			.setTitle("添加单词")
			.setPositiveButton("添加", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String text = edit.getText().toString();
					// Only an exact empty string is rejected; input made only of spaces goes on to
					// the dictionary lookup.
					if(text.equals("")) {
						showMessage("单词不能为空");
					} else {
						// A word is accepted only when englishDao returns a non-null meaning for
						// it; it is then saved and shown at once without reloading the list.
						if(englishDao.getMeansByEnglish(text) != null) {
							showMessage("单词添加成功");
							wordsDao.saveWords(text);
							addWords(text);
						} else {
							edit.getEditableText().clear();
							showMessage("无法添加此单词");
						}
					}
				}
			})
			.setNegativeButton("取消", null)
			.create();
		dialog.show();
	}

	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
}
