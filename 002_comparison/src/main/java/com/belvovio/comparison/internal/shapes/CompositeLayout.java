/*
 * Base layout node that holds stacked series plus two axis layouts given at construction. onLayout
 * passes the parent context to each series' update, markLayoutDone asks each series to lay out its
 * stack, and onArrange marks every node from getChildren dirty rather than walking the children
 * list. Iterators taken from children are disposed in finally blocks when they implement
 * IDisposable, so disposal still happens if a series throws.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.platform.runtime.BitOps;
import com.belvovio.comparison.internal.platform.system.IDisposable;
import com.belvovio.comparison.internal.util.collections.ItemList;

import java.util.Iterator;

abstract class CompositeLayout extends LayoutNode3
{
    ItemList<StackedSeries> children = new ItemList<StackedSeries>();
    AxisLayoutBase first;
    AxisLayoutBase second;

    protected final void markLayoutDone()
    {
        Iterator plots = children.getIterator();
        try
        {
            while (plots.hasNext())
            {
                ((StackedSeries) plots.next()).layoutStack();
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(plots, IDisposable.class))
            {
                ((IDisposable) plots).dispose();
            }
        }
    }

    public CompositeLayout(AxisLayoutBase first, AxisLayoutBase second)
    {
        this.second = second;
        this.first = first;
    }

    @Override
    protected void onLayout(ChartContext parent)
    {
        Iterator plots = children.getIterator();
        try
        {
            while (plots.hasNext())
            {
                ((StackedSeries) plots.next()).update(parent);
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(plots, IDisposable.class))
            {
                ((IDisposable) plots).dispose();
            }
        }
    }

    @Override
    protected void onArrange(ChartContext parent)
    {
        for (LayoutNode3 series : getChildren())
        {
            series.markDirty();
        }
    }
}
