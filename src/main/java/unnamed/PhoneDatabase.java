/*
 * Keeps a local SQLite table of phone numbers behind a lazily created single instance whose helper
 * is static. isValid stores a non-empty number, toInteger looks one up and leaves its cursor open
 * in a field, and closeCursor or close release it. close also closes the helper and clears the
 * instance, so the next getInstance builds a new one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class PhoneDatabase implements StringParser {
	private static final String DB_NAME = "aldedor_database";
	/**
	 * Raising this number makes onUpgrade drop and recreate the phone table, which discards every
	 * stored number.
	 */
	private static final int DB_VERSION = 39;
	private static PhoneDatabase instance = null;
	private static DatabaseHelper helper = null;
	private Cursor cursor = null;

	/**
	 * 创建新实例的时候，需要传递一个应用上下文对象，以便后面使用
	 */
	private PhoneDatabase(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * 获取PhoneDatabase实例
	 */
	public static PhoneDatabase getInstance(Context context) {
		// Once the instance exists, the context passed in later calls is ignored.
		return instance == null ? (instance = new PhoneDatabase(context)) : instance;
	}

	/**
	 * 获取数据库连接，true表示读写，false表示只读
	 */
	public SQLiteDatabase getDatabase(boolean isWritable) {
		return isWritable ? helper.getWritableDatabase() : helper
				.getReadableDatabase();
	}

	/**
	 * 释放游标和数据库帮助类（Cursor、PhoneDatabase.helper）
	 */
	public void close() {
		if (instance != null) {
			if (cursor != null) {
				cursor.close();
			}
			if (helper != null) {
				helper.close();
			}
			instance = null;
		}
	}

	/**
	 * 释放游标资源
	 */
	public void closeCursor() {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 重建数据库中所有的表的名字和结构
	 */
	public void rebuildTables() {
		SQLiteDatabase db = getDatabase(true);
		helper.dropAndRecreate(db);
		db.close();
	}

	/**
	 * 添加电话号码，号码为空时返回false
	 */
	@Override
	public boolean isValid(String token) {
		boolean valid = true;
		if (TextUtils.isEmpty(token)) {
			valid = false;
		} else {
			ContentValues value = new ContentValues();
			value.put("telephone", token);
			// The table has no unique constraint, so the same number can be inserted repeatedly.
			getDatabase(true).insert("phone", null, value);
		}
		return valid;
	}

	/**
	 * 判断该号码是否在本地有备份，参数为电话号码
	 */
	@Override
	public Integer toInteger(String token) {
		cursor = getDatabase(false).query("phone", null, "telephone=?",
				new String[] { String.valueOf(token) }, null, null, null);
		// A non-null result means at least one row matched; the value returned is the id column's
		// index in the cursor, and the cursor stays open until closeCursor or close.
		return cursor != null && cursor.moveToNext() ? cursor
				.getColumnIndex("id") : null;
	}

	/**
	 * 定义表的结构，并负责建表和升级
	 */
	class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 添加电话本地缓存
			db.execSQL("create table if not exists phone ( "
					+ "id integer primary key autoincrement,"
					+ "telephone varchar2(11)" + ")");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			dropAndRecreate(db);
		}

		private void dropAndRecreate(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS phone");
			onCreate(db);
		}
	}

}
