/*
 * Holds the tables of one DataSet, keyed by name and iterated in insertion order. get tries the
 * exact name first, then maps the lowercased name to the stored name.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Represents a collection of DataTable objects for a DataSet. <br/>
 */
public class DataTableCollection implements Iterable<DataTable> {
    private DataSet dataSet;
    private HashMap<String, DataTable> tablesByName;
    private HashMap<String, String> tableNamesByLowerCase;

    DataTableCollection(DataSet dataSet) {
        // Declared as HashMap but built as a LinkedHashMap, so iteration keeps the order tables
        // were added.
        this.tablesByName = new LinkedHashMap<String, DataTable>();
        this.tableNamesByLowerCase = new HashMap<String, String>();
        this.dataSet = dataSet;
    }

    @Override
    public Iterator<DataTable> iterator() {
        return tablesByName.values().iterator();
    }

    public DataTable get(String name) {
        DataTable table;
        if ((table = tablesByName.get(name)) == null) {
            // Fallback lookup: "orders" maps through the lowercase alias to "Orders" and then to
            // its table; a null name or an unknown alias gives null.
            table = (name == null) ? null : tablesByName.get(tableNamesByLowerCase.get(name.toLowerCase()));
        }

        return table;
    }
}
