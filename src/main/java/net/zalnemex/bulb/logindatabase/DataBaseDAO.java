/*
 * Wraps a CreateDataBase helper and offers table-level select, insert, update and delete, plus raw
 * SQL execution, with rows returned as lists of column-name-to-string maps. Each public operation
 * first points the shared db field at a handle from openDBRead or openDBWrite, then does its work,
 * then calls closeDB in a finally block, so no handle stays open between calls. Caught failures
 * are logged and turned into sentinel results (null, -1 or -2) instead of being thrown. The file
 * lives under the app's files directory in a "shared" folder, and its version comes from a string
 * resource.
 */
package net.zalnemex.bulb.logindatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalnemex.bulb.androidstandard.shared.R;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class DataBaseDAO {
	public static String dataBaseName = "test12126.db3";

	private static String logTag = "DataBaseDAO";
	public SQLiteDatabase db;
	public CreateDataBase dbh;

	public DataBaseDAO(Context context) {

		// dbh is an instance field, so each new DAO builds its own helper.
		if (dbh == null) {
			Log.d(logTag, "init database");

			// A non-numeric resource value throws NumberFormatException here, outside the try, to
			// the caller.
			int newVersion = Integer.valueOf(context.getString(R.string.databaseversion));
			// SQLiteOpenHelper rejects versions below 1, so a value of "0" or "-3" becomes 1.
			if (newVersion < 1) {
				newVersion = 1;
			} else {
				newVersion = Integer.valueOf(context.getString(R.string.databaseversion));
			}

			String rootPath = context.getFilesDir().getAbsolutePath();

			Log.d(logTag, "数据库路径" + rootPath);
			try {
				if (StringUtils.isNotEmpty(rootPath)) {
					// The database path becomes <filesDir>/shared/test12126.db3. mkdir creates
					// only this last folder, because the files directory already exists.
					String path = rootPath + "/shared";
					File f = new File(path);
					if (!f.exists()) {
						f.mkdir();
					}
					// An absolute path makes the helper open that exact file rather than a file in
					// the default databases directory.
					dbh = new CreateDataBase(context, path + "/" + dataBaseName, newVersion);
				} else {
					// A bare name places the file in the app's default databases directory.
					dbh = new CreateDataBase(context, dataBaseName, newVersion);
				}

			} catch (Exception e) {
				// If this fails, dbh stays null and the exception is only printed.
				e.printStackTrace();
			}
		}

	}

	// ////////////////对表的增删改查

	/**
	 * 查询表中所有数据，返回 List<Map<String,Object>>
	 * 
	 * @param tableName
	 * @return 最外层List为结果集。 Map为单条记录 ：字段名-值
	 */
	public List<Map<String, Object>> selectAll(String tableName) {
		try {
			this.openDBRead();
			// The column list holds _id twice. Both entries write the same map key, so each row
			// map keeps _id once.
			Cursor c = db.rawQuery("select _id , * from " + tableName, null);

			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			String[] colName = c.getColumnNames();

			while (c.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < colName.length; i++) {
					// Every value is read as a string. SQL NULL comes back as a null map value.
					map.put(c.getColumnName(i), c.getString(i));
				}
				data.add(map);
			}
			c.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "查询数据库失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			closeDB();
		}
		// Reached only after a caught exception, so null tells failure apart from an empty table,
		// which gives an empty list.
		return null;
	}

	/**
	 * 根据sql返回 List<Map<String,Object>>
	 * 
	 * @param sql
	 * @param params
	 * @return 最外层List为结果集。 Map为单条记录 ：字段名-值
	 */
	public List<Map<String, Object>> select(String sql, String[] params) {
		Log.d(logTag, "开始查询数据库");
		try {
			this.openDBRead();
			// params bind to the ? placeholders in order. A null array means there is nothing to
			// bind.
			Cursor c = db.rawQuery(sql, params);
			// 遍历结果
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			String[] colName = c.getColumnNames();
			while (c.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < colName.length; i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				data.add(map);
			}
			c.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "查询数据库失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			closeDB();
		}
		return null;
	}

	/**
	 * 根据sql返回 List<Map<String,Object>>
	 * 
	 * @param sql
	 * @param params
	 * @param pageIndex
	 * @param pageSize
	 * @return 最外层List为结果集。 Map为单条记录 ：字段名-值
	 */
	public List<Map<String, Object>> select(String sql, String[] params, int pageIndex, int pageSize) {
		// pageIndex is zero-based here. For example, pageSize 20 and pageIndex 2 append " limit 20
		// offset 40". A pageSize of 0 or less leaves the SQL unchanged.
		if (pageSize > 0) {
			pageIndex = pageIndex < 0 ? 0 : pageIndex;
			sql = sql + " limit " + pageSize + " offset " + (pageSize * pageIndex);
		}
		try {
			this.openDBRead();
			Cursor c = db.rawQuery(sql, params);

			// 遍历结果
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			String[] colName = c.getColumnNames();
			while (c.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < colName.length; i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				data.add(map);
			}
			c.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "查询数据库失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			closeDB();
		}
		return null;
	}

	/**
	 * 根据表明、条件删除对应的数据
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param whereArgs
	 * @return 成功返回0，失败返回-1
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		try {
			this.openDBWrite();
			// The count of deleted rows is dropped. 0 only means no exception was thrown.
			db.delete(tableName, whereClause, whereArgs);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "删除数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
			return -1;
		} finally {
			closeDB();
		}

	}

	/**
	 * 删除table中所有的数据
	 * 
	 * @param tableName
	 */
	public int deleteAll(String tableName) {
		try {
			this.openDBWrite();
			// An empty where clause adds no WHERE, so every row of the table is removed.
			db.delete(tableName, "", new String[] {});
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, "删除数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
			return -1;
		} finally {
			closeDB();
		}

	}

	/**
	 * 往表中插入数据
	 * 
	 * @param tableName
	 * @param data
	 * @return 新插入行的ID，失败返回-2
	 */
	public long insert(String tableName, Map<String, Object> data) {

		Set<String> set = data.keySet();
		// An empty map returns -2 without opening the database.
		if (set.size() > 0) {
			try {
				this.openDBWrite();
				ContentValues values = new ContentValues();
				for (String key : set) {
					// Each value is stored as its string form, and null values become "".
					values.put(key, MapUtils.getString(data, key, ""));
				}
				// The platform insert returns -1 when the row is not written, so callers may see
				// -1 as well as -2.
				return db.insert(tableName, null, values);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(logTag, "插入数据库数据失败，错误信息 ：" + e.getLocalizedMessage());

			} finally {
				closeDB();
			}

		}
		return -2;
	}

	/**
	 * 往表中插入数据（list）
	 * 
	 * @param tableName
	 * @param list
	 * @return 成功返回1，失败返回-2
	 */
	public long insertList(String tableName, List<Map<String, Object>> list) {
		Log.d("DatabaseDao", "insertList start");
		try {
			this.openDBWrite();
			// The column list comes from the first map. An empty list throws here, which the catch
			// turns into -2.
			Set<String> set = list.get(0).keySet();
			Iterator<String> ite = set.iterator();
			String colName = "";
			String valueStr = "";

			while (ite.hasNext()) {
				String temp = ite.next();
				// For the keys {name, age}, this builds "INSERT INTO t (name , age) VALUES (? ,
				// ?)".
				colName = colName + (colName.equalsIgnoreCase("") ? temp : " , " + temp);
				valueStr = valueStr + (valueStr.equalsIgnoreCase("") ? "?" : " , ?");
			}
			// 拼接sql语句
			String sql = "INSERT INTO " + tableName + " (" + colName + ") VALUES (" + valueStr + ")";
			// All rows commit together, or none are kept if any execute throws.
			db.beginTransaction();
			// SQL程序的PreparedStatement
			SQLiteStatement stat = null;
			try {
				stat = db.compileStatement(sql); // 预编译语句
				for (Map<String, Object> map : list) {
					// The same key set is iterated again for every map, so bind positions follow
					// the column order. Keys missing from a later map bind "".
					ite = set.iterator();
					int index = 1;
					while (ite.hasNext()) {
						String temp = MapUtils.getString(map, ite.next(), "");
						stat.bindString(index, temp);
						index++; // 宿主变量索引
					}
					stat.execute(); // 执行
					// Bindings are cleared so no value carries over to the next row.
					stat.clearBindings();
				}

				// 设置事务标志为成功
				db.setTransactionSuccessful();
			} finally {
				if (stat != null) {
					stat.close();
				}
				// endTransaction commits only if setTransactionSuccessful was reached; otherwise
				// it rolls back.
				db.endTransaction(); // 结束事务
			}

			return 1;
		} catch (Exception e) {
			Log.e(logTag, "插入数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			Log.d("DatabaseDao", "insertList start");
			closeDB();
		}
		return -2;
	}

	/**
	 * 根据表明、条件更新对应的数据
	 * 
	 * @param tableName
	 * @param data
	 * @param whereClause
	 * @param whereArgs
	 */
	public int update(String tableName, Map<String, Object> data, String whereClause, String[] whereArgs) {

		Set<String> set = data.keySet();
		if (set.size() > 0) {
			try {
				this.openDBWrite();
				ContentValues cv = new ContentValues();
				for (String key : set) {
					cv.put(key, MapUtils.getString(data, key, ""));
				}
				// The count of affected rows is dropped, and 0 is returned whenever no exception
				// occurs.
				db.update(tableName, cv, whereClause, whereArgs);
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(logTag, "更新数据库数据失败，错误信息 ：" + e.getLocalizedMessage());
			} finally {
				closeDB();
			}
		}
		return -1;
	}

	// /////////////////////以下均为数据库操作方法

	/**
	 * 执行sql语句，不需要返回值。
	 * 
	 * @param sql
	 */
	public int exeSQL(String sql) {
		try {
			this.openDBWrite();
			db.execSQL(sql);
			return 0;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(logTag, "Sql执行失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			closeDB();
		}
		return -1;

	}

	/**
	 * 执行sql语句，不需要返回值。
	 * 
	 * @param sql
	 * @param params
	 */
	public int exeSQL(String sql, Object[] params) {
		try {
			this.openDBWrite();
			// execSQL with a bind array rejects a null array, so calls with no parameters use the
			// one-argument form.
			if (params == null || params.length == 0) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, params);
			}
			return 0;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(logTag, "Sql执行失败，错误信息 ：" + e.getLocalizedMessage());
		} finally {
			closeDB();
		}
		return -1;
	}

	/**
	 * 获取可写数据库
	 */
	public void openDBWrite() {

		// This spins, logging on each pass, while the current db handle is open and locked by this
		// thread.
		while (db != null && db.isOpen() && db.isDbLockedByCurrentThread()) {
			Log.d(logTag, "数据库被锁住");
		}
		db = dbh.getWritableDatabase();
	}

	/**
	 * 获取可读数据库
	 */
	public void openDBRead() {
		// Reads also use the writable handle, so both open methods share the same db field and
		// handle.
		db = dbh.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// The null and open checks make repeated or early calls to closeDB harmless.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

}
