package com.lanreto.xpbuy.cartype;

import android.content.Context;

import com.lanreto.xpbuy.bbs.BbsExpandableAdapter;

import java.util.List;

/**
 * Provinces as groups, their cities as children, in the same rows as the forum's letter list.
 */
public class ChooseCityExpandableAdapter extends BbsExpandableAdapter {
	public ChooseCityExpandableAdapter(Context context, List<String> groupArray, List<List<String>> childArray) {
		super(context, groupArray, childArray);
	}
}
