// Stand-in for B4A's SQL library: an SQLite database file opened through Android's
// SQLiteDatabase, statements with bound arguments, queries returning Android cursors, and
// SQL.CursorWrapper reading a cursor's columns by name.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName, creating the file when createIfNecessary is true. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE;
        if (createIfNecessary)
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    private SQLiteDatabase db() {
        if (db == null)
            throw new RuntimeException("Object should first be initialized (SQL).");
        return db;
    }

    /** Runs a statement that returns no rows. */
    public void ExecNonQuery(String statement) {
        db().execSQL(statement);
    }

    /**
     * Runs a statement with its ? placeholders bound to the list's values, each keeping its type
     * (integer numbers as INTEGER, floating numbers as REAL, text as TEXT, null as NULL).
     */
    @SuppressWarnings("rawtypes")
    public void ExecNonQuery2(String statement, List args) {
        java.util.List l = args.getObject();
        Object[] values = new Object[l.size()];
        for (int i = 0; i < values.length; i++) {
            Object v = l.get(i);
            if (v instanceof Character)
                v = String.valueOf(v);
            values[i] = v;
        }
        db().execSQL(statement, values);
    }

    public Cursor ExecQuery(String query) {
        return db().rawQuery(query, null);
    }

    /** A query with its ? placeholders bound to args (bound as text, as SQLite's rawQuery does). */
    public Cursor ExecQuery2(String query, String[] args) {
        return db().rawQuery(query, args);
    }

    /** The first column of the first row as text, or null when there is no row. */
    public String ExecQuerySingleResult(String query) {
        Cursor c = db().rawQuery(query, null);
        try {
            if (!c.moveToFirst() || c.getColumnCount() == 0)
                return null;
            return c.getString(0);
        } finally {
            c.close();
        }
    }

    /** Reads a cursor's current row by column name. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        /** Moves to the row (0 is the first). */
        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public int GetInt(String columnName) {
            return getObject().getInt(getObject().getColumnIndexOrThrow(columnName));
        }

        public long GetLong(String columnName) {
            return getObject().getLong(getObject().getColumnIndexOrThrow(columnName));
        }

        public double GetDouble(String columnName) {
            return getObject().getDouble(getObject().getColumnIndexOrThrow(columnName));
        }

        /** The column as text, or null when it is NULL. */
        public String GetString(String columnName) {
            return getObject().getString(getObject().getColumnIndexOrThrow(columnName));
        }

        public void Close() {
            getObject().close();
        }
    }
}
