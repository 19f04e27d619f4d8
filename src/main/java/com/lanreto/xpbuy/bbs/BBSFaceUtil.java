/*
 * Converts between text face codes such as ":heart" and HTML img tags whose src is the drawable
 * resource id, and uses those tags to put emoticons into an EditText and read them back out.
 * faceRes and faceUrl are parallel arrays: index i in each names the same face, so the two must
 * keep the same length and order. replaceFace and replaceImg map codes and tags in opposite
 * directions over that shared index.
 */
package com.lanreto.xpbuy.bbs;

import android.app.Activity;
import android.text.Html;
import android.widget.EditText;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.ExpressionImageGetter;

public class BBSFaceUtil {
	public static int[] faceRes = new int[] {
		R.drawable.angel_smile,
		R.drawable.angry_smile,	
		R.drawable.broken_heart,	
		R.drawable.confused_smile,	
		R.drawable.cry_smile,	
		R.drawable.devil_smile,
		R.drawable.embaressed_smile,
		R.drawable.envelope,
		R.drawable.heart,
		R.drawable.kiss,
		R.drawable.lightbulb,
		R.drawable.omg_smile,
		R.drawable.regular_smile,
		R.drawable.sad_smile,
		R.drawable.shades_smile,
		R.drawable.teeth_smile,
		R.drawable.thumbs_down,
		R.drawable.thumbs_up,
		R.drawable.tongue_smile,
		R.drawable.whatchutalkingabout_smile,
		R.drawable.wink_smile
	};
	
	/**
	 * Must stay in step with faceRes; replaceImg and replaceFace pair the entries by index.
	 */
	public static String[] faceUrl = new String[] {
		":angel_smile",
		":angry_smile",	
		":broken_heart",	
		":confused_smile",
		":cry_smile",	
		":devil_smile",
		":embaressed_smile",
		":envelope",
		":heart",
		":kiss",
		":lightbulb",
		":omg_smile",
		":regular_smile",
		":sad_smile",
		":shades_smile",
		":teeth_smile",
		":thumbs_down",
		":thumbs_up",
		":tongue_smile",
		":whatchutalkingabout_smile",
		":wink_smile"
	};
	
	/**
	 * For example, ":kiss" becomes an img tag holding the id at faceRes[9].
	 */
	public static String replaceFace(String content){
		for(int i=0;i<faceUrl.length;i++){
			content = content.replace(faceUrl[i],"<img src='"+faceRes[i]+"'/>");
		}
		return content;
	}
	
	public static String replaceImg(String content){
		for(int i=0;i<faceUrl.length;i++){
			content = content.replace("<img src='"+faceRes[i]+"'/>", faceUrl[i]);
			// The double-quoted form, with no closing slash, covers tags as they come back from
			// Html.toHtml in getEditContent.
			content = content.replace("<img src=\""+faceRes[i]+"\">", faceUrl[i]);
		}
		return content;
	}
	
	public static String getEditContent(EditText et){
		// Paragraph tags are removed so that only inline text and image tags are left for
		// replaceImg to match.
		String s = Html.toHtml(et.getText()).trim().replace("<p>", "").replace("</p>", "");
		s = replaceImg(s);
		// Parsing the HTML again and calling toString drops the leftover markup, leaving plain
		// text with the face codes.
		s = Html.fromHtml(s).toString();
		return s;
	}
	
	public static void addFace(Activity activity,int resId){
		// The focused view must be an EditText; any other view throws a ClassCastException, and no
		// focus throws a NullPointerException.
		String html = Html.toHtml(((EditText)activity.getCurrentFocus()).getText()).replace("<p>", "").replace("</p>", "");
		// The new image tag is appended to the HTML of the existing text, and the whole text is
		// parsed again with ExpressionImageGetter so each tag is drawn as its drawable. The cursor
		// is then moved to the end of the parsed text.
		html += "<img src='"+resId+"'/>";
		((EditText)activity.getCurrentFocus()).setText(Html.fromHtml(html, new ExpressionImageGetter(activity), null));
		((EditText)activity.getCurrentFocus()).setSelection(Html.fromHtml(html).length());
	}
}
