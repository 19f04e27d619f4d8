/*
 * Adapts the list of maps built by NewsList into news rows with time, title, indented content and
 * a picture scaled to the screen width. Rows reuse their child views through a ListItemView tag. A
 * tap on the title, content, picture, description area or detail button opens NewsDetail_Frame for
 * that row's id. Pictures come from Pub.getLocalDrawable, so a row shows the default image until
 * its download is stored and the list is redrawn.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.util.Log;

import java.util.List;
import java.util.Map;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; NewsList appends to this same list and then calls notifyDataSetChanged.
	 */
	private List<Map<String, Object>> listItems;
	private int widthPixels;
	private final int IMAGE_CACHE_SIZE = 0;

	public NewsListAdapter(Context context,
			List<Map<String, Object>> listItems, int _widthPixels) {
		this.context = context;
		this.listItems = listItems;
		// Leaves a 50 px margin: a 720 px screen gives pictures 670 px wide.
		this.widthPixels = _widthPixels - 50;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		long startTime = System.nanoTime();

		ListItemView listItemView;
		// Child views are looked up only when a row is first inflated; recycled rows read them
		// back from the tag.
		if (convertView == null) {
			Log.d("创建listview ITEM：" + position);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newslist_item_new, null);
			listItemView = new ListItemView();
			listItemView.title = (TextView) convertView
					.findViewById(R.id.newsTitleText);
			listItemView.content = (TextView) convertView
					.findViewById(R.id.newsContentText);
			listItemView.newsPic = (ImageView) convertView
					.findViewById(R.id.newsImageView);
			listItemView.showDetail = (Button) convertView
					.findViewById(R.id.btnShowDetail);
			listItemView.layoutNewsDesc = (LinearLayout) convertView
					.findViewById(R.id.layoutNewsDesc);
			listItemView.time = (TextView) convertView.findViewById(R.id.timeTv);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.time.setText((String) listItems.get(position).get("time"));
		listItemView.title.setText((String) listItems.get(position).get("title"));
		listItemView.content.setText("    "
				+ (String) listItems.get(position).get("content"));

		setImage(listItemView.newsPic, position);//直接用本地图片
		// A new listener per bind carries this position, so a recycled view opens the row it now
		// shows.
		MyOnClickListener _lis = new MyOnClickListener(position);
		listItemView.showDetail.setOnClickListener(_lis);
		listItemView.title.setOnClickListener(_lis);
		listItemView.newsPic.setOnClickListener(_lis);
		listItemView.content.setOnClickListener(_lis);
		listItemView.layoutNewsDesc.setOnClickListener(_lis);

		long endTime = System.nanoTime();
		// Nanoseconds divided by 1000, so the logged time is in microseconds.
		Log.d("耗时："+(endTime-startTime)/1000);
		
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public TextView title;
		public TextView content;
		public TextView time;
		public ImageView newsPic;
		public LinearLayout layoutNewsDesc;
		public Button showDetail;
	}

	public final class MyCacheDrawable {
		public Drawable drawable;
		public int position;
	}

	private void setImage(ImageView iv, int position) {
		Drawable drawable = Pub.getLocalDrawable((String) listItems
				.get(position).get("imageURL"));
		if (drawable != null) {
			int height = 0;
			// Keeps the aspect ratio at full width. A 400x300 picture at 670 px gives 670*300/400
			// = 502 px, with integer truncation.
			if (drawable.getIntrinsicWidth() != 0) {
				height = widthPixels * drawable.getIntrinsicHeight()
						/ drawable.getIntrinsicWidth();
			} else {
				// With zero intrinsic width, the same 3:4 box as the default picture is used.
				height = widthPixels * 3 / 4;
			}
			// The cast requires the ImageView's parent in newslist_item_new to be a LinearLayout.
			android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) iv
					.getLayoutParams(); // 获取ImageView布局
			linearParams.width = widthPixels;
			linearParams.height = height;
			iv.setLayoutParams(linearParams);
			iv.setImageDrawable(drawable);
		} else {
			setDefaultDrawable(iv);
		}
	}

	private void setDefaultDrawable(ImageView iv) {
		int height = widthPixels * 3 / 4;
		android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) iv
				.getLayoutParams(); // 获取ImageView布局
		linearParams.width = widthPixels;
		linearParams.height = height;
		iv.setLayoutParams(linearParams);
		iv.setImageResource(R.drawable.news_img_default_);
	}

	class MyOnClickListener implements View.OnClickListener {
		public int pos = 0;

		public MyOnClickListener(int pos) {
			Log.d("Listener created. pos="+pos);
			this.pos = pos;
		}

		@Override
		public void onClick(View arg0) {
			Log.d("position:"+pos);
			myOnItemClick(pos, arg0);
		}

	}

	/**
	 * NewsDetail_Frame uses the "id" extra both for the news page and for posting replies.
	 */
	private void myOnItemClick(int position, View v) {
		Map<String, Object> map = listItems.get(position);
		Intent intent = new Intent(context, NewsDetail_Frame.class);
		intent.putExtra("title", (String) map.get("title"));
		intent.putExtra("id", (String) map.get("id"));
		context.startActivity(intent);
	}
}
