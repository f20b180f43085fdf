/*
 * On each inbox change, reads the body of the most recent SMS, sorted by date descending. It takes
 * the first standalone run of 4 to 6 digits and posts it to the handler as message 10000, with the
 * digits as obj.
 */
package com.dornebex.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Watches the SMS inbox and hands the code (4 to 6 digits) of the newest message to the handler as message 10000. */
public class SmsObserver extends ContentObserver {
	private final Context context;
	private final Handler handler;

	public SmsObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc")) {
			if (cursor != null && cursor.moveToFirst()) {
				// The lookarounds keep the run standalone. In "code 123456789" nothing matches,
				// while "pin 4821." gives "4821".
				Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(cursor.getString(0));
				if (matcher.find()) {
					handler.obtainMessage(10000, matcher.group()).sendToTarget();
				}
			}
		} catch (RuntimeException e) {
			// A failed query, for example one without permission to read SMS, is logged rather
			// than thrown.
			SHLog.e("sms: " + e);
		}
	}
}
