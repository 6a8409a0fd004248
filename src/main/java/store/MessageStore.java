/*
 * Keeps push report rows in a SQLite table, opened through a helper that creates the table on
 * first use. New rows get reported 0, and setReported later marks them 1 by message id. Each write
 * opens the writable database and closes it in finally. buildMessage only checks whether a message
 * can become a PushMessage and does not touch the table.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import logging.AgooLogger;

import message.PushMessage;

/**
 * The push report log: messages whose report to the server is still due (reported = 0).
 */
public final class MessageStore {
    public static final AgooLogger LOG = new AgooLogger("MessageStore");
    /**
     * reported defaults to 0, so each new row starts pending, and create_time takes the insert
     * time.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS push_report_log ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, message_id TEXT, channel TEXT, type TEXT, "
            + "message TEXT, ext_data TEXT, reported INTEGER NOT NULL DEFAULT 0, "
            + "create_time TEXT DEFAULT CURRENT_TIMESTAMP)";
    public final SQLiteOpenHelper dbHelper;

    public MessageStore(Context context) {
        // The database is at version 1, and onUpgrade does nothing, so a version bump would leave
        // the existing table as it is.
        this.dbHelper = new SQLiteOpenHelper(context, "agoo_push.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * A message without id or report type cannot be reported, so it gives null.
     */
    public static PushMessage buildMessage(String messageId, String message, String type, String channel, String extData) {
        // An empty id counts as missing, but an empty type still passes. For example, ("", ...)
        // gives null, while ("m1", msg, "", ...) builds a message.
        if (TextUtils.isEmpty(messageId) || type == null) {
            return null;
        }
        return new PushMessage(messageId, message, type, channel, extData);
    }

    /**
     * The argument order differs from buildMessage: here type comes before message.
     */
    public final void addLog(String messageId, String type, String message, String channel, String extData) {
        ContentValues values = new ContentValues();
        values.put("message_id", messageId);
        values.put("channel", channel);
        values.put("type", type);
        values.put("message", message);
        values.put("ext_data", extData);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.insert("push_report_log", null, values);
        } finally {
            db.close();
        }
    }

    public final void setReported(String messageId) {
        ContentValues values = new ContentValues();
        values.put("reported", 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Marks every row with this message id, so duplicate ids are all set reported
            // together. An id with no rows changes nothing.
            db.update("push_report_log", values, "message_id = ?", new String[]{messageId});
        } finally {
            db.close();
        }
    }
}
