/*
 * Feeds an array of strings to a list view, one row per array entry, each inflated from
 * `word_index_item` with its text set to that entry. Rows are recycled through a `ListViewItems`
 * holder kept in the view tag. `getItem` and `getItemId` return null and 0 for any position.
 */
package com.lanreto.xpbuy.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

public class WordIndexAdapter extends BaseAdapter{
	
	private Context context;
	private String[] index;
	
	public WordIndexAdapter(Context context,String[] index){
		this.context = context;
		this.index = index;
	}

	public int getCount() {
		
		return index.length;
		
	}

	public Object getItem(int position) {
		
		return null;
		
	}

	public long getItemId(int position) {
		
		return 0;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListViewItems listViewitem = null;
		
		// A recycled row already holds its `TextView` in the tag, so only new rows call
		// `findViewById`.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.word_index_item, null);
			listViewitem = new ListViewItems();
			listViewitem.wordTv = (TextView)convertView.findViewById(R.id.wordIndex_Tv);
			convertView.setTag(listViewitem);
		}else{
			listViewitem = (ListViewItems)convertView.getTag();
		}
		
		listViewitem.wordTv.setText(index[position]);
		return convertView;
	}
	
	public final class ListViewItems{
		
		public TextView wordTv;
		
	}

}
