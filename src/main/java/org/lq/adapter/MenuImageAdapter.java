/*
 * Supplies three fixed tab titles to an adapter view, inflating tab_item and caching its TextView
 * in the view's tag so recycled views skip findViewById. setFocus stores the chosen index and
 * redraws the list. getView then colours that one title with the highlight colour and every other
 * title white.
 */
package org.lq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.lq.bf.main.R;

public class MenuImageAdapter extends BaseAdapter {

	private int selectedMenuImg;

	// 点中项索引
	int pos;
	// 菜单名称
	private String[] titles = { "我的书", "云阅读", "生词卡" };

	private Context context;

	public MenuImageAdapter(Context context, int selectedMenuImg) {
		this.context = context;
		this.selectedMenuImg = selectedMenuImg;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate
					(R.layout.tab_item, null);
			tv = (TextView) convertView.findViewById(R.id.tab_item);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		tv.setText(titles[position]);
		// pos starts at 0, so the first title is highlighted until setFocus is called.
		if (pos == position) {
			tv.setTextColor(Color.rgb(0x00, 0xA0, 0xE9));
		} else {
			tv.setTextColor(Color.WHITE);
		}
		return convertView;
	}

	// setFocus方法可以让点中项处于点中状态

	public void setFocus(int selId) {
		this.pos = selId;
		// 更新数据
		notifyDataSetChanged();
	}
}
