/*
 * Reader screen with two modes chosen by the startmode extra: 0 shows the text from the content
 * extra, and 1 reads a serialized Book's file on a worker thread. Worker threads post to one
 * main-thread Handler. UPDATE_TEXT delivers loaded text, PROGRESS restores the saved scroll and
 * attaches the touch listener, SCROLL_CHANGE updates the percentage and UPDATE_TIME updates the
 * clock. Touching the text looks up the word under the finger and shows its meaning in a bubble.
 * Bookmarks, jumps and progress are pixel scroll offsets, and percentages are measured against the
 * text view's height.
 */
package org.lq.bf.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lq.DAO.EnglishWordsDao;
import org.lq.broadcast.BatteryReceiver;
import org.lq.entity.Book;
import org.lq.factory.DBFactory;
import org.lq.factory.DaoFactory;
import org.lq.manager.impl.ArticleUIManager;
import org.lq.manager.impl.UserAddWordsListenerImpl;
import org.lq.manager.impl.UserWordsManager;
import org.lq.system.MainActivity;
import org.lq.system.MyPerference;
import org.lq.ui.component.FontAdjDialog;
import org.lq.ui.component.MyScrollView;
import org.lq.ui.component.ResultView;
import org.lq.ui.component.TextView2;
import org.lq.util.AppUtil;
import org.lq.util.Converter;
import org.lq.util.TextUtil;

public class ContentActivity extends MainActivity {

	/**
	 * Message codes for handler; loaded text comes as TextUtil.UPDATE_TEXT.
	 */
	private static final int SCROLL_CHANGE = 1;
	private static final int PROGRESS = 0;
	protected static final int UPDATE_TIME = 2;
	protected static final int APPEND_CONTENT = 3;
	/**
	 * 进度
	 */
	private int progress;
	private TextView progressView = null;
	private TextView contentTime = null;
	/**
	 * 阅读控制视图
	 */
	private MyScrollView scroll = null;
	private TextView2 contentView = null;
	private ResultView showResult;
	
	/**
	 * 本地阅读模式　书籍
	 */
	private Book book;
	private ProgressDialog progressDialog;
	/**
	 * 电池广播接收器
	 */
	private BatteryReceiver receiver;
	/**
	 * 定时任务: the scroll and clock threads, interrupted when the screen is destroyed
	 */
	private Thread scrollTask, clockTask;

