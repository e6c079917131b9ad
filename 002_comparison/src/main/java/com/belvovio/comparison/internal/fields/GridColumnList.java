/*
 * Exposes the columns of one GridSection as a raw java.util.List backed by a typed list. Each
 * single-column path that stores a column (add, addColumn, insertColumn, set, setColumn) first
 * points the column at the owning section, so columns reached through the section know their
 * parent. The bulk and removal methods pass straight to the backing list and leave section links
 * as they are. findColumn gives package code a lookup by field id.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class GridColumnList implements List {
    private GridSection section;
    /**
     * Backing store; every List method here delegates to it.
     */
    private com.belvovio.comparison.internal.fields.runtime.collections.TypedList<GridColumn> items;

    /**
     * Package-private: the owning GridSection creates it and passes itself, so that columns added
     * later can be linked back to that section.
     */
    GridColumnList(final GridSection section) {
        this.section = section;
        this.items = new com.belvovio.comparison.internal.fields.runtime.collections.TypedList<GridColumn>();
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public boolean contains(final Object o) {
        return this.items.contains(o);
    }

    @Override
    public Iterator<GridColumn> iterator() {
        return this.items.getEnumerator();
    }

    @Override
    public Object[] toArray() {
        return this.items.toArray();
    }

    @Override
    public Object[] toArray(final Object[] a) {
        return this.items.toArray(a);
    }

    public boolean addColumn(final GridColumn column) {
        // The section is set before the column is stored. A null column fails here with a
        // NullPointerException, and nothing is added.
        column.setSection(this.section);
        return this.items.add(column);
    }

    @Override
    public boolean remove(final Object o) {
        return this.items.remove(o);
    }

    @Override
    public boolean containsAll(final Collection c) {
        return this.items.containsAll(c);
    }

    @Override
    public boolean addAll(final Collection c) {
        // Elements pass through unchanged and addColumn is bypassed, so columns added this way
        // keep whatever section they already had.
        return this.items.addAll(c);
    }

    @Override
    public boolean addAll(final int index, final Collection c) {
        return this.items.addAll(index, c);
    }

    @Override
    public boolean removeAll(final Collection c) {
        return this.items.removeAll(c);
    }

    @Override
    public boolean retainAll(final Collection c) {
        return this.items.retainAll(c);
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    public GridColumn getColumn(final int index) {
        return this.items.get(index);
    }

    public GridColumn setColumn(final int index, final GridColumn column) {
        // The column that is returned is the one being replaced, and its section link is left as
        // it was.
        column.setSection(this.section);
        return this.items.set(index, column);
    }

    public void insertColumn(final int index, final GridColumn column) {
        column.setSection(this.section);
        // Inserting shifts the column at index and the ones after it one place right, following
        // List.add(int, E).
        this.items.add(index, column);
    }

    public GridColumn removeColumnAt(final int index) {
        // Removal does not clear the removed column's section link.
        return this.items.remove(index);
    }

    @Override
    public int indexOf(final Object o) {
        return this.items.indexOf(o);
    }

    @Override
    public int lastIndexOf(final Object o) {
        return this.items.lastIndexOf(o);
    }

    @Override
    public ListIterator<GridColumn> listIterator() {
        return this.items.listIterator();
    }

    @Override
    public ListIterator<GridColumn> listIterator(final int index) {
        return this.items.listIterator(index);
    } 

    @Override
    public List<GridColumn> subList(final int fromIndex, final int toIndex) {
        return this.items.subList(fromIndex, toIndex);
    }

    /**
     * Scans in list order and returns the first column whose field equals fieldId, or null when
     * none does, including on an empty list. With two columns for field 5, the earlier one wins.
     */
    GridColumn findColumn(final int fieldId) {
        for (final GridColumn column : this.items) {
            if (column.getField() == fieldId) {
                return column;
            }
        }
        return null;
    }

    @Override
    public Object remove(final int index) {
        return this.removeColumnAt(index);
    }

    @Override
    public void add(final int index, final Object element) {
        // The cast throws ClassCastException for a non-GridColumn element before anything is
        // stored. A null element passes the cast and then fails in insertColumn.
        this.insertColumn(index, (GridColumn)element);
    }

    @Override
    public Object set(final int index, final Object element) {
        // The same cast rule as add applies, and the previous column at index is returned as an
        // Object.
        return this.setColumn(index, (GridColumn)element);
    }

    @Override
    public Object get(final int index) {
        return this.getColumn(index);
    }

    @Override
    public boolean add(final Object e) {
        // Routes through addColumn so the section link is set. A wrong element type fails at the
        // cast.
        return this.addColumn((GridColumn)e);
    }
}
