/*
 * Holds SQL text and its positional arguments, and runs them against a SQLite database either as a
 * statement or as a cursor query.
 */
package query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

// SQL text with its arguments, always bound as parameters.
public final class SqlQuery {
    public final String sql;
    public final List arguments;

    public SqlQuery(String sql, List arguments) {
        this.sql = sql;
        // A null list becomes empty, so both runners always get an argument array.
        this.arguments = arguments == null ? new ArrayList() : arguments;
    }

    public void execute(SQLiteDatabase db) {
        db.execSQL(sql, arguments.toArray());
    }

    public Cursor query(SQLiteDatabase db) {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = arguments.get(i);
            // rawQuery takes only strings, so each argument is turned into text. For example, 5
            // binds as "5" and null stays null.
            args[i] = value == null ? null : value.toString();
        }
        return db.rawQuery(sql, args);
    }
}
