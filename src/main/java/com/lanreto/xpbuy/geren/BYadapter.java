/*
 * Renders one row per maintenance entry, showing the "zhouqi" text, the "zongjia" total and a
 * nested MyListView of its items. The item maps come from BaoyangshouceActivity.showListData,
 * which fills the keys "zhouqi", "zongjia" and "detail". For each row, getView builds a fresh list
 * of string maps from the Obj_BYxiangmu entries and binds them with a SimpleAdapter.
 */
package com.lanreto.xpbuy.geren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.module.MyListView;
import com.lanreto.xpbuy.obj.Obj_BYxiangmu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BYadapter extends BaseAdapter{
	private Context context;
	private List<Map<String,Object>> listItems;
	private LayoutInflater inflater;
	
	public BYadapter(Context context,List<Map<String,Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	/**
	 * getItem and getItemId return fixed values, so rows can't be looked up by position through
	 * them.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so each row builds
		// its nested adapter from scratch.
		convertView = inflater.inflate(R.layout.baoyanginfo_item, null);
		TextView gongliTv = (TextView)convertView.findViewById(R.id.gongliTv);
		TextView zongjiaTv = (TextView)convertView.findViewById(R.id.zongjiaTv);
		MyListView byInfoLv = (MyListView)convertView.findViewById(R.id.BYinfoLv);
		
		String gongli = (String)listItems.get(position).get("zhouqi");
		int zongjia = (int)listItems.get(position).get("zongjia");
		List<Obj_BYxiangmu> lXiangmu = (List<Obj_BYxiangmu>)listItems.get(position).get("detail");

		gongliTv.setText(gongli);
		zongjiaTv.setText(zongjia + "");
		List<Map<String,String>> items = new ArrayList<Map<String,String>>();
		for(int i=0; i<lXiangmu.size();i++) {
			Map<String,String> map = new HashMap<String,String>();
			Obj_BYxiangmu xiangmu = lXiangmu.get(i);
			int bType = xiangmu.getBType();
			String xiangMu = xiangmu.getXianmu();
			int price = xiangmu.getPrice();
			
			// bType 1, 2 and 3 each append a fixed suffix, and other values leave the name as is.
			// For example, name "X" with bType 2 and price 120 gives "X(维护)" and "120元".
			if(bType == 1){
				xiangMu = xiangMu + "(更换)";
			} else if(bType==2){
				xiangMu = xiangMu + "(维护)";
			} else if(bType==3){
				xiangMu = xiangMu + "(视情况而定)";
			}
			map.put("xiangmu", xiangMu);
			map.put("price", price+"元");
			items.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(context, items,
				R.layout.baoyang_xiangmu_item, new String[] { "xiangmu",
						"price" }, new int[] { R.id.xiangmuTv, R.id.jiageTv });
		byInfoLv.setAdapter(adapter);
		
		return convertView;
	}

}
