/*
 * Binds each model row of TypeList: the name, the sale status, a price whose guide-price label is
 * colored, and a button that saves the model to the comparison collection held by
 * CarCollectHelper. Collected state is read from the helper's list on every bind, and a save also
 * updates TypeList's count button.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_CarCollect;

import java.util.List;
import java.util.Map;

public class TypeListAdapter extends BaseAdapter {
	/**
	 * View holder, stored as the row's tag so recycled rows skip findViewById.
	 */
	public final class ListItemView {
		public TextView nameTv, isSellTv, priceTv;
		public Button addVsBtn;

	}

	private Context context;

	private List<Map<String, String>> listItems;
	/**
	 * Refreshed from CarCollectHelper on each bind and each click rather than kept in sync.
	 */
	private List<Obj_CarCollect> collectList;

	public TypeListAdapter(Context context, List<Map<String, String>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data; TypeList reads rows from its own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.type_list_item, null);
			listItemView = new ListItemView();
			listItemView.nameTv = (TextView) convertView.findViewById(R.id.typeNameTv);
			listItemView.isSellTv = (TextView) convertView.findViewById(R.id.isSellTv);
			listItemView.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
			listItemView.addVsBtn = (Button) convertView.findViewById(R.id.vs_btn);
			convertView.setTag(listItemView);
		} else {

			listItemView = (ListItemView) convertView.getTag();

		}
		SpannableString ss = new SpannableString(listItems.get(position).get("price"));
		// Colors characters 0 to 4, the "指导价：" label that TypeList prepends, in dark gray; the
		// price figure keeps the layout's color.
		ss.setSpan(new ForegroundColorSpan(Color.rgb(66, 66, 66)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		final String name = listItems.get(position).get("name");
		String isSell = listItems.get(position).get("isSell");

		listItemView.nameTv.setText(name);
		listItemView.isSellTv.setText(isSell);
		listItemView.priceTv.setText(ss);

		final String id = listItems.get(position).get("id");
		final String imgUrl = listItems.get(position).get("imgUrl");
		collectList = CarCollectHelper.getCollectList();
		// Views are recycled, so the normal background and a new listener bound to this row's id
		// are set on every bind, before the collected check.
		listItemView.addVsBtn.setBackgroundResource(R.drawable.type_pk);
		listItemView.addVsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				collectList = CarCollectHelper.getCollectList();
				// At most 6 saved entries: with 6 already saved, the click only shows a toast.
				if (collectList.size() >= 6) {
					Toast.makeText(context, "PK收藏夹最多只有6条", Toast.LENGTH_SHORT).show();
				} else {
					Obj_CarCollect occ = new Obj_CarCollect();
					occ.setId(id);
					occ.setImgUrl(imgUrl);
					occ.setName(name);

					// If the save fails, the button stays as it was and can be tapped again.
					boolean isSave = CarCollectHelper.saveCollect(occ);
					if (isSave) {
						Toast.makeText(context, "已加入PK收藏夹", Toast.LENGTH_SHORT).show();
						// collectList was read before saveCollect, so the new count is its size
						// plus one. Only TypeList shows the count.
						if (context instanceof TypeList)
							((TypeList) context).getCollectBtn().setText((collectList.size() + 1) + "");
						v.setBackgroundResource(R.drawable.type_pk_collected);
						v.setClickable(false);
					}

				}
			}
		});
		// Compares this row's id against every saved entry; a match shows the collected background
		// and disables the button.
		for (int i = 0; i < collectList.size(); i++) {
			if (id.equals(collectList.get(i).getId())) {
				listItemView.addVsBtn.setBackgroundResource(R.drawable.type_pk_collected);
				listItemView.addVsBtn.setClickable(false);
			}
		}

		return convertView;
	}

}
