/*
 * Lists forum info entries from Obj_FourStrPair items. Each row shows the item's Third field as
 * its text, and a padding TextView in front of it is set by the item's Second field. The row's
 * views are inflated once and cached in a ListItemView holder kept as the row's tag.
 */
package com.lanreto.xpbuy.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_FourStrPair;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class BBSInfoListAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private List<Obj_FourStrPair> listItems;// 列表数据集合

	public BBSInfoListAdapter(Context context, List<Obj_FourStrPair> listItems) {
		// Writes a debug log line every time an adapter is built.
		Log.d("进入我自定义的Adapter中");
		this.context = context;
		this.listItems = listItems;
	}

	public int getCount() {
		// The list must not be null here, though getView checks for it.
		return listItems.size();
	}

	/**
	 * Gives no item or id for any position, so rows are reached only through the list held here.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * ListView Item设置
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bbs_info_listitem, null);

			// A new row gets its holder built and attached as its tag; a recycled row takes the
			// holder from its tag below.
			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.bbsInfo = (TextView) convertView
					.findViewById(R.id.bbs_info_list_item);
			listItemView.bbs_info_list_item_0 = (TextView) convertView
					.findViewById(R.id.bbs_info_list_item_0);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字
		if (listItems != null) {
			// 标题项缩进少，其余项缩进多
			if(listItems.get(position).Second.equals("5_title")){
				// Values "1_title" to "5_title" all get a single-space pad, and any other value
				// gets sixteen spaces. Every branch sets the pad, so a recycled row never keeps
				// the last row's indent. A null Second throws on equals.
				listItemView.bbs_info_list_item_0.setText(" ");
			}else if(listItems.get(position).Second.equals("4_title")){
				listItemView.bbs_info_list_item_0.setText(" ");
			}else if(listItems.get(position).Second.equals("3_title")){
				listItemView.bbs_info_list_item_0.setText(" ");
			}else if(listItems.get(position).Second.equals("2_title")){
				listItemView.bbs_info_list_item_0.setText(" ");
			}else if(listItems.get(position).Second.equals("1_title")){
				listItemView.bbs_info_list_item_0.setText(" ");
			}else{
				listItemView.bbs_info_list_item_0.setText("                ");
			}
			// The entry's text is taken from Third.
			listItemView.bbsInfo.setText(listItems.get(position).Third);
		}

		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public TextView bbsInfo;
		public TextView bbs_info_list_item_0;
		public ImageView bbsLogo;
	}
}
