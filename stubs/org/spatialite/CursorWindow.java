// Stand-in for android-spatialite's CursorWindow (its Android native build can't run here): rows of a query held in memory.
package org.spatialite;

import android.database.sqlite.SQLiteException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CursorWindow {
    private final String name;
    private final List<Object[]> rows = new ArrayList<>();

    public CursorWindow(String name) {
        this.name = name;
    }

    /** Filled by SQLiteConnection. */
    public void addRow(Object[] values) {
        rows.add(values);
    }

    public int getNumRows() {
        return rows.size();
    }

    public byte[] getBlob(int row, int column) {
        Object value = rows.get(row)[column];
        // A number throws ClassCastException here, while the library's CursorWindow throws
        // SQLiteException for INTEGER and FLOAT fields.
        return value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
    }

    public String getString(int row, int column) {
        Object value = rows.get(row)[column];
        if (value instanceof byte[]) {
            throw new SQLiteException("Unable to convert BLOB to string in window " + name);
        }
        return value == null ? null : value.toString();
    }

    public int getInt(int row, int column) {
        Object value = rows.get(row)[column];
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // A BLOB gives 0 here, while the library's CursorWindow throws SQLiteException.
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void close() {
        rows.clear();
    }
}
