/*
 * Supplies the rows of the help phone list, each showing a name and phone number from an
 * Obj_helpPhone. A row's call icon opens the phone dialer with the first listed number filled in.
 * Inflated rows keep their child views in a ListViewItems holder stored as the view tag, so
 * recycled rows skip the findViewById lookups. A private helper that strips separators from a
 * phone string and cuts it to a length chosen by its leading digits sits alongside.
 */
package com.lanreto.xpbuy.yongche;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_helpPhone;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

public class YijianjiuyuanActivityListItemAdapter extends BaseAdapter {

	/**
	 * Held as given; the count and the row contents read it directly, so it must not be null.
	 */
	private List<Obj_helpPhone> listItems;
	private Context context;
	

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param listItems
	 */
	public YijianjiuyuanActivityListItemAdapter(Context context,
			List<Obj_helpPhone> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {

		return listItems.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy captured by the click listener; the listener is replaced on every bind
		// because a recycled row may now show another position.
		final int indpostion = position;
		ListViewItems listViewitem = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.yijianjiuyuan_activity_list_item, null);
			listViewitem = new ListViewItems();

			listViewitem.txtname = (TextView) convertView
					.findViewById(R.id.txtname);
			listViewitem.txtphone = (TextView) convertView
					.findViewById(R.id.txtphone);
			listViewitem.callImgView = (ImageView) convertView
					.findViewById(R.id.callImgView);
			convertView.setTag(listViewitem);
		} else {
			listViewitem = (ListViewItems) convertView.getTag();
		}

		listViewitem.txtname.setText(listItems.get(position).getName());
		listViewitem.txtphone.setText(listItems.get(position).getPhone());

		listViewitem.callImgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strPhoneNum = listItems.get(indpostion).getPhone().replace(" ", "");

				// 多个号码以分号分隔时只拨第一个
				if (strPhoneNum != null && !strPhoneNum.equals("")) {
					// Cut only when the semicolon is past index 0: "010 1234;020 5678" becomes
					// "0101234;0205678" once spaces are removed, and then "0101234".
					if (strPhoneNum.indexOf(";") > 0) {
						strPhoneNum = strPhoneNum.substring(0,strPhoneNum.indexOf(";"));
					}
				}

				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"	+ strPhoneNum));
				context.startActivity(dialIntent);

			}
		});

		return convertView;
	}

	/**
	 * Removes spaces, hyphens, commas, 转 and semicolons, then keeps at most a length set by the
	 * prefix. "400" is tested before "0", so such strings take the 10-character branch. For
	 * example, "400-123-4567转8" becomes "40012345678" and is cut to "4001234567".
	 */
	private String getPhoneNo(String phoneStr) {
		String phone = phoneStr.replaceAll(" ", "").replaceAll("-", "")
				.replaceAll(",", "").replaceAll("转", "").replaceAll(";", "");

		Log.d("-----phone1----" + phone);

		if (phone.indexOf("400") == 0) {
			if (phone.length() >= 10)
				phone = phone.substring(0, 10);
		} else if (phone.indexOf("0") == 0) {
			if (phone.length() >= 12)
				phone = phone.substring(0, 12);
		} else if (phone.indexOf("1") == 0) {
			if (phone.length() >= 11)
				phone = phone.substring(0, 11);
		} else {
			if (phone.length() >= 8)
				phone = phone.substring(0, 8);
		}

		Log.d("-----phone2----" + phone);

		return phone;
	}

	/**
	 * Row view holder, kept in the row view's tag.
	 */
	public class ListViewItems {
		public ImageView callImgView;
		public TextView txtname;
		public TextView txtphone;
	}
}
