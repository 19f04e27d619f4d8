/*
 * Holds the table and column names for the cache table and builds the SQL text EPGDatabase runs to
 * create, drop and index it. For example, getCreateSQL gives "CREATE TABLE cachedata_t( cache_name
 * TEXT,cache_obj BLOB); ".
 */
package com.lanreto.xpbuy.db;

public abstract class DBContent {

	public static class CheCacheData {
		public final static String TABLE_NAME = "cachedata_t";
		public static class Columns{

			public final static String CACHE_NAME = "cache_name";
			public final static String CACHE_OBJ = "cache_obj";
		}

		public static String getCreateSQL() {
			String createString = TABLE_NAME + "( " 
					+ Columns.CACHE_NAME + " TEXT" + ","
					+ Columns.CACHE_OBJ + " BLOB); ";

			return "CREATE TABLE " + createString;
		}

		public static String getDropSQL() {
			return "DROP TABLE " + TABLE_NAME;
		}

		public static String[] getIndexColumns() {
			return new String[] {Columns.CACHE_NAME ,  Columns.CACHE_OBJ};
		}

		/**
		 * The index covers only cache_name, the column CacheDataDAO filters and deletes on.
		 */
		public static String getCreateIndexSQL() {

			return "CREATE INDEX " + TABLE_NAME + "_idx" + " ON " + TABLE_NAME
					+ " ( " + Columns.CACHE_NAME + " );";

		}

	}


}
