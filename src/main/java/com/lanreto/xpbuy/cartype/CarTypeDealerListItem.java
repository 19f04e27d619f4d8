/*
 * Adapter that draws dealer rows from Obj_SixStrPair entries: name, phone, address and, when
 * enabled, a price. Row views are cached in a ListViewItems holder kept in the view tag. Tapping
 * the call icon or the phone text opens the dialer with a number cleaned by getPhoneNo. The price
 * is the part of getFive after the first "_", shown in units of ten thousand by getPrice.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_SixStrPair;
import com.lanreto.xpbuy.util.Log;

import java.text.DecimalFormat;
import java.util.List;

public class CarTypeDealerListItem extends BaseAdapter {

	private Context context;
	private List<Obj_SixStrPair> listItems;
	private CarPara parentActivity;
	private CarTypeDealer parentActivity2;
	/**
	 * Fixed at construction; applies to every row.
	 */
	private boolean isDisplayPrice;// 是否显示报价的标题

	public class ListViewItems {
		public TextView dealerName;
		public TextView dealerPrice;// 经销商报价
		public TextView dealerPhone;// 电话
		public TextView dealerAdr;// 地址
		public ImageView callImgView;
		public LinearLayout layoutprice;
	}

	public CarTypeDealerListItem(Context context,
			List<Obj_SixStrPair> listItems, CarPara parentActivity,
			CarTypeDealer parentActivity2, List<Boolean> isDisplayLst,
			boolean isDisplayPrice) {
		this.context = context;
		this.listItems = listItems;
		this.parentActivity = parentActivity;
		this.parentActivity2 = parentActivity2;
		this.isDisplayPrice = isDisplayPrice;
	}

	/**
	 * Reads the shared list each time, so rows follow the caller's changes after
	 * notifyDataSetChanged.
	 */
	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ListViewItems listViewitem = null;
		// Final copy read by the click listeners when clicked, not when the row is drawn.
		final int indpostion = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_type_dealer_list_item, null);
			listViewitem = new ListViewItems();

			listViewitem.dealerName = (TextView) convertView
					.findViewById(R.id.dealerName);
			listViewitem.dealerPrice = (TextView) convertView
					.findViewById(R.id.dealerPrice);
			listViewitem.dealerPhone = (TextView) convertView
					.findViewById(R.id.dealerPhone);
			listViewitem.dealerAdr = (TextView) convertView
					.findViewById(R.id.dealerAdr);
			listViewitem.callImgView = (ImageView) convertView
					.findViewById(R.id.callImgView);
			listViewitem.layoutprice = (LinearLayout) convertView
					.findViewById(R.id.layoutprice);

			// The holder is stored so recycled views skip the findViewById lookups.
			convertView.setTag(listViewitem);
		} else {
			listViewitem = (ListViewItems) convertView.getTag();
		}
		if (isDisplayPrice) {
			listViewitem.layoutprice.setVisibility(View.VISIBLE);
			// A value with no "_" has no price; otherwise the part after the first "_" is used,
			// e.g. "a_123000" gives "123000" and then "12.30万".
			if (listItems.get(position).getFive().indexOf("_") < 0) {
				listViewitem.dealerPrice.setText("暂无报价");
			} else {
				String str = listItems.get(position).getFive().split("_", -1)[1];
				listViewitem.dealerPrice.setText(getPrice(str));
			}
		} else {
			listViewitem.layoutprice.setVisibility(View.GONE);
		}
		// Trims, then removes every remaining space inside the name.
		listViewitem.dealerName.setText(listItems.get(position).getSecond()
				.trim().replace(" ", ""));
		listViewitem.dealerPhone.setText(listItems.get(position).getThird()
				.trim().replace(" ", ""));
		listViewitem.dealerAdr.setText(listItems.get(position).getFour().trim()
				.replace(" ", ""));
		listViewitem.callImgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getPhoneNo(listItems.get(indpostion).getThird());
				Intent dialIntent = new Intent(
						"android.intent.action.DIAL",
						Uri.parse("tel:" + getPhoneNo(listItems.get(indpostion).getThird())));
				context.startActivity(dialIntent);
			}
		});
		listViewitem.dealerPhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getPhoneNo(listItems.get(indpostion).getThird());
				Intent dialIntent = new Intent(
						"android.intent.action.DIAL",
						Uri.parse("tel:" + getPhoneNo(listItems.get(indpostion).getThird())));
				context.startActivity(dialIntent);
			}
		});
		return convertView;
	}

	/** 处理拨号  **/
	private String getPhoneNo(String phoneStr)
	{
		// Removing spaces, hyphens, commas, 转 and semicolons joins any extension digits onto the
		// number, and the prefix rules below cut them off.
		String phone = phoneStr.replaceAll(" ", "").replaceAll("-", "").replaceAll(",", "").replaceAll("转", "").replaceAll(";", "");
		Log.d("-----phone1----"+phone);
		// Length kept by prefix: "400" keeps 10, "0" keeps 12, "1" keeps 11, others keep 8;
		// shorter numbers stay whole. E.g. "400-123-4567转8" becomes "40012345678" and then
		// "4001234567".
		if (phone.indexOf("400") == 0) {
			if (phone.length() >= 10) {
				phone = phone.substring(0, 10);
			}
		} else if (phone.indexOf("0")  == 0) 
		{
			if (phone.length() >= 12) {
				phone = phone.substring(0, 12);
			}
		} else if (phone.indexOf("1") == 0) {
			if (phone.length() >= 11) {
				phone = phone.substring(0, 11);
			}
		} else {
			if (phone.length() >= 8) {				
				phone = phone.substring(0, 8);
			}
		}
		Log.d("-----phone2----"+phone);
		return phone;
	}
	
	private String getPrice(String str) {
		String result = "暂无报价";
		try {
			// Text that is not an integer, or is zero or less, gives "暂无报价"; 123000 / 10000 = 12.3
			// gives "12.30万".
			if (Integer.parseInt(str) > 0) {
				float size = Integer.parseInt(str) / 10000.0F;
				DecimalFormat df = new DecimalFormat("0.00");
				result = df.format(size) + "万";
			}
		} catch (Exception e) {
		}
		return result;
	}

}
