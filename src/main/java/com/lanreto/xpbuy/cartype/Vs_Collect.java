/*
 * Shows the comparison collection from CarCollectHelper. The user can tick up to two entries,
 * delete one with a long press, add more through the brand picker, and open CarType_VS with the
 * two ticked entries. Ticks are flags on the Obj_CarCollect objects.
 * Vs_Collect_ListViewItem_adapter flips a flag and calls setDataFromAdapter, which keeps isChoosed
 * as the ordered list of ticked entries and redraws.
 */
package com.lanreto.xpbuy.cartype;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_CarCollect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Vs_Collect extends Activity {
	private Button back;
	private ListView collectLv;
	private Vs_Collect_ListViewItem_adapter adapter;
	private Button editbtn;
	private Button vsBtn;
	private Button chooseCar;

	private List<Obj_CarCollect> collectList;

	private List<Integer> hasChosedIndex = new ArrayList<Integer>();
	/**
	 * Ticked entries in the order they were ticked, at most two; the first one is dropped when a
	 * third is ticked.
	 */
	private List<Obj_CarCollect> isChoosed = new ArrayList<Obj_CarCollect>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vs_collect);

		initialize();
	}

	private void initialize() {
		back = (Button) findViewById(R.id.back);
		collectLv = (ListView) findViewById(R.id.collectList);
		editbtn = (Button) findViewById(R.id.editbtn);
		chooseCar = (Button) findViewById(R.id.chooseCar);
		editbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		vsBtn = (Button) findViewById(R.id.vs_btn);
		collectList = CarCollectHelper.getCollectList();
		showCollect(collectList);
		collectLv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position, which matches the collection index because the adapter
				// shows collectList in order.
				delDialog(arg2);
				return true;
			}
		});
		chooseCar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Vs_Collect.this, ActivityCarBrand.class);
				intent.putExtra("vs_collect", true);
				// Opens the brand picker in collection mode; onActivityResult reloads whatever was
				// added.
				startActivityForResult(intent, 0);

			}
		});
		vsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// setDataFromAdapter caps isChoosed at two, so passing this check means exactly
				// two entries go to CarType_VS.
				if (isChoosed.size() < 2) {
					Toast.makeText(Vs_Collect.this, "请选择需要对比的两种车型", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(Vs_Collect.this, CarType_VS.class);
					intent.putExtra("hasChosed", (Serializable) isChoosed);
					startActivity(intent);
				}

			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// TypeList refreshes its count on any return, whatever the result.
				setResult(RESULT_OK);
				finish();

			}
		});
	}

	private void showCollect(List<Obj_CarCollect> collectList) {
		// A null list leaves the old adapter in place. A new adapter is built each time, so each
		// call redraws every row.
		if (collectList != null) {
			adapter = new Vs_Collect_ListViewItem_adapter(this, collectList);
			collectLv.setAdapter(adapter);
		}
	}

	private void delDialog(int index) {
		final int selectedIndex = index;
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确定删除？");
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setNeutralButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes by position in the stored collection; on failure the list and the ticks
				// stay unchanged.
				boolean isDel = CarCollectHelper.deleteCollect(selectedIndex);
				if (isDel) {
					collectList = CarCollectHelper.getCollectList();
					// the reloaded rows are all unticked
					isChoosed.clear();
					showCollect(collectList);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Called after the adapter has flipped the flag at index, so the flag tells whether this is a
	 * tick or an untick. An untick removes the entry from isChoosed by id.
	 */
	public void setDataFromAdapter(int index, List<Obj_CarCollect> listItems) {
		if (!listItems.get(index).isSelected()) {
			for (int i = 0; i < isChoosed.size(); i++) {
				if(isChoosed.get(i).getId().equals(listItems.get(index).getId())){
					isChoosed.remove(i);
					break;
				}
			}
		} else {
			// A third tick replaces the oldest: tick A, then B, then C, and A is unticked, leaving
			// isChoosed as [B, C] and showing a toast.
			if (isChoosed.size() >= 2) {
				for (int i = 0; i < listItems.size(); i++) {
					if (listItems.get(i).getId().equals(isChoosed.get(0).getId())) {
						listItems.get(i).setSelected(false);
						isChoosed.remove(0);
						Toast.makeText(Vs_Collect.this, "只能选择两款车型进行对比", Toast.LENGTH_SHORT).show();
						isChoosed.add(listItems.get(index));
						break;
					}
				}
			} else {
				isChoosed.add(listItems.get(index));
			}
		}
		// Rebuilds the adapter so the ticks changed here, including the one cleared on the oldest
		// entry, are drawn.
		showCollect(listItems);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on any return, so entries added in the picker appear here.
		collectList = CarCollectHelper.getCollectList();
		showCollect(collectList);
	}

}
