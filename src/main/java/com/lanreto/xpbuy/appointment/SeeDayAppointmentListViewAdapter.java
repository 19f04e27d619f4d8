/*
 * Fills a ListView with rows for a list of appointment users, each showing phone, name, car card,
 * state, date, handling message and a handle button. A row's layout is inflated once, and its
 * child views are cached in a ListItemView holder kept as the row's tag, so recycled rows skip the
 * lookups. Rows in state 0 get a button that posts the user's id through Pub.SetObj. On a true
 * reply, the item is set to state 1 and the button switches to its handled look. The list from the
 * constructor is kept by reference, so the caller and this adapter share one list.
 */
package com.lanreto.xpbuy.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_YueYueUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SeeDayAppointmentListViewAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private List<Obj_YueYueUser> listItems;// 预约用户集合

	public SeeDayAppointmentListViewAdapter(Context context,
			List<Obj_YueYueUser> listItems) {

		// The list is stored as given, not copied, so a state change made in a click handler is
		// visible to the caller.
		this.listItems = listItems;
		this.context = context;
	}

	/**
	 * Calls size directly, so the list must not be null here even though getView checks for null.
	 */
	public int getCount() {
		return listItems.size();
	}

	/**
	 * Returns null for every position, so callers cannot fetch items through the adapter.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * ListView Item设置
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The click listener uses this copy to find its row's item when the button is pressed
		// later.
		final int _position = position;
		// 自定义视图
		ListItemView listItemView = null;
		// A null convertView means no recycled row is available, so a new one is inflated with no
		// parent.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.see_dayappointment_listview_item, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.phone = (TextView) convertView
					.findViewById(R.id.phone);
			listItemView.realname = (TextView) convertView
					.findViewById(R.id.realname);
			listItemView.carcard = (TextView) convertView
					.findViewById(R.id.carcard);
			listItemView.state = (TextView) convertView
					.findViewById(R.id.state);
			listItemView.adddate = (TextView) convertView
					.findViewById(R.id.adddate);
			listItemView.dealmessage = (TextView) convertView
					.findViewById(R.id.dealmessage);
			listItemView.dealbtn = (Button) convertView
					.findViewById(R.id.dealbtn);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			// A recycled row already carries its holder, which was set as the tag when the row was
			// first inflated.
			listItemView = (ListItemView) convertView.getTag();
		}

		// 设置文字
		if (listItems != null) {
			listItemView.phone.setText(listItems.get(position).getPhone());
			listItemView.realname.setText(listItems.get(position).getRealname());
			listItemView.carcard.setText(listItems.get(position).getCarcard());
			// Appending an empty string turns the int state into text, so the CharSequence
			// overload of setText is used rather than the resource-id one.
			listItemView.state.setText(listItems.get(position).getState() + "");
			// 日期只显示前10个字符
			if (listItems.get(position).getAdddate().length() > 10) {
				// A 19-character value is cut to its first 10 characters, and a value of 10 or
				// fewer characters is shown whole; the date must not be null.
				listItemView.adddate.setText(listItems.get(position)
						.getAdddate().substring(0, 10));
			} else {
				listItemView.adddate
						.setText(listItems.get(position).getAdddate());
			}
			// An empty message shows the placeholder instead of a blank field; a null message
			// would throw on equals.
			if (listItems.get(position).getDealmessage().equals("")) {
				listItemView.dealmessage.setText("无");
			} else {
				listItemView.dealmessage.setText(listItems.get(position)
						.getDealmessage());
			}
			// State 0 gets a clickable button and 1 a handled label without a listener; any other
			// state leaves the button as the reused view last had it.
			if (listItems.get(position).getState() == 0) {
				listItemView.dealbtn.setText("未处理");
				listItemView.dealbtn.setBackgroundResource(R.drawable.deal_btn_bg);

				// A new listener is set on every bind, replacing the one from the row this view
				// showed before.
				listItemView.dealbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Button btn = (Button) v;
						List<NameValuePair> savelist = new ArrayList<NameValuePair>();

						// The item's getGwuserid value is sent under the key yuyueuserid.
						savelist.add(new BasicNameValuePair("yuyueuserid",
								listItems.get(_position).getGwuserid() + ""));

						String url = "Pub/dealer?action=dealyuyueuser";
						// A null or false reply leaves the button unchanged, so the user can tap
						// it again.
						Boolean result = Pub.SetObj(url, savelist, Boolean.class);
						if (result != null && result) {
							// The item is marked handled too, so the row is drawn handled again.
							listItems.get(_position).setState(1);
							btn.setText("已处理");
							btn.setBackgroundResource(R.drawable.deal_btn_1_bg);
							// After success the button stops taking clicks, so the request is not
							// sent twice from this row.
							btn.setClickable(false);
						}
					}
				});
			} else if (listItems.get(position).getState() == 1) {
				listItemView.dealbtn.setText("已处理");
				listItemView.dealbtn.setBackgroundResource(R.drawable.deal_btn_1_bg);
				// A reused view may still carry the listener of the row it showed before.
				listItemView.dealbtn.setOnClickListener(null);
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so getView looks each one up only once per inflated row.
	 */
	public final class ListItemView { // 自定义控件集合
		public TextView phone;
		public TextView realname;
		public TextView carcard;
		public TextView state;
		public TextView adddate;
		public TextView dealmessage;
		public Button dealbtn;
	}
}