	// 主线程更新UI
	private Handler handler = new Handler() {
		// hh is the 12-hour field, so 14:05 shows as 02:05.
		private SimpleDateFormat dataFormat = new SimpleDateFormat("hh:mm");

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS:
				/** 初始化打开进度 */
				{
					// The saved progress is a pixel offset, and the label shows it as a percentage
					// of contentView's height.
					scroll.smoothScrollTo(0, book.getProgress());
					String progress = Converter.getScale(book.getProgress(),
							contentView.getHeight());
					progressView.setText(progress + "%");
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// In local mode the touch listener is attached only here, after the text is in
				// place; cloud mode attaches it in loadTextByIntent.
				contentView.setOnTouchListener(new OnTouchListenerImpl());
				break;
			case TextUtil.UPDATE_TEXT:
				// 文本加载完成
				contentView.setText(msg.obj.toString());
				// PROGRESS is posted as a separate message, so it runs on a later pass of the main
				// loop after setText has returned.
				new Thread(new Runnable() {
					@Override
					public void run() {
						ContentActivity.this.handler.sendEmptyMessage(PROGRESS);
					}
				}).start();
				break;
			case SCROLL_CHANGE:
				String progress = Converter.getScale(scroll.getScrollY(),
						contentView.getHeight());
				progressView.setText("  " + progress + "%");
				break;
			case UPDATE_TIME:
				contentTime.setText(dataFormat.format(new Date()));
				break;
			default:
				break;
			}
		}
	};

	private EnglishWordsDao englishDao = null; // 用于查询英文词意

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.content_body);
		// 初始化视图
		contentView = (TextView2) super.findViewById(R.id.contentViewId);
		progressView = (TextView) super.findViewById(R.id.content_progress);
		scroll = (MyScrollView) super.findViewById(R.id.scrollId);
		contentTime = (TextView) super.findViewById(R.id.contetn_time);
		showResult = (ResultView) super.findViewById(R.id.showResult);
		contentView.setTextSize(getTextSize());

		// 数据库刷新数据
		DBFactory.initSQLiteDatabase(this);
		// Used by the touch listener for every word lookup.
		englishDao = DaoFactory.getEnglishWordsDaoInstance();
		// 滚动布局添加渐变边
		scroll.setHorizontalFadingEdgeEnabled(true);
		// 开启定时器
		startBackgroundTask();
		// 启动广播
		startBattaryBroadCast();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		// 利用MenuInflater对象加载menu布局
		super.getMenuInflater().inflate(R.menu.content_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 处理item事件
		switch (item.getItemId()) {
		case R.id.content_newWords:
			// 单词本
			Intent intent = new Intent(this, UserWordsActivity.class);
			startActivity(intent);
			break;
		case R.id.content_addMark:
			// 添加书签
			addBookMark();
			break;
		case R.id.content_readMark:
			// 阅读书签
			readBookMark();
			break;
		case R.id.content_skip:
			// 跳转
			showSkipDialog();
			break;
		case R.id.content_help:
			// 帮助
			finish();
			break;
		case R.id.content_setFront:
			// 字体设置
			setTextSizeDialog();
			break;
		default:
			break;
		}
		return true;
	}

	private void addBookMark() {
		// book is only set in local mode, so a null book means cloud mode.
		if (book == null) {
			showMessage("云阅读模式无法添加书签");
		} else {
			//保存书签
			showMessage("书签已添加覆盖");
			// Only one bookmark is kept per book: the current scroll offset replaces the previous
			// one.
			book.setBookMark(scroll.getScrollY());
		}
	}

	private void readBookMark() {
		if (book == null) {
			showMessage("云阅读模式无法读取书签");
		} else {
			showMessage("已转到书签");
			int mark = book.getBookMark();
			// A stored mark of 0 counts as no bookmark and leaves the scroll where it is.
			if (mark != 0) {
				scroll.smoothScrollTo(0, mark);
				String strProgress = Converter.getScale(mark,
						contentView.getHeight());
				progressView.setText(strProgress);
			}
		}
	}

	private void showBookMarkDialog() {

	}

	private void showSkipDialog() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.content_skip_dialog, null);
		final EditText edit1 = (EditText) view
				.findViewById(R.id.content_skip_bai);
		final EditText edit2 = (EditText) view
				.findViewById(R.id.content_skip_shi);
		final SeekBar seekBar = (SeekBar) view.findViewById(R.id.skip_progress);
		// Max is the text height in pixels, so the bar's position is a scroll offset.
		seekBar.setMax(contentView.getHeight());

		// 赋前值
		int progress = scroll.getScrollY();
		String strProgress = Converter.getScale(progress,
				contentView.getHeight());
		// The scale string is split at its dot, with the whole part going to edit1 and the
		// fraction to edit2, so a dot must be present.
		String[] strs = strProgress.split("\\.");
		edit1.setText(strs[0]);
		edit2.setText(strs[1]);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 改变两个edit的显示
				int max = contentView.getHeight();
				String strProgress = Converter.getScale(progress, max);
				// 调转到为此处

				float pro = Float.parseFloat(strProgress);
				String[] strs = strProgress.split("\\.");
				edit1.setText(strs[0]);
				edit2.setText(strs[1]);
				// Example: with max 4000 and a scale of "25.0", pro is 25.0 and the view scrolls
				// to 25.0 / 100 * 4000 = 1000.
				scroll.smoothScrollTo(0, (int) (pro / 100 * max));
			}
		});
		new AlertDialog.Builder(this)
				.setTitle("跳转到哪儿?")
				.setView(view)
				.setPositiveButton("跳转",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String strProgress;
								float progress;
								try {
									String zheng = edit1.getText().toString();
									String xiao = edit2.getText().toString();
									strProgress = zheng + "." + xiao;

									progress = Float.parseFloat(strProgress);
								} catch (NumberFormatException e) {
									showMessage("请输入合法的数字");
									// On input such as "1a" the message is shown and a fresh
									// dialog opens at the current position so the user can retry.
									showSkipDialog();
									System.gc();
									return;
								}
								// Example: "12" and "5" give "12.5", so pro = 0.125, which
								// scale2progress maps against the text height.
								float pro = progress / 100;
								int max = contentView.getHeight();
								int newProg = Converter.scale2progress(pro, max);
								// 设值
								progressView.setText(strProgress);
								scroll.smoothScrollTo(0, newProg);
							}
						}).setNegativeButton("取消", null).create().show();
	}

	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	// 字体设置
	private void setTextSizeDialog() {
		new FontAdjDialog(this) {
			@Override
			public void handleProgress(SeekBar seekBar, int progress) {
				// Each slider change is applied to the text view at once.
				contentView.setTextSize(progress);
			}
		};
	}

	// 电池广播接收
	private void startBattaryBroadCast() {
		receiver = new BatteryReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Unregistered in onDestroy; the register and unregister calls must stay paired.
		this.registerReceiver(receiver,filter);
	}

	private void startBackgroundTask() {
		scrollTask = new Thread(new Runnable() {
			public void run() {
				while (true) {
					// The offset is sampled and compared again after 200 ms, so SCROLL_CHANGE is
					// posted at most five times a second and only when the view moved.
					int now = scroll.getScrollY();
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						// 页面销毁
						return;
					}
					if (scroll.getScrollY() != now) {
						// 改变了值,需要更改
						handler.sendEmptyMessage(SCROLL_CHANGE);
					}
				}
			}
		});
		scrollTask.start();
		clockTask = new Thread(new Runnable() {
			public void run() {
				while (true) {
					// 时间更新
					handler.sendEmptyMessage(UPDATE_TIME);
					try {
						// 1 * 60 * 1000 = 60000 ms, so the clock label refreshes at once and then
						// once a minute.
						Thread.sleep(1*60*1000);
					} catch (InterruptedException e) {
						// 页面销毁
						return;
					}
				}
			}
		});
		clockTask.start();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so in local mode the book file is read again each time the screen
		// comes back, and the view returns to the place saved on stop.
		loadTextByIntent();
		if (book != null) {
			updateUI();
		}
		super.onResume();
	}

	private void updateUI() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("内容加载中...");
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = TextUtil.UPDATE_TEXT;
				// The file is read off the main thread, and the text is passed to the handler in
				// msg.obj.
				msg.obj = TextUtil.getText(book.getFile());
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void loadTextByIntent() {
		// A missing extra defaults to 0, the cloud mode.
		int flag = this.getIntent().getIntExtra("startmode", 0);
		if (flag == 0)// 云阅读模式
		{
			// 获取数据内容
			String text = this.getIntent().getStringExtra("content");
			contentView.setText(text);
			contentView.setOnTouchListener(new OnTouchListenerImpl());
		} else if (flag == 1) {// 本地阅读模式
			book = (Book) this.getIntent().getSerializableExtra("book");
			// The reader works on the shelf's own Book, so a bookmark is kept with the shelf, and
			// a later resume goes on from the place saved on stop.
			List<Book> books = MyPerference.getBooks(this);
			book = books.get(books.indexOf(book));
		}
	}

	@Override
	protected void onStop() {
		// 保持状态
		int startmode = this.getIntent().getIntExtra("startmode", 0);
		// Only local mode has a Book whose progress is saved.
		if (startmode == 1) {
			saveState();
		}
		super.onStop();
	}

	private void saveState() {
		// 保存当前滚动条状态
		List<Book> books = MyPerference.getBooks(this);
		// Finds the listed Book equal to the current one and stores the scroll offset on that
		// instance.
		book = books.get(books.indexOf(book));
		book.setProgress(scroll.getScrollY());
	}

	/**
	 * 
	 * 页面销毁
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		scrollTask.interrupt();
		clockTask.interrupt();
		super.onDestroy();
	}

	private int getTextSize() {
		SharedPreferences sp = getSharedPreferences("fontsize",
				Context.MODE_PRIVATE);
		// Example: a stored 6 gives 16, and with nothing stored the default 10 gives 20.
		return sp.getInt("fontsize", 10) + 10;
	}

	// 触摸监听器
	private class OnTouchListenerImpl implements View.OnTouchListener {
		private ArticleUIManager articleUIManager = null;
		private UserWordsManager userWordsManager;

		public OnTouchListenerImpl() {
			articleUIManager = new ArticleUIManager(ContentActivity.this,
					contentView);
			userWordsManager = new UserWordsManager(ContentActivity.this);
			userWordsManager.setUserAddWordsListener(new UserAddWordsListenerImpl());
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			AppUtil.clearGarbage();
			// The word under the touch point is lowercased before the dictionary lookup and on
			// release.
			String temp = articleUIManager.getWordsByPosition(event.getX(),
					event.getY()).toLowerCase();
			String textResult = englishDao.getMeansByEnglish(temp);
			// 点中单词，需展示

			// 小气泡的显示

			userWordsManager.setClick(temp);

			// The bubble is updated on every event, moves included, so it follows the finger until
			// release.
			showResult.setText(temp, textResult);
			showResult.setPosition(event.getX(), event.getY());
			showResult.setVisible();

			// Release or cancel ends the touch: the word is reported to the manager and the bubble
			// is hidden.
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP) {
				// 点对象取出
				String s = articleUIManager.getWordsByPosition(event.getX(),
						event.getY()).toLowerCase();
				// 通知事件
				userWordsManager.setCancel(s);
				// 隐藏显示框
				showResult.hide();
			}

			// Returning true consumes the event, so the view keeps receiving the rest of the
			// gesture.
			return true;
		}
	}
}
