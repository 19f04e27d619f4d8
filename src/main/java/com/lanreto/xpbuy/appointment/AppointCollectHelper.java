/*
 * Stores a list of Obj_CarCollect in the "appointCollect" SharedPreferences as one JSON string
 * under the "hasCollect" key. Each save or delete reads the whole list, changes it in memory, and
 * writes it back with a synchronous commit.
 */
package com.lanreto.xpbuy.appointment;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.obj.Obj_CarCollect;
import com.lanreto.xpbuy.obj.Obj_CarCollect_List;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//使用SharedPreferences+Json保存和读取收藏列表
public class AppointCollectHelper
{	
	private static Gson gson=new Gson();
	/**
	 * These are set when the class loads, so MyApplication's context must already be available the
	 * first time the class is used.
	 */
	private static Context context=MyApplication.getAppContext();
	private static SharedPreferences spf=context.getSharedPreferences("appointCollect", Context.MODE_PRIVATE);
	
	public static String ListToJson(List<Obj_CarCollect> collectList)
	{
		// The array is wrapped in a "collectList" object so that JsonToList can parse it back
		// through Obj_CarCollect_List.
		return "{\"collectList\":"+gson.toJson(collectList)+"}";		
	}
	
	public static List<Obj_CarCollect> JsonToList(String json)
	{
		return gson.fromJson(json, Obj_CarCollect_List.class).getCollectList();
	}
		
	//得到collectList
	public static List<Obj_CarCollect> getCollectList()
	{
		String jsonStr=spf.getString("hasCollect", "");
		List<Obj_CarCollect> collectList;
		// An empty string means nothing has been stored yet, so callers get a new empty list
		// instead of a parse attempt.
		if(jsonStr.equals(""))
			collectList=new ArrayList<Obj_CarCollect>();
		else
			collectList=JsonToList(jsonStr);
		
		return collectList;
	}
	
	//保存收藏数据data，并返回是否保存成功
	public static boolean saveCollect(Obj_CarCollect occ)
	{
		List<Obj_CarCollect> collectList = getCollectList();				//取出列表
		collectList.add(occ);												//添加数据
		String json=ListToJson(collectList);								//转换成json
		
		SharedPreferences.Editor editor=spf.edit();							//获得SharedPreferences的编辑器
		editor.putString("hasCollect", json);								//保存json到列表
		return editor.commit();												//提交修改，并返回是否保存成功
	}
	
	//删除收藏数据，并返回是否保存成功
	public static boolean deleteCollect(int index)
	{		
		List<Obj_CarCollect> collectList = getCollectList();				//取出列表
		// An index outside the list throws IndexOutOfBoundsException before anything is written,
		// and the stored list stays as it was.
		collectList.remove(index);											//删除数据
		String json=ListToJson(collectList);								//转换成json
		
		SharedPreferences.Editor editor=spf.edit();							//获得SharedPreferences的编辑器
		editor.putString("hasCollect", json);								//保存json到列表
		return editor.commit();												//提交修改，并返回是否保存成功
	}
	
}
