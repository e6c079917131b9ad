/*
 * Abstract collection of table cells. Subclasses supply the owning table, the cell count, the cell
 * at a position and a cell iterator, and the base class builds the public contract on top of
 * these. Index lookup is range-checked and resolves each cell to the cell that owns its merge.
 * Style and settings lookups go to the owning table. getEnumerator and iterator both return
 * whatever createCells builds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.GenericIterator;
import com.belvovio.comparison.internal.shapes.system.lang.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

import java.util.Iterator;

/**
 * Provides an abstract base implementation of a collection that
 * contains {@link CellRange}s.
 */
public abstract class CellCollection implements ICellCollection, Nestable {
    private SyncObject syncLock = new SyncObject();

    private Nestable parent;

    /**
     * Keeps only cells that have no merge owner, so a filtered walk over table cells meets each
     * merged block once, at its root. The index argument is ignored.
     */
    static com.belvovio.comparison.internal.bidi2.FilteredIterator.Predicate mergeRootFilter =
            new com.belvovio.comparison.internal.bidi2.FilteredIterator.Predicate() {
                @Override
                public boolean test(Object cell, Object index) {
                    return isMergeRoot(cell, index);
                }
            };

    CellCollection(Nestable parent) {
        this.parent = parent;
    }

    @Override
    public Nestable getParent() {
        return this.parent;
    }

    TableLayout2 getTable() {
        return getOwnerTable();
    }

    @Override
    public int size() {
        return getCount();
    }

    @Override
    public CellRange getCell(int index) {
        // Valid indexes run from 0 to size()-1, but the message gives size() as the upper bound.
        // For example, index 5 in a five-cell collection fails with range 0..5.
        if (index < 0 || index >= size()) {
            throw new ArgumentOutOfRangeException(StringUtil.format("value of index = {0} is out of range 0..{1}",
                    BitOps.box(Integer.valueOf(index)), BitOps.box(Integer.valueOf(size()))));
        }

        // A cell covered by a merge comes back as its merge root, so two different indexes can
        // return the same object.
        return this.cellAt(index).getMergeRoot();
    }

    abstract TableLayout2 getOwnerTable();

    abstract int getCount();

    abstract TableCell cellAt(int index);

    abstract GenericIterator<CellRange> createCells();

    @Override
    public GenericIterator<CellRange> getCells() {
        return this.createCells();
    }

    private static boolean isMergeRoot(Object cell, Object index) {
        return ((TableCell) cell).getMergeOwner() == null;
    }

    @Override
    public IStyleSheet getStyles() {
        return getTable().getStyles();
    }

    @Override
    public ISettings getSettings() {
        return getTable().getSettings();
    }

    SyncObject getSyncLock() {
        return this.syncLock;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    /**
     * Returns itself as the sync root while isSynchronized reports false. The separate syncLock
     * object is what getSyncLock hands out.
     */
    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ItemIterator getEnumerator() {
        return getCells();
    }

    @Override
    public Iterator iterator() {
        return getCells();
    }
}
