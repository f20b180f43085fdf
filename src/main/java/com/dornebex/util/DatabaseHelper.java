package com.dornebex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The accounts that logged in on this device (table user), newest time first for the login dialog. */
public class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "sh_user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// time is stored as text, so ordering by it is textual.
		db.execSQL("create table user(name text, pwd text, time text, restime text, logincount integer, realname text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void excuteSql(String sql, Object... args) {
		// args bind to the ? placeholders in order.
		getWritableDatabase().execSQL(sql, args);
	}
}
