/*
 * Wraps items with no cap per line: when an item fits neither on the current line nor on a new
 * one, the arrangement is rebuilt at a larger size with every earlier item placed again, and the
 * add is retried.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.ArrayList;

final class UnlimitedBreakLayout extends BreakLayout
{

    public UnlimitedBreakLayout(long size, int direction, int growLimit, float interItemSpacing)
    {
        super(size, direction, growLimit, interItemSpacing);
    }

    @Override
    public final boolean isBounded()
    {
        // Reporting unbounded makes FlowchartLayout.measureLength return 0 for this strategy.
        return false;
    }

    @Override
    public final void place(LayoutItem2 item)
    {
        while (!this.current.tryAdd(item))
        {
            // A new line is tried before any resize, so the arrangement grows only when the item
            // fits nowhere at the current size.
            if (this.current.tryAddOnNewLine(item))
            {
                return;
            }

            float largestSize = current.getLineSizeToFit(item);
            float size = current.getSizeToFit(item);
            float rectSize = current.getCurrentSize();
            // The new size is the largest of the line fit, the overall fit and the current size
            // when positive, so a rebuild never shrinks a positive size.
            largestSize = Math.max(largestSize, size);
            if (rectSize > 0)
            {
                largestSize = Math.max(largestSize, rectSize);
            }

            LineArrangement newLine = new LineArrangement(this.current.getSizeLimit(), largestSize, this.current.getContourDirection(), this.current.getOffset(), this.getSpacing());
            newLine.addLine();
            // Earlier items are replayed in order, each opening a new line when it does not fit,
            // so the rebuilt arrangement keeps the original order before the loop retries the
            // item.
            for (LayoutItem2 i : (ArrayList<LayoutItem2>) this.current.getItems())
            {
                if (!newLine.tryAdd(i))
                {
                    newLine.tryAddOnNewLine(i);
                }
            }

            this.current = newLine;
        }
    }
}
