/*
 * Binds the request list to rows that show phone, name, car and time, plus a button for the
 * handled state. It holds the same list object the activity appends to, so a notifyDataSetChanged
 * call shows new entries. getItem and getItemId return fixed values, so rows are identified by
 * position only.
 */
package com.lanreto.xpbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_orderUser;

import java.util.List;

public class ActivityDealPriceRequestListAdapter extends BaseAdapter{

	private List<Obj_orderUser> listItems = null;
	private Context context;
	
	public ActivityDealPriceRequestListAdapter(Context context,List<Obj_orderUser> listItems){
		this.listItems = listItems;
		this.context = context;
		
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int _position = position;
		// A new row is inflated on every call instead of reusing convertView, so no listener or
		// style from an earlier row can carry over.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.activity_deal_price_request_listitem, null);

		TextView phone = (TextView) convertView.findViewById(R.id.phone);
		TextView realname = (TextView) convertView.findViewById(R.id.realname);
		TextView cartype = (TextView) convertView.findViewById(R.id.cartype);
		TextView adddate = (TextView) convertView.findViewById(R.id.adddate);
		Button dealbtn = (Button) convertView.findViewById(R.id.dealbtn);
		
		if (listItems != null) {
			phone.setText(listItems.get(_position).getPhone());
			realname.setText(listItems.get(_position).getUsername());
			cartype.setText(listItems.get(_position).getCarname());
			adddate.setText(listItems.get(_position).getAddtime());
			// A dealstate of 0 means unhandled and gets a clickable button; any other value is
			// drawn as handled, without a listener.
			if(listItems.get(_position).getDealstate() == 0){
				dealbtn.setText("未处理");
				dealbtn.setBackgroundResource(R.drawable.deal_btn_bg);
				dealbtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button btn = (Button) v;
						System.out.println("11111111111111111111111111111111");
						// Example: order id 57 gives
						// Pub/dealer?action=dealerorderuser&orderid=57&dealstate=1.
						String url = "Pub/dealer?action=dealerorderuser&orderid="+listItems.get(position).getOrderid()+"&dealstate="+1;
						
						// A reply of 1 means the server accepted the change. This button is then
						// restyled and disabled, and the entry is marked handled, so the row is
						// drawn handled again.
						if(Pub.GetObj(url,int.class)==1){
							listItems.get(position).setDealstate(1);
							btn.setText("已处理");
							btn.setBackgroundResource(R.drawable.deal_btn_1_bg);
							btn.setClickable(false);
						}
					}
				});
			}else{
				dealbtn.setText("已处理");
				dealbtn.setBackgroundResource(R.drawable.deal_btn_1_bg);
			}
		}
					
		return convertView;
	}

}
