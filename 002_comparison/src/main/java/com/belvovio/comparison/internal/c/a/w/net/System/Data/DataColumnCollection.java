package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import com.belvovio.comparison.internal.c.a.w.internal.CssClassNameUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents the collection of DataColumns in the DataTable. <br/>
 */
public class DataColumnCollection implements Iterable<DataColumn> {
    private final ArrayList<DataColumn> columns;
    /**
     * indexOf looks names up after normalizeName, so keys must be normalized names.
     */
    private final Map<String, DataColumn> columnsByName;
    private DataTable table;

    DataColumnCollection(DataTable table) {
        this.columns = new ArrayList<DataColumn>();
        this.columnsByName = new HashMap<String, DataColumn>();
        this.table = table;
    }

    /**
     * Gets the index of the column specified by name.
     *
     * @param columnName The name of the DataColumn to find.
     * @return The zero-based index of the column with the specified name, or -1 if the column does not exist in the collection.
     */
    public int indexOf(String columnName) {
        // Null or empty names never match.
        if (CssClassNameUtils.isNullOrEmpty(columnName)) {
            return -1;
        }

        columnName = normalizeName(columnName);
        DataColumn col;
        // The map gives the column object, and its position is then found by scanning the list by
        // reference.
        if ((col = columnsByName.get(columnName)) != null) {
            int index = 0;
            for (int i = 0, n = columns.size(); i < n; i++) {
                if (columns.get(i) == col) {
                    return index;
                } else {
                    index++;
                }
            }
        }

        return -1;
    }

    /**
     * Gets the index of the specified DataColumn.
     *
     * @param column The DataColumn to find.
     * @return The zero-based index of column, or -1 if column does not exist in the collection.
     */
    public int indexOf(DataColumn column) {
        // Looks up by the column's name, not by identity. A different column object whose name is
        // equal after normalization gets that name's index.
        if (column == null) {
            return -1;
        } else {
            return indexOf(column.getColumnName());
        }
    }

    /**
     * Gets the column at the specified index.
     *
     * @param index The zero-based index of the column.
     * @return The column at the specified index.
     */
    public DataColumn get(int index) {
        return columns.get(index);
    }

    /**
     * Gets the total number of columns.
     *
     * @return The number of columns in the collection.
     */
    public int getCount() {
        return columns.size();
    }

    @Override
    public Iterator<DataColumn> iterator() {
        return columns.iterator();
    }

    /**
     * Lower-cases using the default locale, then applies NFD decomposition. Example: "Name" and
     * "NAME" give the same key.
     */
    private static String normalizeName(String name) {
        return Normalizer.normalize(name.toLowerCase(), Normalizer.Form.NFD);
    }
}
