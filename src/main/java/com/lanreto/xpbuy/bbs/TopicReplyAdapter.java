/*
 * Binds reply maps with content, time and author keys to rows whose body is a WebView. formatHtml
 * rewrites the reply HTML before loading. Matching small images become centred thumbnails and
 * other images become a text link; every image gets an onClick that calls the imgClick JavaScript
 * bridge, and href attributes are stripped. The bridge, ImgClick, opens BigImage with the image
 * URL.
 */
package com.lanreto.xpbuy.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.module.MyWebView;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicReplyAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> listItems;

	public TopicReplyAdapter(Context context, List<Map<String, String>> listItems) {
		this.context = context;
		this.listItems = listItems;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ListViewItems listViewitem = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_reply_item, null);

			listViewitem = new ListViewItems(); 
			listViewitem.contentView = (MyWebView) convertView.findViewById(R.id.replyText);
			listViewitem.authorView = (TextView) convertView.findViewById(R.id.replyAuthorText);
			listViewitem.timeView = (TextView) convertView.findViewById(R.id.replyTimeText);

			// JavaScript and the imgClick bridge are set up once per inflated row and kept by
			// recycled rows, so the onClick that formatHtml adds can call showBigImage.
			listViewitem.contentView.getSettings().setJavaScriptEnabled(true);
			listViewitem.contentView.addJavascriptInterface(new ImgClick(), "imgClick");
			
			convertView.setTag(listViewitem);
		} else {
			listViewitem = (ListViewItems) convertView.getTag();
		}

		String content = listItems.get(position).get("content");
		String time = listItems.get(position).get("time");
		String author = listItems.get(position).get("author");
		

		// A null base URL loads the rewritten markup as a standalone document.
		listViewitem.contentView.loadDataWithBaseURL(null, formatHtml(content), "text/html", "utf-8", null);
		listViewitem.authorView.setText(author);
		listViewitem.timeView.setText(time);

		return convertView;
	}

	public final class ListViewItems {
		public MyWebView contentView;
		public TextView authorView;
		public TextView timeView;
	}

	private String formatHtml(String data) {
		// Only self-closing tags ending in /> with a quoted http URL match; group 2 is the URL and
		// group 0 the whole tag.
		String regExImg = "<img (.*?)src=['\"]{1}(http://.*?)['\"]{1}(.*?)/>";
		// 图片正则
		Pattern patImg = Pattern.compile(regExImg);
		// The matcher scans the original text while data is rewritten. replace changes every copy
		// of a tag, so a repeated tag found later has nothing left to replace.
		Matcher matImg = patImg.matcher(data);
		
		// 小尺寸图片换成缩略图，其余图片换成"显示图片"链接
		while (matImg.find()) {
			String imageTag = matImg.group(0);
			String imageUrl = matImg.group(2);
			String onClickJS = " onClick=\"javascript:imgClick.showBigImage('" + imageUrl + "')\"";

			// 正则匹配，小尺寸的图保留
			String imgEx = "^http://img.autoboard.example/s.*?$";
			Pattern p = Pattern.compile(imgEx);
			Matcher m = p.matcher(imageUrl);

			// 替换图片的tag
			if (m.matches()) {
				String tImgString = imageUrl;
				// Two cuts at the last U, then a fixed suffix: sxU1U2.jpg becomes sxU1, then sx,
				// then sxU100U0.gif. The URL needs at least two U characters, or substring throws.
				tImgString = tImgString.substring(0, tImgString.lastIndexOf("U"));
				tImgString = tImgString.substring(0, tImgString.lastIndexOf("U"));
				tImgString += "U100U0.gif";
				String newImageTag = imageTag.replace(imageUrl, tImgString);

				// Drops the closing /> so the onClick attribute goes inside the tag before it is
				// closed again.
				newImageTag = "<center>" + newImageTag.substring(0, newImageTag.length() - 2) + onClickJS + "/></center><br>";
				data = data.replace(imageTag, newImageTag);
			} else {
				String newImageTag = "<center><u><font color=0000ff size=3" + onClickJS + ">显示图片</font></u></center><br><br>";
				data = data.replace(imageTag, newImageTag);
			}
		}

		// 去除其他的超链接标签（除了图片的链接）
		String regEcHref = "href=\".*?\"";
		Pattern patHref = Pattern.compile(regEcHref);
		Matcher matHref = patHref.matcher(data);

		// Every href attribute in the text is deleted, leaving links without targets; images are
		// untouched because they use src and onClick.
		while (matHref.find()) {
			String linkUrl = matHref.group();
			if (linkUrl.equals("")) {
				continue;
			}
			data = data.replace(linkUrl, "");
		}
		return data;
	}

	class ImgClick {
		/**
		 * Receives the URL written into the image's onClick and starts BigImage with it as the url
		 * extra.
		 */
		public void showBigImage(String imageUrlHtml) {
			Intent intent = new Intent(context, BigImage.class);
			intent.putExtra("url", imageUrlHtml);
			context.startActivity(intent);
		}
	}

}
