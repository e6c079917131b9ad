/*
 * Column collection of a table that stores columns in a map keyed by name and ordered
 * case-insensitively. Names differing only in letter case share one entry, and iteration follows
 * that order. size is the map's size, and ColumnIterator walks the map's values, supporting
 * removal and restart.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.Array;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.IEnumerator;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class DataColumnCollection implements ICollection<DataColumn>
{

    private final DataTable table;

    /**
     * ConcurrentSkipListMap iterators are weakly consistent: they do not throw
     * ConcurrentModificationException when the map changes during iteration.
     */
    private final Map<String, DataColumn> columnsByName = new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER);

    public DataColumnCollection(DataTable table)
    {
        this.table = table;
    }

    @Override
    public void copyTo(Array array, int index)
    {
    }

    @Override
    public int size()
    {
        return columnsByName.size();
    }

    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public Object getSyncRoot()
    {
        return null;
    }

    @Override
    public IEnumerator<DataColumn> iterator()
    {
        return new DataColumnCollection.ColumnIterator();
    }

    class ColumnIterator implements IEnumerator
    {
        private Iterator<DataColumn> iterator;

        public ColumnIterator()
        {
            iterator = columnsByName.values().iterator();
        }

        @Override
        public void remove()
        {
            // Removes the column's entry from the backing map.
            iterator.remove();
        }

        @Override
        public boolean hasNext()
        {
            return iterator.hasNext();
        }

        public DataColumn nextColumn()
        {
            return iterator.next();
        }

        @Override
        public void reset()
        {
            // Starts a new pass over the map's current values, including columns added since the
            // last pass.
            iterator = columnsByName.values().iterator();
        }

        @Override
        public Object next()
        {
            return this.nextColumn();
        }
    }
}
