/*
 * Shows a topic's posts as list rows, one map per post, each with avatar, shortened poster name,
 * floor label, optional quote, body blocks, and reply, edit and delete links. Reply and edit
 * launch PostTopic or EditTopic through the host activity's startActivityForResult, and `flag`
 * picks which host class the context is cast to. Deleting a reply asks for confirmation, sends the
 * request on a worker thread, then returns to the UI thread to drop the row and refresh. `topicid`
 * and `floor` must be set before rows are clicked, because the click handlers read them.
 */
package com.lanreto.xpbuy.bbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreto.xpbuy.ActivityForumFloor;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.ExpressionImageGetter;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.comm.SimpleImageLoader;
import com.lanreto.xpbuy.login.LoginActivity;
import com.lanreto.xpbuy.module.BBSContentLayout;
import com.lanreto.xpbuy.obj.Obj_TopicItemContent;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContentAdapter extends BaseAdapter {
	
	/**
	 * Each map is one post, keyed "headimg", "poster", "posterid", "time", "yinyong", "content",
	 * "id" and, for the first floor, "title".
	 */
	private List<Map<String, Object>> listItems;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Floor number of the first row. Each row's label is floor + position, and only floor 0 at
	 * position 0 gets the topic-starter label.
	 */
	private int floor;
	/**
	 * Read by the reply and edit handlers at click time, not when the row is bound. It stays 0 if
	 * setTopicid is never called.
	 */
	private int topicid;
	private String newsUrl;
	private boolean isComment;
	/**
	 * True casts the context to ActivityForumFloor, false to BBSTopicContent, wherever the adapter
	 * calls back into its host.
	 */
	private boolean flag = false;
	
	/**
	 * Leaves floor at 0 and flag false, so the first row is labelled as the topic starter and the
	 * host is taken to be BBSTopicContent.
	 */
	public ContentAdapter(Context context, List<Map<String, Object>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	public ContentAdapter(Context context, List<Map<String, Object>> listItems,
			int floor, boolean flag) {
		this.context = context;
		this.listItems = listItems;
		this.floor = floor;
		this.flag = flag;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}

	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Holder pattern: a new row is inflated once and its child views are cached in a ViewContent
	 * stored as the tag, and recycled rows reuse that holder.
	 */
	public View getView(final int itemPosition, View view, ViewGroup arg2) {
		ViewContent vc = null;
		if (view == null) {
			mInflater = LayoutInflater.from(context);
			view = mInflater.inflate(R.layout.topic_content_item, null);
			vc = new ViewContent();
			vc.headImg = (ImageView) view.findViewById(R.id.headImg);
			vc.posterTv = (TextView) view.findViewById(R.id.posterTv);
			vc.floorTv = (TextView) view.findViewById(R.id.floorTv);
			vc.timeTv = (TextView) view.findViewById(R.id.timeTv);
			vc.yinyongTv = (TextView) view.findViewById(R.id.yinyongTv);
			vc.replyTv = (TextView) view.findViewById(R.id.replyTv);
			vc.editTv = (TextView) view.findViewById(R.id.editTv);
			vc.delTv = (TextView) view.findViewById(R.id.delTv);
			vc.contentLayout = (BBSContentLayout) view.findViewById(R.id.contentLayout);
			view.setTag(vc);
		} else {
			vc = (ViewContent) view.getTag();
		}
		Map<String, Object> map = listItems.get(itemPosition);
		String headImg = (String) map.get("headimg");
		String poster = (String) map.get("poster");
		// Names longer than 8 characters keep their first 7 plus "...": a 10-character
		// "abcdefghij" becomes "abcdefg...". An 8-character name is shown unchanged.
		if (poster.length() > 8) {
			 poster = poster.substring(0, 7) + "...";
		}
		final int posterid = (Integer) map.get("posterid");
		// For example, floor 20 and position 3 give "23楼".
		String flooer = (floor + itemPosition) + "楼";
		if (itemPosition == 0 && floor == 0) {
			flooer = "楼主";
		}
		String time = (String) map.get("time");
		String yinyong = (String) map.get("yinyong");
		
		final List<Obj_TopicItemContent> lTopicItemContent = 
			(List<Obj_TopicItemContent>) map.get("content");
		
		// Listeners are replaced on every bind, so the position they capture always belongs to the
		// row now shown.
		final int itemPosition1 = itemPosition;
		
		// setFlags replaces all paint flags with underline only, so anti-aliasing is switched back
		// on afterwards.
		vc.replyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		vc.replyTv.getPaint().setAntiAlias(true);
		vc.editTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		vc.editTv.getPaint().setAntiAlias(true);
		vc.delTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		vc.delTv.getPaint().setAntiAlias(true);

		// Visibility is set in both branches because a recycled row keeps whatever state its last
		// post left.
		if (UserInfo.isAdmin()) {
			vc.delTv.setVisibility(View.VISIBLE);
		} else {
			vc.delTv.setVisibility(View.GONE);
		}
		
		if (posterid == UserInfo.UserId) {
			vc.editTv.setVisibility(View.VISIBLE);
		} else {
			vc.editTv.setVisibility(View.GONE);
		}
		vc.replyTv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// A user id of 0 means no one is logged in, so the user is sent to LoginActivity
				// instead.
				if (UserInfo.UserId == 0) {
					Intent intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,PostTopic.class);
					// The row's own id goes as "yinyongid" with posttype 2.
					intent.putExtra("yinyongid", (Integer) listItems.get(itemPosition1).get("id"));
					intent.putExtra("posttype", 2);
					intent.putExtra("topicid",topicid);
					if (flag) {
						((ActivityForumFloor)context).startActivityForResult(intent, 0);
					} else {
						((BBSTopicContent)context).startActivityForResult(intent, 0);
					}
				}
				
			}
		});
		vc.editTv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent(context,EditTopic.class);
				// The first floor (楼主) is the topic itself and is edited as posttype 1 with its
				// title. Other rows are replies, edited as posttype 3 by id. EditTopic switches on
				// these same two values.
				if (floor + itemPosition1 == 0) {
					intent.putExtra("topicid", topicid);
					intent.putExtra("posttype", 1);
					intent.putExtra("title", (String)listItems.get(itemPosition1).get("title"));	
				} else {
					intent.putExtra("replyid",(Integer) listItems.get(itemPosition1).get("id"));
					intent.putExtra("posttype", 3);
				}
				// Passes the row's body list to EditTopic, which reads it back with
				// getSerializableExtra("content") to pre-fill the editor.
				intent.putExtra("content", (Serializable)lTopicItemContent);
				if (flag) {
					((ActivityForumFloor)context).startActivityForResult(intent, 0);
				} else {
					((BBSTopicContent)context).startActivityForResult(intent, 0);
				}
			}
		});
		vc.delTv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Deleting the first floor removes the whole topic through the host activity's dialog.
				if (floor + itemPosition1 == 0) {
					if (flag) {
						((ActivityForumFloor)context).delTopicDialog();
					} else {
						((BBSTopicContent)context).delTopicDialog();
					}
				} else {
					delReplyDialog(itemPosition1);
				}
			}

		});
		SimpleImageLoader.display(vc.headImg, headImg,R.drawable.default_headimg);
		vc.posterTv.setText(poster);
		vc.floorTv.setText(flooer);
		vc.timeTv.setText(time);
		// Both null and empty values hide the quote view.
		if (yinyong == null || yinyong.equals("")) {
			vc.yinyongTv.setVisibility(View.GONE);
		} else {
			vc.yinyongTv.setVisibility(View.VISIBLE);
			// Face codes are converted first, then the text is parsed as HTML, with
			// ExpressionImageGetter supplying the inline images.
			yinyong = BBSFaceUtil.replaceFace(yinyong);
			vc.yinyongTv.setText(Html.fromHtml(yinyong,new ExpressionImageGetter(context),null));
		}
		// Cleared first because a recycled layout still holds the previous post's blocks.
		vc.contentLayout.removeAllViews();
		for (int i=0;i<lTopicItemContent.size();i++) {
			Obj_TopicItemContent topicItemContent = lTopicItemContent.get(i);
			String content = topicItemContent.getContent();
			int type = topicItemContent.getType(); 
			// Type 0 adds a text block and type 1 adds a url block. Other types are skipped.
			if (type == 0) {
				vc.contentLayout.addContent(content, "text");
			} else if (type == 1) {
				vc.contentLayout.addContent(content, "url");
			}
		}
		return view;
	}
	
	/**
	 * On confirm, delReply runs on a new thread so the network call stays off the UI thread.
	 */
	private void delReplyDialog(final int position) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("确定删除该回复？");
		dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface arg0, int arg1) {
				new Thread(new Runnable() {
					
					public void run() {
						delReply(position);
					}
				}).start();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Sends the row's id as "postid". Any exception leaves isSuc false, which shows the failure
	 * toast.
	 */
	private void delReply(final int position) {
		String url = "Pub/dealer?action=delreply";
		List<NameValuePair> lnvp = new ArrayList<NameValuePair>();
		lnvp.add(new BasicNameValuePair("postid", "" 
				+ (Integer)listItems.get(position).get("id")));
		boolean isSuc = false;
		try {
			isSuc = Pub.SetObj(url, lnvp, Boolean.class);
		} catch (Exception e) {}
		// This method runs on a worker thread, so the toast and list change are posted to the
		// host's UI thread.
		if (isSuc) {
			if (flag) {
				((ActivityForumFloor)context).runOnUiThread(new Runnable() {
					
					public void run() {
						UIUtil.toast("成功");
						// Removes the row at the position captured when delete was pressed, then
						// redraws the list.
						listItems.remove(position);
						notifyDataSetChanged();
					}
				});
			} else {
				((BBSTopicContent)context).runOnUiThread(new Runnable() {
					
					public void run() {
						UIUtil.toast("成功");
						listItems.remove(position);
						notifyDataSetChanged();
					}
				});
			}
		} else {
			if (flag) {
				((ActivityForumFloor)context).runOnUiThread(new Runnable() {
					
					public void run() {
						UIUtil.toast("失败");
					}
				});
			} else {
				((BBSTopicContent)context).runOnUiThread(new Runnable() {
					
					public void run() {
						UIUtil.toast("失败");
					}
				});
			}
		}
	}
	
	/**
	 * Cached child views of one row, kept in the row view's tag.
	 */
	public final class ViewContent {
		public ImageView headImg;
		public TextView posterTv;
		public TextView floorTv;
		public TextView timeTv;
		public TextView yinyongTv;
		public TextView replyTv;
		public TextView editTv;
		public TextView delTv;
		public BBSContentLayout contentLayout;
	}

}
