/*
 * Binds a list of car models (Obj_BaoJiaItem) to rows that show a name and a price. When
 * activityType is -1, each row also gets a PK button that adds the model to a collection stored
 * through CarCollectHelper. Rows are recycled through a ListItemView holder kept in the view's
 * tag. Every bind and every click reloads the stored collection, so a row's button reflects
 * entries added from any row, and the six-entry limit is checked against storage rather than the
 * constructor's list.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.obj.Obj_BaoJiaItem;
import com.lanreto.xpbuy.obj.Obj_CarCollect;
import com.lanreto.xpbuy.util.Log;

import java.util.List;

/**
 * 车型列表
 */
public class ActivityCarTypeListViewAdapter extends BaseAdapter{
	
	private Context context;
	private List<Obj_BaoJiaItem> listItems;
	/**
	 * -1 selects the model page with PK and detail buttons shown; 0 to 3 hide both buttons.
	 */
	private int activityType=-1;
	/**
	 * Replaced by a fresh copy from CarCollectHelper on every bind and click, so the list passed
	 * to the constructor is only used until the first row is drawn.
	 */
	private List<Obj_CarCollect> collectList;
	
	public ActivityCarTypeListViewAdapter(Context context,
			List<Obj_BaoJiaItem> listItems,int activityType,List<Obj_CarCollect> collectList) {
		this.listItems = listItems;
		this.context = context;
		this.activityType=activityType;
		this.collectList=collectList;
	}

	public final class ListItemView {
		public TextView childName; // 车名
		public TextView price; // msrp
		public TextView discountInfo;
		public LinearLayout pkbtn;
		public LinearLayout detailbtn;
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
		// The position is copied into a final local so that the row data captured below belongs to
		// this bind.
		final int _position = position;
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_cartype_list_item, null);
			listItemView = new ListItemView();
			listItemView.pkbtn=(LinearLayout)convertView.findViewById(R.id.pkbtn);
			listItemView.detailbtn=(LinearLayout)convertView.findViewById(R.id.detailbtn);
			listItemView.childName=(TextView)convertView.findViewById(R.id.childName);
			listItemView.price=(TextView)convertView.findViewById(R.id.price);
			listItemView.discountInfo=(TextView)convertView.findViewById(R.id.discountInfo);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}	
		
		if (listItems != null) {
			// The id is turned into a string so that it can be compared with the string ids stored
			// in the collection.
			final String id=""+listItems.get(_position).getCarId(); 
			final String imgUrl=listItems.get(_position).getPic();
			final String name=listItems.get(_position).getCarName();	
			//车型名称
			listItemView.childName.setText(listItems.get(_position).getCarName());
			//MSRP
			if(listItems.get(_position).getPrice()==null||listItems.get(_position).getPrice().equals(""))
				listItemView.price.setText("暂无报价");
			else
				listItemView.price.setText(listItems.get(_position).getPrice());
			//车型优惠info
			if(listItems.get(_position).getPrice()==null||listItems.get(_position).getPrice().equals("")){
				// discountInfo follows the same rule as the price field: a null or empty price
				// shows the placeholder, and anything else shows the price string itself.
				listItemView.discountInfo.setText("暂无报价");
			}else{
				listItemView.discountInfo.setText(listItems.get(_position).getPrice());			
			}
			
			
			switch(activityType){
				case -1://车型界面
					listItemView.pkbtn.setVisibility(View.VISIBLE);	
					listItemView.detailbtn.setVisibility(View.VISIBLE);
					// This reset has to come before the collected check below, because a recycled
					// row may still carry the collected image from an earlier position; setting
					// the listener also makes the button clickable again.
					listItemView.pkbtn.setBackgroundResource(R.drawable.type_pk);
					//点击监听
					listItemView.pkbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// The collection is read again at click time so that entries saved
							// from other rows count toward the limit.
							collectList=CarCollectHelper.getCollectList();						
							
							// Six stored entries refuse the click: with five stored, one more save
							// succeeds, and after that every uncollected row only shows this
							// toast.
							if(collectList.size()>=6){
								Toast.makeText(context, "PK收藏夹最多只有6条", Toast.LENGTH_SHORT).show();								
							}else{
								Obj_CarCollect occ=new Obj_CarCollect();
								occ.setId(id);
								occ.setImgUrl(imgUrl);
								occ.setName(name);
								
								boolean isSave;							
								
								isSave=CarCollectHelper.saveCollect(occ);
								// Only a successful commit marks the button as collected and
								// disables it, so a failed write leaves the button clickable for
								// another try.
								if(isSave){
									Toast.makeText(context, "已加入PK收藏夹", Toast.LENGTH_SHORT).show();
									v.setBackgroundResource(R.drawable.type_pk_collected);
									v.setClickable(false);
								}
								
								collectList=CarCollectHelper.getCollectList();
							}						
						}
					});				
					
					Log.d("id="+id);
					
					//对比是否已经收藏
					collectList=CarCollectHelper.getCollectList();
					
					// A stored entry whose id equals this row's id switches the button to the
					// collected image and makes it unclickable; an empty or null collection skips
					// the scan.
					boolean flag=collectList!=null&&collectList.size()>0;
					if(flag){
						for(int i=0;i<collectList.size();i++){
							Log.d("对比的id="+collectList.get(i).getId());
							if(id.equals(collectList.get(i).getId())){
								listItemView.pkbtn.setBackgroundResource(R.drawable.type_pk_collected);
								listItemView.pkbtn.setClickable(false);
							}
						}
					}
	
					break;
				// Cases 0 to 3 are the purchase model-picker screens, where neither button is
				// shown.
				case 0://购车车型选择界面
				case 1:
				case 2:
				case 3:
					listItemView.pkbtn.setVisibility(View.GONE);
					listItemView.detailbtn.setVisibility(View.GONE);
					break;
			}

		}
		return convertView;
	}

}
