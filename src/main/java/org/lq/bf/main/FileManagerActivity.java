/*
 * Lets the user browse folders and .txt files, search for text files in the background and open a
 * chosen one as a Book in ContentActivity. The start folder comes from MyPerference, and onStop
 * writes the folder back, so browsing resumes where it left off. Each way of changing what is
 * shown (item click, going up, search, search history) ends in fill, which rebuilds both the
 * adapter rows and fileNameList. A search result is saved as history so the search dialog can show
 * it again without scanning. Opening a file reuses a matching Book from the stored book list or
 * adds a new one.
 */
package org.lq.bf.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lq.entity.Book;
import org.lq.system.MyPerference;
import org.lq.system.SystemContext;
import org.lq.util.FileUtil;

@SuppressLint("DefaultLocale")
public class FileManagerActivity extends ListActivity 
			implements View.OnClickListener{
	private TextView currentDirView;
	/**
	 * The folder being browsed; a search does not change it, so going up after a search goes to
	 * the parent of the folder shown before the search.
	 */
	private File currentFile;
	private Bundle bundle;
	/**
	 * Filled alongside the adapter rows in fill, so onListItemClick can turn a row position
	 * straight into its File.
	 */
	private List<File> fileNameList;
	private String fileNameKey="fileName";
	private Button searchBtn;
	private Button searchCurrent;
	private String dir="KingEnglish";
	private AsyncTask<File[], File[],String>progressTask;
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.filelist);
		currentDirView=(TextView)super.findViewById(R.id.currentDirViewId);
		
		searchBtn=(Button)super.findViewById(R.id.search_book);
		searchBtn.setOnClickListener(new OnSearchClick());
		searchCurrent=(Button)this.findViewById(R.id.search_current);
		initFileList();
	}
    
    
    
    /**
     * The progress dialog is shown in onPreExecute and dismissed in onPostExecute, so it covers
     * the whole scan.
     */
    private void search(String path){
		class SearchTask extends AsyncTask<String,String ,File[]>{
			private ProgressDialog progress=new ProgressDialog(FileManagerActivity.this);
			@Override
			protected void onPreExecute() {
				progress.setMessage("正在搜索...");
				progress.show();
				super.onPreExecute();
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				// Runs on the UI thread, so the scanned path can go into the TextView here but not
				// from doInBackground.
				currentDirView.setText(values[0]);
			}
			@SuppressLint({ "DefaultLocale", "DefaultLocale", "DefaultLocale" })
			@Override
			protected File[] doInBackground(String... params) {
				// Only the first argument is read as the scan root.
				String path = params[0];
				List<File> files = new ArrayList<File>();
				try {
					// report each scanned directory to the UI while searching
					files = new FileUtil.ListFiles() {
						@Override
						public void showMessage(String currentPath) {
							publishProgress(currentPath);
						}
					}.list_java_list(path, "txt", null);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// If list_java_list throws ParseException, files stays empty, so a failed scan
				// ends with an empty result.
				File[] fs = new File[files.size()];
				for (int i = 0; i < fs.length; i++) {
					fs[i] = files.get(i);
				}
				return fs;
			}
			@Override
			protected void onPostExecute(File[] result) {
				currentDirView.setText("搜索结果");
				fill(result);
				// Saved so the dialog's history button can show these results again without
				// rescanning.
				MyPerference.saveHistoryFile(FileManagerActivity.this,result);
				progress.dismiss();
			}
		  }
		new SearchTask().execute(path,currentFile.getAbsolutePath());
	}
    
    private void searchDialog(){
    	Dialog dialog=new AlertDialog.Builder(this)
    	               .setTitle("搜索文件")
    	   			   .setPositiveButton("当前文件夹", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							FileManagerActivity.this.search(currentFile.getAbsolutePath());
						}
	 	   			    })
	 	   			   .setNeutralButton("所有文件夹", new DialogInterface.OnClickListener() {
	 	   				@Override
	 	   				public void onClick(DialogInterface dialog, int which) {
	 	   					// A whole-card search runs only while external storage is mounted;
	 	   					// otherwise only a toast appears.
	 	   					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
	 	   						FileManagerActivity.this.search(Environment.getExternalStorageDirectory().getAbsolutePath());
	 	   					}else{
	 	   						Toast.makeText(FileManagerActivity.this, "SD卡不存在", Toast.LENGTH_LONG).show();
	 	   					}
	 	   				}
	 	   			 })
	 	   			.setNegativeButton("上次搜索", new DialogInterface.OnClickListener() {
	 	   				@Override
	 	   				public void onClick(DialogInterface dialog, int which) {
	 	   					File[] files=MyPerference.getSearchHistory(FileManagerActivity.this);
	 	   					// A null history means nothing has been saved yet, and the current
	 	   					// list is left as it is.
	 	   					if(files!=null){
	 	   					    FileManagerActivity.this.fill(files);
	 	   					    currentDirView.setText("上次搜索结果");
	 	   					}else
	 	   						Toast.makeText(FileManagerActivity.this, "没有历史记录", Toast.LENGTH_LONG).show();
	 	   				}
	 	   			}).create();
    	dialog.show();
    }
    
    private class OnSearchClick implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			searchDialog();
		}
    	
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.filelist_finish:
			this.finish();
			break;
		case R.id.backupBtnId:
			this.backLastLevel();
			break;
		}
	}

	private void backLastLevel(){
    	// At the filesystem root getParentFile returns null and the activity finishes; from
    	// /sdcard/books it moves to /sdcard and lists that.
    	if(currentFile.getParentFile()==null)
			this.finish();
		else{
			currentFile=currentFile.getParentFile();
			currentDirView.setText(currentFile.getPath());
			if(currentFile.isDirectory()){
				
				File[] f=currentFile.listFiles();
				fill(f);
			}
		}	
    }
    
    private void initFileList(){
		// The stored folder is the one saveDir wrote during the last onStop.
		File path=new File(MyPerference.getCurrentDir(this));
		this.currentFile=path;
		this.currentDirView.setText(currentFile.getPath());
		File[] f=path.listFiles();
		fill(f);
	}
    

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, ContentActivity.class);
		this.bundle=new Bundle();
		
		// Only a folder becomes currentFile; a text file leaves the folder that lists it current.
		File file=fileNameList.get(position);
		if(file.isDirectory()){
			currentFile=file;
			currentDirView.setText(currentFile.getPath());
			File[] f=currentFile.listFiles();
			fill(f);
		}else{
			// The limit is 1,000,000 bytes; a 1,200,000-byte file is refused with a toast and
			// nothing else changes.
			if(file.length()>1000*1000){
				this.showMessage("文件过大无法打开！");
				return;
			}
			List<Book> books=MyPerference.getBooks(this);
			Book book=new Book(file);
			// The cover is random, but when an equal Book is already listed the listed one
			// replaces this object, so its cover is kept.
			book.setCover(SystemContext.getRandomCover());
			// contains relies on Book equality; a file that is already listed is not added twice,
			// and the listed Book, with its progress and bookmark, is passed to the reader.
			if(!books.contains(book))
			   books.add(book);
			else
			   book=books.get(books.indexOf(book));
			MyPerference.saveBooks(this);
			// The reader receives the Book itself as an extra, plus a start mode of 1.
			intent.putExtra("startmode", 1);
			intent.putExtra("book", book);
			startActivity(intent);
			MyPerference.saveBooks(this);
		}
	}
	
	private void showMessage(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@SuppressWarnings({  })
	private void fill(File[] files){
		// Built from scratch on each call, so rows from the previous folder or search never
		// remain.
		List<Map<String, Object>> listItem=new ArrayList<Map<String, Object>>();
		fileNameList=new ArrayList<File>();
		try{
			// If listFiles returned null, this loop throws inside the try, and the list is shown
			// empty.
			for(File file:files){
				if(this.isValidFileOrDir(file)){
					Map<String, Object> map=new HashMap<String, Object>();
					fileNameList.add(file);
					if(isTextFile(file))
					    map.put("icon", R.drawable.search_result_2);
					else
						map.put("icon", R.drawable.format_dir);
					// Lowercasing only affects the shown name; fileNameList keeps the File with
					// its real name.
					map.put("name", file.getName().toLowerCase());
					// The info column shows the last-modified time, such as 2020-01-31 09:05:00.
					map.put("info",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified())));
					listItem.add(map);
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		SimpleAdapter listItemAdapter=new SimpleAdapter(this, listItem,
				R.layout.file_item,
				new String[]{"icon","name","info"},
				new int[]{R.id.file_icon,R.id.file_name,R.id.file_info});
		this.setListAdapter(listItemAdapter);
	}
	
	/**
	 * Keeps directories and files whose name ends in .txt in any case, so Notes.TXT is accepted
	 * and notes.md is not.
	 */
	@SuppressLint("DefaultLocale") private boolean isValidFileOrDir(File file){
		boolean isValid=false;
		if(file.isDirectory()){
			isValid=true;
		}else{
			String name=file.getName().toLowerCase();
			if(name.endsWith(".txt")){
				isValid=true;
			}
		}
		return isValid;
	}
	
	@SuppressLint("DefaultLocale") private boolean isTextFile(File file){
		String name=file.getName().toLowerCase();
		return name.endsWith(".txt");
	}
	
	/**
	 * Returns only the bare names, in the list's order.
	 */
	private String[] fileToStrArr(List<File> fl){
		ArrayList<String> fnList=new ArrayList<String>();
		for(int i=0;i<fl.size();i++){
			String nameString=fl.get(i).getName();
			fnList.add(nameString);
		}
		String[] fileStr=fnList.toArray(new String[0]);
		return fileStr;
	}

	@Override
	protected void onStop() {
		// Saving here stores the folder even when the user leaves without pressing back.
		saveDir(currentFile);
		super.onStop();
	}

	private void saveDir(File f) {
		// Only a folder is stored; if f is not a directory, its parent folder is saved instead.
		if(f.isDirectory())
		   MyPerference.saveCurrentDir(this, f.getAbsolutePath());
		else{
		   MyPerference.saveCurrentDir(this, f.getParentFile().getAbsolutePath());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves up one folder instead of leaving, and leaves only at the root through
		// backLastLevel.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.backLastLevel();
			return false;
		}
		return false;
	}
}
