package net.zalnemex.bulb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * Reads and writes the app's local database (CreateDataBase). One open connection is shared by
 * the whole app, so the upload service and the screens can use it at the same time. Values go
 * in as text and come out as text; arguments are bound, never pasted into the SQL.
 */
public class DataBaseDAO {

	private static final String LOGTAG = DataBaseDAO.class.getSimpleName();
	private static CreateDataBase helper;
	private static Context helperContext;

	private final SQLiteDatabase db;

	public DataBaseDAO(Context context) {
		db = helper(context.getApplicationContext()).getWritableDatabase();
	}

	private static synchronized CreateDataBase helper(Context appContext) {
		if (helper == null || helperContext != appContext) {
			helper = new CreateDataBase(appContext);
			helperContext = appContext;
		}
		return helper;
	}

	/** Rows of a query, each a map column -> value; an empty list when the query fails. */
	public List<Map<String, Object>> select(String sql, String[] args) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, args);
			String[] columns = c.getColumnNames();
			while (c.moveToNext()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], c.getString(i));
				}
				rows.add(row);
			}
		} catch (Exception e) {
			Log.e(LOGTAG, "select failed: " + sql, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rows;
	}

	/** @return the new row's _id, -1 on failure */
	public long insert(String tableName, Map<String, Object> data) {
		try {
			return db.insert(tableName, null, values(data));
		} catch (Exception e) {
			Log.e(LOGTAG, "insert into " + tableName + " failed", e);
			return -1;
		}
	}

	/** @return the number of rows changed, -1 on failure */
	public int update(String tableName, Map<String, Object> data, String whereClause, String[] whereArgs) {
		try {
			return db.update(tableName, values(data), whereClause, whereArgs);
		} catch (Exception e) {
			Log.e(LOGTAG, "update of " + tableName + " failed", e);
			return -1;
		}
	}

	/** @return the number of rows deleted, -1 on failure */
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		try {
			return db.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			Log.e(LOGTAG, "delete from " + tableName + " failed", e);
			return -1;
		}
	}

	/** Runs a statement that returns nothing; 0 when it ran, -1 on failure. */
	public int exeSQL(String sql) {
		try {
			db.execSQL(sql);
			return 0;
		} catch (Exception e) {
			Log.e(LOGTAG, "sql failed: " + sql, e);
			return -1;
		}
	}

	private static ContentValues values(Map<String, Object> data) {
		ContentValues cv = new ContentValues();
		if (data != null) {
			for (Object key : data.keySet()) {
				cv.put(String.valueOf(key), MapUtils.getString(data, key, ""));
			}
		}
		return cv;
	}
}
