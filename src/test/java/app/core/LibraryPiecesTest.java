/*
 * Checks several small library classes in one place. Parcelable types must survive a write and
 * read round trip, and registry classes must append field tags to a shared descriptor list. A
 * component holder must reject a builder field of the wrong type. A SqlStatement must run its SQL
 * with bound arguments and forward results to its delegate, and two binary-search helpers are
 * checked for their "not found" encoding.
 */
package app.core;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.search.ArrayUtils;
import base.EncodingUtils;
import sql.OperationResult;
import ui.ComponentsBuilder;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * Writes the value, then rewinds the parcel to position 0 so the creator reads from the start;
     * without the rewind the read would begin after the written data.
     */
    private static Object roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelablesRoundTrip() {
        ParcelableSettings settings = new ParcelableSettings();
        settings.mode = 1; settings.level = 2; settings.index = 3; settings.total = 4;
        settings.limit = 5; settings.offset = 6; settings.enabled = true; settings.label = "l";
        ParcelableSettings read = (ParcelableSettings)roundTrip(settings, ParcelableSettings.CREATOR);
        // All eight fields are joined into one string so a single assertion shows which field
        // failed to survive the round trip.
        assertEquals("1 2 3 4 5 6 true l", read.mode + " " + read.level + " " + read.index + " " + read.total + " " + read.limit + " " + read.offset + " " + read.enabled + " " + read.label);
        // 1L << 40 exceeds the int range, so the timestamp only matches if it is written and read
        // as a long.
        TimestampedStatus status = (TimestampedStatus)roundTrip(new TimestampedStatus(1, 2, 3, 4, 1L << 40), TimestampedStatus.CREATOR);
        assertEquals("1 2 3 4 " + (1L << 40), status.status + " " + status.code + " " + status.flags + " " + status.count + " " + status.timestamp);
    }

    @Test
    public void registriesBuildTheirTagsAndRejectValues() {
        // The descriptor list is shared static state, so indices are taken relative to its size at
        // this point. The three entries added after it are expected to carry tags 1, 2 and 3 in
        // order.
        int before = EncodingUtils.descriptors.size();
        assertThrows(IllegalArgumentException.class, () -> ClassRegistry3.INSTANCE.reject("s", null));
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, ((FieldTag)EncodingUtils.descriptors.get(before + i).get(FieldTag.class)).tag());
        }
        ComponentsBuilder builder = new ComponentsBuilder();
        // The holder is expected to cast this field to another type, so an anonymous
        // NetworkComponent makes construction throw ClassCastException.
        builder.auth = new NetworkComponent() { };
        assertThrows(ClassCastException.class, () -> new ComponentHolder(builder));
    }

    @Test
    public void sqlStatementRunsWithBoundArgumentsAndBindsResult() {
        List<Object> bound = new ArrayList<>();
        // SQLiteDatabase.create(null) opens an in-memory database, so each run starts with a
        // fresh, empty table.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (v TEXT)");
        // The value contains a single quote and reaches the row only through the ? placeholder.
        // The SELECT below finds it only if the same binding is applied there.
        statement("execute", "INSERT INTO t VALUES (?)", List.of("a'b"), bound).toQuery().execute(db);
        SqlStatement select = statement("query", "SELECT v FROM t WHERE v = ?", List.of("a'b"), bound);
        try (Cursor cursor = select.toQuery().query(db)) {
            assertTrue(cursor.moveToFirst());
            select.bindValue(cursor.getString(0));
        }
        // The delegate records bindString as "value:message", which is why the second recorded
        // entry reads "error:failed".
        select.bindString("error", "failed");
        assertEquals(List.of("a'b", "error:failed"), bound);
        assertEquals("query SELECT v FROM t WHERE v = ? [a'b]", select.toString());
        assertFalse(select.hasNoResult());
        // The expected ~2 (that is -3) encodes insertion point 2 as a bitwise complement, the slot
        // where a value between 3 and 7 would go.
        assertEquals(~2, ArrayUtils.binarySearchInt(3, 5, new int[] {1, 3, 7}));
        assertEquals(~2, ArrayUtils.binarySearchLong(new long[] {1, 3, 7, 9}, 2, 7));
    }

    /**
     * Builds a SqlStatement whose parameters come from a fixed map and whose delegate appends each
     * bound result to the shared list, so the test can read back what the statement produced.
     * isQuery is true only for the "query" operation.
     */
    private static SqlStatement statement(String operation, String sql, List<Object> args, List<Object> bound) {
        Map<String, Object> params = Map.of("sql", sql, "arguments", args);
        return new SqlStatement() {
            public OperationResult getDelegate() {
                return new OperationResult() {
                    public void bindString(Object value, String message) { bound.add(value + ":" + message); }
                    public void bindValue(Object object) { bound.add(object); }
                };
            }
            public Object getParam(String key) { return params.get(key); }
            public String getOperation() { return operation; }
            public boolean isQuery() { return operation.equals("query"); }
        };
    }
}
