/*
 * Binds each Obj_YueYueinfo to a row that shows its discount, date, place count and reservation
 * count. Row views are reused: the ListItemView holder is stored in each view's tag, so a recycled
 * row skips the lookups.
 */
package com.lanreto.xpbuy.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_YueYueinfo;

import java.util.List;

public class SeeAppointmentListViewAdapter extends BaseAdapter
{
	private List<Obj_YueYueinfo> listItems;
	private Context context;

	public SeeAppointmentListViewAdapter(Context context,
			List<Obj_YueYueinfo> listItems)
	{
		super();
		this.listItems = listItems;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// The row count comes straight from the list size.
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		// Every position gives a null item and an id of 0, so callers can't get row data through
		// the adapter.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final int _position = position;
		ListItemView listItemView;
		// Inflation and findViewById run only when there is no recycled view, and later binds
		// reuse the holder in the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.see_appointment_listview_item,null);
		
			listItemView = new ListItemView();
			listItemView.discountInfo = (TextView) convertView.findViewById(R.id.discountInfo);		
			listItemView.bydate = (TextView) convertView.findViewById(R.id.bydate);	
			listItemView.placeCount = (TextView) convertView.findViewById(R.id.placeCount);	
			listItemView.yuyueCount = (TextView) convertView.findViewById(R.id.yuyueCount);	
			
			
			
			convertView.setTag(listItemView);
		}
		else 
		{
			listItemView = (ListItemView) convertView.getTag();
		}
				
		if(listItems!=null)
		{
			listItemView.discountInfo.setText(listItems.get(_position).getZhekou());	
			//日期只显示前10位(yyyy-MM-dd)
			if(listItems.get(_position).getBydate().length()>10)
				listItemView.bydate.setText(listItems.get(_position).getBydate().substring(0, 10));
			else
				listItemView.bydate.setText(listItems.get(_position).getBydate());	
			listItemView.placeCount.setText(listItems.get(_position).getPlacecount()+"");	
			listItemView.yuyueCount.setText(listItems.get(_position).getYuyueCount()+"");					
		}
		
		return convertView;
	}

	/**
	 * Caches the four text views of one row so that binding a recycled row needs no lookups.
	 */
	public final class ListItemView
	{
		public TextView discountInfo;
		public TextView bydate;
		public TextView placeCount;
	    public TextView yuyueCount;
	}	
}
