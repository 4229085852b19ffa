/*
 * Opens or creates the SQLite database at the given name through SQLiteOpenHelper, and builds the
 * kc_user table when the file is first created; a version change only writes a debug log.
 */
package net.zalnemex.bulb.logindatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CreateDataBase extends SQLiteOpenHelper {
	/**
	 * The columns after _id are declared without types, so SQLite stores each value as it is
	 * given.
	 */
	String createUserTableSql = "create table kc_user(_id integer primary key autoincrement , userId,userName,password,realName,token,logincount,provinceid,province,userphone,userimg,AccounrId,host ,frequency,baiduuserid,baiduchannelid)";

	public CreateDataBase(Context context, String name, int version) {
		// Passing null as the factory makes the helper use the default cursor factory.
		super(context, name, null, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The helper runs this only when the database file does not exist yet.
		db.execSQL(createUserTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.d("upgrade", "版本发生变化，更新数据库");

	}
}
