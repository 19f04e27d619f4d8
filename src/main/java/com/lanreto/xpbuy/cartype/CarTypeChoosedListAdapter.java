/*
 * Shows the entries of the topText list as equal-width cells, each labelled with its "text" value,
 * reusing rows through a tag-stored holder.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;

import java.util.List;
import java.util.Map;

/*车型选择列表类*/
public class CarTypeChoosedListAdapter extends BaseAdapter{
	private Activity context;
	private List<Map<String, String>> topText;
	public CarTypeChoosedListAdapter(Activity context,  List<Map<String, String>> topText){
		this.context=context;
		this.topText=topText;
	}
	

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem then returns the position itself.
		return topText!=null?topText.size():0;
	}

	@Override
	public Object getItem(int position) {
		return topText!=null?topText.get(position):position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.car_type_choosed_list_item, null);
			viewHolder=new ViewHolder();
			viewHolder.child_text=(TextView)convertView.findViewById(R.id.child_item_text);
			convertView.setTag(viewHolder);
		} else{
			viewHolder= (ViewHolder)convertView.getTag();
		}
		// The cast requires the text view's parent in car_type_choosed_list_item to be a
		// FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)viewHolder.child_text.getLayoutParams();
    	// The screen width minus 50 is split in three with integer division, so a width of 1080
    	// gives cells 343 wide.
    	params.width = (Pub.getScreenWidth(context) - 50) / 3;
    	viewHolder.child_text.setLayoutParams(params);
		viewHolder.child_text.setText(topText.get(position).get("text"));
		
		return convertView;
	}
	
	public final class ViewHolder{
		public TextView child_text;
	}
}
