/*
 * Owns one column collection and one row collection, each constructed with this table.
 */
package com.belvovio.comparison.internal.c.a.e;

public class DataTable
{
    private final DataColumnCollection columns = new DataColumnCollection(this);
    private final DataRowCollection rows = new DataRowCollection(this);
}
