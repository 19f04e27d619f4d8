/*
 * Shows a list of text items, highlighting each one whose "text" matches an entry already in the
 * shared topText list, and lets a tap add the item to that list. The tapped item is copied into a
 * new map with its id, text and type, added only if an equal map is not already present, and then
 * a fresh CarTypeChoosedListAdapter over topText is passed to the ActivityCarBrand's listAdapter
 * method.
 */
package com.lanreto.xpbuy.cartype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 厂商选择列表类
 * */
public class CarTypeChoosedChildAdapter extends BaseAdapter{
	private List<Map<String, String>> text;
	private ActivityCarBrand context;
	private CarTypeChoosedListAdapter listAdapter;
	private List<Map<String, String>> topText;
	public CarTypeChoosedChildAdapter(ActivityCarBrand context,List<Map<String, String>> text,List<Map<String, String>> topText){
		this.context=context;
		this.text=text;
		this.topText=topText;
	}

	@Override
	public int getCount() {
		return text.size();
	} 

	@Override
	public Object getItem(int position) {
		return text.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and holder and ignores convertView, so the click listener
		// always binds the holder of the row built here.
		final ViewHolder viewHolder=new ViewHolder();
		
		View view=LayoutInflater.from(context).inflate(R.layout.car_type_choosed_child_item, null);
		viewHolder.child_text=(TextView)view.findViewById(R.id.child_item_text);
		view.setTag(viewHolder);
		// Matching compares only the "text" values; with a null or empty topText, no background is
		// set here and the layout's own background stays.
		if(topText!=null&&topText.size()>0){
			for(int i=0;i<topText.size();i++){
				if(topText.get(i).get("text").equals(text.get(position).get("text"))){
					viewHolder.child_text.setBackgroundResource(R.drawable.shape_rectangle_clicked);
					break;
				}else{
					viewHolder.child_text.setBackgroundResource(R.drawable.shape_rectangle_normal);
				}
			}
		}
		viewHolder.child_text.setText(text.get(position).get("text"));
		viewHolder.child_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewHolder.child_text.setBackgroundResource(R.drawable.shape_rectangle_clicked);
				
				if(topText!=null){
					Map<String, String> map=new HashMap<String, String>();
					// String concatenation turns the id and type values into strings before they
					// are stored.
					map.put("id", ""+text.get(position).get("id"));
					map.put("text", text.get(position).get("text"));
					map.put("type", ""+text.get(position).get("type"));
					// contains compares whole maps, so an entry with the same text but a different
					// id or type still gets added.
					if(!topText.contains(map)){
						topText.add(map);
						listAdapter=new CarTypeChoosedListAdapter(context, topText);
						context.listAdapter(listAdapter,topText);
					}
				}
			}
		});
		return view;
	}
	
	public final class ViewHolder{
		public TextView child_text;
	}
}
