// SQLite event store: the schema (transport_contexts, events, event_metadata) and the helpers
// that run queries and transactions on it.
package h3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventStore extends SQLiteOpenHelper {
    /** Store configuration; loadBatchSize caps the events loaded at once. */
    public final a0.Builder config;

    /** A null name keeps the database in memory. */
    public EventStore(Context context, String name, a0.Builder config) {
        super(context, name, null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                + " payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, inline INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL)");
    }

    /** Only version 1 exists. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The row id of the context, or null when the database does not know it. */
    public static Long findContextId(SQLiteDatabase db, b3.DeliveryContext context) {
        return (Long) useCursor(db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority)}),
                cursor -> ((Cursor) cursor).moveToFirst() ? ((Cursor) cursor).getLong(0) : null);
    }

    /** Runs the function on the cursor, then closes it. */
    public static Object useCursor(Cursor cursor, DatabaseFunction fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Applies the function to the database inside one transaction and returns its result. */
    public Object inTransaction(DatabaseFunction fn) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Object result = fn.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
