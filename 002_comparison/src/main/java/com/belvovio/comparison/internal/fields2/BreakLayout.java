/*
 * Base for line-wrapping strategies: it owns the LineArrangement that subclasses fill through
 * place, which they may replace with a resized one, and it keeps the item spacing for those
 * rebuilds.
 */
package com.belvovio.comparison.internal.fields2;

abstract class BreakLayout
{
    private float spacing;
    protected LineArrangement current;

    protected BreakLayout(long sizeLimit, int contourDirection, int growLimit, float interItemSpacing)
    {
        spacing = interItemSpacing;
        this.current = new LineArrangement(sizeLimit, 1.0F, contourDirection, growLimit, interItemSpacing);
        // One line is opened here, so the first call to place already has a line to add to.
        this.current.addLine();
    }

    public abstract boolean isBounded();

    public abstract void place(LayoutItem2 item);

    public final LineArrangement getCurrent()
    {
        return this.current;
    }

    public final float getSpacing()
    {
        return spacing;
    }
}
