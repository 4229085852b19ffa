package net.zalnemex.bulb.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database (in the app's private database folder): the upload queue and the
 * drafts of repair and dispatch forms. Values are stored as text.
 * <ul>
 * <li>znw_upload: a request waiting for upload. datastr = the request JSON, imgdata = JSON of its
 * files, updataurl / upimgurl = fun names of the request and of the file upload, type ('1' repair,
 * '2' dispatch order, '4' work log), upstate (0 new, '1' failed last time, '2' done), uidata = what
 * the list screens show, service_id = id given by the server, rescode = last status code.</li>
 * <li>znw_baoxiu: saved repair / work-log drafts (datastr, imgdata, userid, vcl_id, work_order_id).</li>
 * <li>znw_paigong: saved dispatch drafts (datastr, imgdata, userid, vcl_id).</li>
 * </ul>
 */
public class CreateDataBase extends SQLiteOpenHelper {

	public static final String NAME = "znw.db";
	private static final int VERSION = 1;

	public CreateDataBase(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists znw_upload(_id integer primary key autoincrement, datastr, imgdata,"
				+ " updataurl, upimgurl, type, upstate, uidata, service_id, rescode)");
		db.execSQL("create table if not exists znw_baoxiu(_id integer primary key autoincrement, datastr, imgdata,"
				+ " userid, vcl_id, work_order_id)");
		db.execSQL("create table if not exists znw_paigong(_id integer primary key autoincrement, datastr, imgdata,"
				+ " userid, vcl_id)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
