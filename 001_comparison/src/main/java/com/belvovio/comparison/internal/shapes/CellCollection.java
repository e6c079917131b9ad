/*
 * Base class for table cell collections. Subclasses supply the table, the count, indexed cell
 * access, enumeration and array copying, and this class maps those onto the ActionCollection and
 * ChartContext members. Indexed access returns merge roots, so a covered cell is reported as the
 * cell that spans it. Format and formatting settings come from the table, and each collection
 * keeps its own StatisticsBase as a style cache.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.Enumerable;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shapes.common.media.Filter;
import com.belvovio.comparison.internal.shapes.exceptions.OutOfRangeException;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public abstract class CellCollection implements ChartContext, ActionCollection
{
    private StatisticsBase styleCache = new StatisticsBase();
    private final ChartContext owner;

    /**
     * Filter condition that accepts only cells not covered by another cell's span; x has to be a
     * Cell, and y is ignored.
     */
    static Filter.Condition cellFilter = new Filter.Condition()
            {
                @Override
                public boolean matches(Object x, Object y)
                {
                    return CellCollection.isNotMerged(x, y);
                }
            };

    CellCollection(ChartContext owner)
    {
        this.owner = owner;
    }

    @Override
    public final ChartContext getOwner()
    {
        return owner;
    }

    abstract Table getTableModel();

    @Override
    public final int size()
    {
        return getCellCount();
    }

    @Override
    public final Action getAction(int index)
    {
        // Valid indexes run from 0 to size() - 1; any other index throws, with the index and the
        // size in the message.
        if (index < 0 || index >= size())
        {
            throw new OutOfRangeException(StringUtil.format(
                    "value of index = {0} is out of range 0..{1}", index, size()));
        }
        // Returns the merge root, so several indexes can yield the same spanning cell.
        return getCellAt(index).getMergeRoot();
    }

    abstract int getCellCount();

    abstract Cell getCellAt(int index);

    abstract Enumerator<Action> getCellEnumerator();

    @Override
    public final Enumerator<Action> enumerate()
    {
        return getCellEnumerator();
    }

    static boolean isNotMerged(Object x, Object y)
    {
        return !((Cell) x).isMerged();
    }

    @Override
    public final LoadFormatInfo getFormat()
    {
        return getTableModel().getFormat();
    }

    @Override
    public final FormattingSettings getFormatting()
    {
        return getTableModel().getFormatting();
    }

    final StatisticsBase getStyleCache()
    {
        return styleCache;
    }

    @Override
    public final void copyTo(ArrayBase array, int arrayIndex)
    {
        // Array copying is left entirely to the subclass's insertCell.
        insertCell(array, arrayIndex);
    }

    abstract void insertCell(ArrayBase array, int arrayIndex);

    /**
     * Reports no synchronization; the collection itself serves as the sync root.
     */
    @Override
    public final boolean isSynchronized() { return false; }

    @Override
    public final Object getSyncRoot() { return this; }

    @Override
    public Enumerable toEnumerable() {
        // Both this method and iterator return the result of enumerate().
        return this.enumerate();
    }

    @Override
    public Iterator iterator () {
        return this.enumerate();
    }
}
