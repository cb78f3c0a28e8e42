/*
 * Shows the articles of one navigation category, found by the category name passed in the "item"
 * extra. Each article becomes a row with a random cover, its title and a formatted update date.
 * Tapping a row shows the loading dialog and starts an AsyncTask. The task finds the article whose
 * name matches the row's title and opens ContentActivity in cloud mode with that text.
 * onPostExecute closes the dialog and shows the network dialog if the search threw.
 */
package org.lq.bf.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.lq.entity.Article;
import org.lq.entity.Item;
import org.lq.factory.DaoFactory;
import org.lq.system.MainActivity;
import org.lq.util.UI;

/**
 * 显示对应分类下的文章列表
 */
public class ArticleListActivity extends MainActivity {
    // 列表
    private ListView listView = null;
    // 加载对话框
    private ProgressDialog loadingBar;
    // 时间解析
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Random rand = new Random();

    // 封面图片数组
    private int[] covers = { R.drawable.bs_grid_cover_1,
            R.drawable.bs_grid_cover_2, R.drawable.bs_grid_cover_3,
            R.drawable.bs_grid_cover_4, R.drawable.bs_grid_cover_5,
            R.drawable.bs_grid_cover_6, R.drawable.bs_grid_cover_7,
            R.drawable.bs_grid_cover_8 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.articles_list);

        listView = (ListView) super.findViewById(R.id.listViewId);
        // 初始化列表
        initListView();
    }

    private void initListView() {
        // 根据名字获取对应的文章列表
        String itemName = getIntent().getStringExtra("item");
        // The name is the title tapped in CloudReaderActivity's grid, which puts it in the "item"
        // extra.
        Item item = DaoFactory.getNavigationInstance().findItemByName(itemName);
        List<String> titles = praseTitles(item);

        List<HashMap<String, Object>> datas = new ArrayList();

        for (Article art : item.getArticles()) {
            HashMap<String, Object> map = new HashMap();
            map.put("icon", covers[rand.nextInt(covers.length)]);// 随机封面图片
            // getDate is taken as seconds and multiplied by 1000L into milliseconds; the long
            // literal keeps the product from overflowing int, e.g. 2,000,000,000 seconds times
            // 1000 would wrap as an int product.
            map.put("date", "更新时间:" + dateFormat.format(new Date(art.getDate()*1000L)));
            map.put("title", art.getName());
            datas.add(map);
        }
        // SimpleAdapter binds keys to view ids by position: icon to article_icon (the int is used
        // as a drawable resource), title to article_name and date to article_date.
        SimpleAdapter adapter = new SimpleAdapter(this, datas,
                R.layout.articles_list_item, new String[]{"icon", "title",
                "date"}
                , new int[]{R.id.article_icon, R.id.article_name,
                R.id.article_date}
        );

        listView.setAdapter(adapter);
        // The listener keeps the category so the task can search its articles.
        listView.setOnItemClickListener(new ArticleClickListener(item));
    }

    private List<String> praseTitles(Item item) {
        List<String> datas = new ArrayList();
        for (Article art : item.getArticles()) {
            datas.add(art.getName());
        }
        return datas;
    }

    private ProgressDialog getLoadingBar() {
        // Created once and reused for every click, with the message reset on each call.
        if (loadingBar == null) {
            loadingBar = new ProgressDialog(this);
        }
        loadingBar.setMessage(this.getResources().getString(
                R.string.cloud_reader_tip));
        return loadingBar;
    }

    private class ArticleClickListener implements AdapterView.OnItemClickListener {
        private TextView tv;
        private Item item = null;

        public ArticleClickListener(Item item) {
            this.item = item;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Shown before the task starts; only onPostExecute dismisses it.
            getLoadingBar().show();
            // 文章标题
            tv = (TextView) view.findViewById(R.id.article_name);
            // 进去查找对应文章的内容
            new UpdateTask().execute(0);
        }

        // 异步打开文章
        private class UpdateTask extends AsyncTask<Integer, Article, String> {
            @Override
            protected String doInBackground(Integer... params) {
                try {
                    // 查找标题对应的文章,调用阅读器阅读
                    for (Article art : item.getArticles()) {
                        // Matching is by the displayed title text, not by the clicked position,
                        // and the loop goes on past the first match.
                        if (art.getName()
                                .equals(tv.getText().toString())) {
                            Intent intent = new Intent(tv.getContext(),
                                    ContentActivity.class);
                            intent.putExtra("content", art.getContent());
                            // startmode 0 makes ContentActivity show the content extra instead of
                            // loading a Book.
                            intent.putExtra("startmode", 0);
                            tv.getContext().startActivity(intent);
                        }
                    }

                    // The string is only compared in onPostExecute: "netBreak" marks a caught
                    // exception, and any other value counts as success.
                    return "gameover";

                } catch (Exception e) {
                    e.printStackTrace();
                    // 网络异常
                    return "netBreak";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // 取消加载对话框
                getLoadingBar().dismiss();
                if (result.equals("netBreak")) {
                    // 网络错误
                    UI.setNetDialog(ArticleListActivity.this);
                }
            }
        }
    }

}
