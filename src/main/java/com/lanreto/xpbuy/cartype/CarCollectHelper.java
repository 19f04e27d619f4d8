/*
 * Keeps the PK car collection in the private SharedPreferences file "carCollect", as one JSON
 * string under the key "hasCollect" shaped {"collectList":[...]}. Every read parses the whole
 * string. Every change reads the list, edits it and writes the whole list back with commit, so
 * each call starts from the last committed list.
 */
package com.lanreto.xpbuy.cartype;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.obj.Obj_CarCollect;
import com.lanreto.xpbuy.obj.Obj_CarCollect_List;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CarCollectHelper {
	private static Gson gson = new Gson();
	private static Context context=MyApplication.getAppContext();
	
	/**
	 * Set up when the class is first used, so MyApplication's context must already exist by then.
	 */
	private static SharedPreferences spf = context.getSharedPreferences("carCollect", Context.MODE_PRIVATE);
	
	/*
	 * 对象转Json数据
	 */
	public static String ListToJson(List<Obj_CarCollect> collectList){
		
		// The Gson array is wrapped in an object so that JsonToList can parse it as
		// Obj_CarCollect_List; an empty list gives {"collectList":[]}.
		return "{\"collectList\":"+gson.toJson(collectList)+"}";
	}
	
	/*
	 * Json数据转对象
	 */
	public static List<Obj_CarCollect> JsonToList(String json){
		Obj_CarCollect_List oClist=gson.fromJson(json, Obj_CarCollect_List.class);
		return oClist.getCollectList();
	}
	
	public static List<Obj_CarCollect> getCollectList(){
		List<Obj_CarCollect> collectList;
		// When nothing is stored, a new empty list is returned rather than null.
		String jsonStr =spf.getString("hasCollect", "");
		if(jsonStr.equals("")){
			collectList=new ArrayList<Obj_CarCollect>();
		}else{
			collectList=JsonToList(jsonStr);
		}
		return collectList;
	}
	
	/*
	 * 存储车型收藏数组
	 */
	public static boolean saveCollect(Obj_CarCollect occ){
		List<Obj_CarCollect> collectList=getCollectList();
		// No duplicate check happens here, so saving the same model twice stores it twice.
		collectList.add(occ);
		String json=ListToJson(collectList);
		SharedPreferences.Editor editor=spf.edit();
		editor.putString("hasCollect", json);
		// commit writes synchronously and returns whether the write succeeded, which the list
		// adapter uses to decide the button state.
		return editor.commit();
	}
	
	/*
	 * 删除车型收藏中的position位置
	 * @param position 删除的位置
	 */
	public static boolean deleteCollect(int position){
		List<Obj_CarCollect> collectList=getCollectList();
		// An index outside the list throws IndexOutOfBoundsException before anything is written.
		collectList.remove(position);
		String json=ListToJson(collectList);
		SharedPreferences.Editor editor=spf.edit();
		editor.putString("hasCollect", json);
		return editor.commit();
	}
}
