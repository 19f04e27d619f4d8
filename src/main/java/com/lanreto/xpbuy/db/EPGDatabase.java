/*
 * Wraps one SQLiteOpenHelper for the "epg.db" file behind a process-wide singleton. The helper
 * creates the cache table and its index on first open. On a version rise it drops and recreates
 * the table, so stored rows are lost. Callers get a database through getDb, and close releases the
 * helper and clears the singleton so the next getInstance builds a fresh one.
 */
package com.lanreto.xpbuy.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EPGDatabase {
	
	private static final String TAG = EPGDatabase.class.getSimpleName();
	private static final String DATABASE_NAME = "epg.db";
	public static final int DATABASE_VERSION = 1;

	private static EPGDatabase sInstance = null;

	private DatabaseHelper mOpenHelper = null;

	private EPGDatabase(Context c) {
		mOpenHelper = new DatabaseHelper(c);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the Context from the
	 * first call is kept and later ones are ignored.
	 */
	public static synchronized EPGDatabase getInstance(Context c) {
		if (sInstance == null) {
			sInstance = new EPGDatabase(c);
		}
		return sInstance;
	}
	

	public SQLiteOpenHelper getSQLiteOpenHelper() {
		return mOpenHelper;
	}

	public SQLiteDatabase getDb(boolean canWrite) {
		if (canWrite) 
			return mOpenHelper.getWritableDatabase();
		else return mOpenHelper.getReadableDatabase();
	}

	public void close() {
		if (sInstance != null) {
			mOpenHelper.close();
			sInstance = null;
		}
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// The helper opens version 1; onUpgrade runs only when this number exceeds the version
			// stored in the file.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d(TAG, "Create Database.");
			createAllTables(db);
			createAllIndexes(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d(TAG, "Upgrade Database.");
			resetAllTables(db, oldVersion, newVersion);
			createAllIndexes(db);
		}
	}

	private static void createAllTables(SQLiteDatabase db) {
		db.execSQL(DBContent.CheCacheData.getCreateSQL());
	}

	private static void dropAllTables(SQLiteDatabase db) {

		db.execSQL(DBContent.CheCacheData.getDropSQL());

	}
	
    private static void resetAllTables(SQLiteDatabase db, int aOldVersion,
            int aNewVersion) {
        // A failing drop, such as when the table is missing, is logged and skipped so that the
        // create below still runs.
        try {
            dropAllTables(db);
        } catch (SQLException sqle) {
            Log.e(TAG, "resetAllTables ERROR!");
        }
        // then create those that should exist in the new version of the
        // database
        createAllTables(db);

    }


	private static void createAllIndexes(SQLiteDatabase db) {
		db.execSQL(DBContent.CheCacheData.getCreateIndexSQL());


	}
}
