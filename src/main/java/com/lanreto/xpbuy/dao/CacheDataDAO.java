/*
 * Stores CacheObj instances in the cachedata_t table as Java-serialized blobs keyed by their ID,
 * and reads or deletes them by that key. Each method asks the shared EPGDatabase singleton for a
 * writable or readable SQLiteDatabase on each call, so the table must already exist through the
 * helper's onCreate. insertCacheObj replaces any earlier row for the same key, and fetchCacheObj
 * deserializes the first matching row back into a CacheObj.
 */
package com.lanreto.xpbuy.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lanreto.xpbuy.comm.CacheObj;
import com.lanreto.xpbuy.db.DBContent.CheCacheData.Columns;
import com.lanreto.xpbuy.db.EPGDatabase;
import com.lanreto.xpbuy.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheDataDAO {

	private final static String TAG = "CacheDataDAO" ;
	protected EPGDatabase m_database;

	public CacheDataDAO(Context context) {
		m_database = EPGDatabase.getInstance(context);
	}
	/**
	 * 将CacheObj对象插入数据库
	 * @param obj 要插入的对象
	 */
	public boolean insertCacheObj(CacheObj obj) {
		// Deleting first keeps at most one row per key through this method; the delete and the
		// insert are separate statements, so a failure after the delete leaves no row for that ID
		// and returns false.
		String sqlstr = "DELETE FROM cachedata_t WHERE cache_name=?;";
		Object[] deleteArgs = new Object[] { obj.ID };
		SQLiteDatabase db = m_database.getDb(true);
		try {
			db.execSQL(sqlstr, deleteArgs);
			Log.i(TAG , "Cached Item erased.");

			sqlstr = "insert into cachedata_t ("
					+ Columns.CACHE_NAME
					+ "," + Columns.CACHE_OBJ
					+ ") values (?,?);";
			SQLiteStatement statement = db.compileStatement(sqlstr);
			statement.bindString(1, obj.ID);
			// The whole object graph is serialized into memory with ObjectOutputStream; flush
			// pushes any buffered bytes into bout before toByteArray reads them.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bout);
			out.writeObject(obj);
			out.flush();
			statement.bindBlob(2, bout.toByteArray());
			statement.execute();
			statement.close();
			bout.close();
			out.close();

			Log.i(TAG , "insert cached Item successfully");

		} catch (Exception ex) {
			Log.d("异常：" + ex);
			return false;
		}
		return true;
	}
	
	/**
	 * 根据cache name从数据库删除Cache
	 */
	public int deleteCacheObj(String cache_name) {
		String sqlstr = "DELETE FROM cachedata_t WHERE cache_name=?;";
		SQLiteDatabase db = m_database.getDb(true);
		try {
			db.execSQL(sqlstr, new Object[] { cache_name });

		} catch (Exception ex) {
			return -1;
		}
		// Returns 1 whenever the statement runs, even if no row matched, and -1 only when execSQL
		// throws.
		return 1;
	}
	
	/**
	 * 根据cache name从数据库获取Cache对象
	 */
	public CacheObj fetchCacheObj(String cache_name){
		Cursor cur = null;
		byte[] bytes = null;
		SQLiteDatabase db = m_database.getDb(false);
		String[] col = new String[1];
		col[0] = "cache_obj" ;
		String strWhere = "cache_name=?" ;
		CacheObj obj = null ;
		try{
			cur = db.query("cachedata_t", col, strWhere, new String[] { cache_name }, null, null, null);
			int cnt = cur.getCount();
			if(cnt >0 ){
				cur.moveToFirst();
				bytes = cur.getBlob(0);
			}
			// With no matching row, bytes stays null and building the stream throws; the empty
			// catch then leaves obj null, as it does for a blob that fails to deserialize or cast.
			ObjectInputStream i = new ObjectInputStream(new ByteArrayInputStream(bytes));
			obj = (CacheObj) i.readObject();
		}catch(Exception e){

		}
		if (cur != null) {
			cur.close();
		}
		return obj ;
	}

}
