/*
 * Base class for SQL operations that reads everything from named parameters through getParam.
 * Binding is forwarded to the delegate, and toQuery and toString are built from the "sql" and
 * "arguments" entries.
 */
package app.core;

import java.util.List;

import query.SqlQuery;
import sql.OperationResult;

public abstract class SqlStatement implements OperationResult {

    public final int kind;

    /**
     * kind is always 1, since this is the only constructor, so toString always takes its first
     * branch.
     */
    public SqlStatement() {
        this.kind = 1;
    }

    @Override
    public void bindString(Object value, String message) {
        getDelegate().bindString(value, message);
    }

    @Override
    public void bindValue(Object object) {
        getDelegate().bindValue(object);
    }

    public abstract OperationResult getDelegate();

    public abstract Object getParam(String key);

    public abstract String getOperation();

    /**
     * True only when "noResult" holds Boolean.TRUE; a missing entry, null or the string "true" all
     * give false.
     */
    public boolean hasNoResult() {
        return Boolean.TRUE.equals(getParam("noResult"));
    }

    public abstract boolean isQuery();

    /**
     * A non-String "sql" or non-List "arguments" fails with ClassCastException; null values pass
     * the casts.
     */
    public SqlQuery toQuery() {
        return new SqlQuery((String)getParam("sql"), (List)getParam("arguments"));
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Joins with single spaces, and null prints as "null": operation "query", sql
                // "SELECT 1" and no arguments give "query SELECT 1 null".
                return getOperation() + " " + getParam("sql") + " " + getParam("arguments");
            default:
                return super.toString();
        }
    }
}
