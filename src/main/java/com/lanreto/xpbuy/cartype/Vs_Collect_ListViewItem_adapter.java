/*
 * Draws each collection entry as a name and a tick button whose background follows the entry's
 * selected flag. A click flips the flag and hands the list to Vs_Collect.setDataFromAdapter, which
 * updates the selection and rebuilds this adapter.
 */
package com.lanreto.xpbuy.cartype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_CarCollect;

import java.util.List;

public class Vs_Collect_ListViewItem_adapter extends BaseAdapter {
	/**
	 * Typed as Vs_Collect so clicks can call setDataFromAdapter directly.
	 */
	private Vs_Collect context;
	private List<Obj_CarCollect> listItems;
	private LayoutInflater mInflater;
 
	public Vs_Collect_ListViewItem_adapter(Vs_Collect context, List<Obj_CarCollect> listItems) {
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
		final int itemPosition = position;
		mInflater = LayoutInflater.from(context);

		// A fresh view is inflated on every call and convertView is not reused, so each row's
		// listener and background are always set from scratch.
		View view = mInflater.inflate(R.layout.vs_collect_item, null);
		Button gouBtn = (Button) view.findViewById(R.id.gouBtn);
		gouBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches flip the flag before the callback, which reads the new flag to
				// decide between adding and removing.
				if (!listItems.get(itemPosition).isSelected()) {
					listItems.get(itemPosition).setSelected(true);

					context.setDataFromAdapter(itemPosition, listItems);
				} else {
					listItems.get(itemPosition).setSelected(false);
					context.setDataFromAdapter(itemPosition, listItems);
				}
			}
		});
		TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
		nameTv.setText(listItems.get(position).getName());

		if (listItems.get(position).isSelected()) {
			gouBtn.setBackgroundResource(R.drawable.gou_btn_bg1);
		} else {
			gouBtn.setBackgroundResource(R.drawable.gou_btn_bg);
		}
		return view;
	}
 
}
