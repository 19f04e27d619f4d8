/*
 * Shows every entry of BBSFaceUtil.faceRes as a grid cell. Each resource id goes into its own map
 * under the key "face", which SimpleAdapter binds to the faceIv ImageView of a faceview_item cell,
 * so grid position i shows faceRes[i].
 */
package com.lanreto.xpbuy.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.bbs.BBSFaceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceGridView extends GridView {
	public FaceGridView(Context context) {
		this(context,null);
	}
	
	public FaceGridView(Context context,AttributeSet attr){
		super(context,attr);
		List<Map<String, Integer>> listitems = new ArrayList<Map<String, Integer>>();
		for (int i = 0; i < BBSFaceUtil.faceRes.length; i++) {
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("face", BBSFaceUtil.faceRes[i]);
			listitems.add(map);
		}
		SimpleAdapter sAdapter = new SimpleAdapter(context, listitems, R.layout.faceview_item,
						new String[] { "face" }, new int[] { R.id.faceIv });
		setAdapter(sAdapter);
	}
}
