/*
 * Row collection of a table backed by a CopyOnWriteArrayList. size reports the list length, and
 * RowIterator walks it. Each iterator, including the one a reset creates, reads a snapshot of the
 * list taken when it was made, so rows added later are not seen until reset.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.Array;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.IEnumerator;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataRowCollection implements ICollection<DataRow>
{

    private final DataTable table;

    /**
     * Each write copies the whole array, which lets iteration run without locking while rows
     * change.
     */
    private final List<DataRow> rows = new CopyOnWriteArrayList<DataRow>();

    public DataRowCollection(DataTable table)
    {
        this.table = table;
    }

    @Override
    public IEnumerator<DataRow> iterator()
    {
        return new DataRowCollection.RowIterator();
    }

    @Override
    public void copyTo(Array array, int index)
    {
    }

    @Override
    public int size()
    {
        return rows.size();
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

    class RowIterator implements IEnumerator
    {
        private Iterator<DataRow> iterator;

        public RowIterator()
        {
            iterator = rows.iterator();
        }

        @Override
        public void remove()
        {
            // CopyOnWriteArrayList iterators do not support removal, so this throws
            // UnsupportedOperationException.
            iterator.remove();
        }

        @Override
        public boolean hasNext()
        {
            return iterator.hasNext();
        }

        public DataRow nextRow()
        {
            return iterator.next();
        }

        @Override
        public void reset()
        {
            // Takes a fresh snapshot of the rows.
            iterator = rows.iterator();
        }

        @Override
        public Object next()
        {
            return this.nextRow();
        }
    }
}
