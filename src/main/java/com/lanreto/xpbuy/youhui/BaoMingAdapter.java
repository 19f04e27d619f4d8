/*
 * Renders each sign-up map as a row with a name, a phone and a handle button, and marks the
 * sign-up handled on the server when the button is clicked. The button starts disabled when the
 * row's state is "1". A click shows a progress dialog and runs chuli on a background thread. Back
 * on the UI thread it dismisses the dialog and, on success, writes state "1" into the row map
 * shared with the activity's list, so a rebuilt row stays disabled.
 */
package com.lanreto.xpbuy.youhui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.List;
import java.util.Map;

public class BaoMingAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Activity activity;
	private List<Map<String, String>> listItems;
	private String yhid;
	public BaoMingAdapter(Activity activity,List<Map<String, String>> listItems,String yhid){
		this.activity = activity;
		this.listItems = listItems;
		this.yhid = yhid;
		inflater = LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so convertView is never reused and no disabled
		// state carries over between rows.
		View view = inflater.inflate(R.layout.baominglist_item, null);
		TextView nameTv = (TextView)view.findViewById(R.id.nameTv);
		TextView phoneTv = (TextView) view.findViewById(R.id.phoneTv);
		final Button chuliBtn = (Button)view.findViewById(R.id.chuliBtn);
		final Map<String, String> item = listItems.get(pos);
		final String bmid = listItems.get(pos).get("bmid");
		String name = listItems.get(pos).get("name");
		String phone = listItems.get(pos).get("phone");
		String dealstate = listItems.get(pos).get("state");
		nameTv.setText(name);
		phoneTv.setText(phone);
		if(dealstate.equals("1")){
			chuliBtn.setEnabled(false);
			chuliBtn.setText("已处理");
		}
		chuliBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setMessage("正在处理");
				dialog.show();
				new Thread(){public void run() {
					final boolean isSuc = chuli(bmid);
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							dialog.dismiss();
							if(isSuc){
								item.put("state", "1");
								chuliBtn.setEnabled(false);
								chuliBtn.setText("已处理");
								UIUtil.toast("成功");
							}else{
								UIUtil.toast("失败");
							}
						}
					});
				};}.start();;
			}
		});
		return view;
	}
	private boolean chuli(String bmid){
		boolean isSuc = false;
		try {
			// For bmid 12 and yhid "5", this requests
			// Pub/dealer?action=y_baomingdeal&id=12&yhid=5&state=1; any exception, including a
			// null result unboxed by booleanValue, leaves isSuc false.
			String url = "Pub/dealer?action=y_baomingdeal&id="+bmid+"&yhid="+yhid+"&state=1";
			isSuc = Pub.GetObj(url, Boolean.class).booleanValue();
		} catch (Exception e) {
		}
		return isSuc;
	}

}
