/*
 * Maps the generic main and cross axes onto a horizontal layout: main is width and cross is
 * height, and packExtent puts root first in the packed size.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.SizeUtil;

abstract class HorizontalAxisStrategy extends LinearDirection
{
    @Override
    public final float getMainSize(LayoutTarget c)
    {
        return c.getWidth();
    }

    @Override
    public final float getCrossSize(LayoutTarget c)
    {
        return c.getHeight();
    }

    @Override
    public final void setMainSize(LayoutTarget c, float value)
        {
            c.setWidth(value);
        }

    @Override
    public final void setCrossSize(LayoutTarget c, float value)
        {
            c.setHeight(value);
        }

    @Override
    public final long packExtent(float root, float length)
        {
            return SizeUtil.create(root, length);
        }

    @Override
    public final float computeOffset(float crossSize, long axisLimit, int distance, int size)
        {
            // Switches on the size argument and measures along the height of axisLimit: with
            // height 100 and crossSize 40, code 1 centers at 30, code 2 gives 0 and code 0 gives
            // the far end, 60.
            switch (size)
                {
                    case 1:
                        return (SizeUtil.getHeight(axisLimit) - crossSize) / 2;
                    case 2:
                        return 0;
                    case 0:
                        return SizeUtil.getHeight(axisLimit) - crossSize;
                    default:
                        throw new IllegalStateException("Unexpected node alignment.");
                }
        }
}
