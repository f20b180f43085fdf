package run;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The device's SMS inbox (content://sms), which Robolectric lacks: deliver() puts a message in and tells observers. */
public class SmsInbox extends ContentProvider {
    /**
     * Static, so every provider instance and each later deliver call see the same messages, newest
     * at index 0.
     */
    private static final List<String> bodies = new ArrayList<>();

    public static void deliver(String body) {
        // A null client means no provider holds the "sms" authority yet, so it is registered here
        // just once.
        if (AppDriver.app().getContentResolver().acquireContentProviderClient("sms") == null) {
            Robolectric.setupContentProvider(SmsInbox.class, "sms");
        }
        bodies.add(0, body);
        AppDriver.app().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        AppDriver.idle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
        // Projection, selection and sort order are ignored; rows come in list order, newest first.
        for (String body : bodies) cursor.addRow(new Object[] { body });
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
