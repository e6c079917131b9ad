/*
 * Wraps items with a fixed cap on items per line, growing the arrangement when an item still does
 * not fit.
 */
package com.belvovio.comparison.internal.fields2;

final class LimitedBreakLayout extends BreakLayout
{
    private int maxCount;

    public LimitedBreakLayout(long size, int direction, int growLimit, float interItemSpacing, int maxCount)
    {
        super(size, direction, growLimit, interItemSpacing);
        this.maxCount = maxCount;
    }

    @Override
    public final boolean isBounded()
    {
        return true;
    }

    @Override
    public final void place(LayoutItem2 item)
    {
        // A full line opens a new one before the add: with maxCount 3, the fourth item starts line
        // two.
        if (this.current.getCurrentLine().getItems().size() >= maxCount)
        {
            this.current.addLine();
        }

        if (this.current.tryAdd(item))
        {
            return;
        }

        // When the add fails, the arrangement is replaced by one sized through getSizeToFit and
        // the add is tried once more; that second result is not checked.
        float largestSize = this.current.getSizeToFit(item);
        this.current = this.current.withSize(largestSize);
        this.current.tryAdd(item);
    }
}
