/*
 * Maps the generic main and cross axes onto a vertical layout: main is height and cross is width,
 * and packExtent puts length first in the packed size.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.SizeUtil;

abstract class VerticalAxisStrategy extends LinearDirection
{
    @Override
    public final float getMainSize(LayoutTarget c)
    {
        return c.getHeight();
    }

    @Override
    public final float getCrossSize(LayoutTarget c)
    {
        return c.getWidth();
    }

    @Override
    public final void setMainSize(LayoutTarget c, float value)
    {
        c.setHeight(value);
    }

    @Override
    public final void setCrossSize(LayoutTarget c, float value)
    {
        c.setWidth(value);
    }

    @Override
    public final long packExtent(float root, float length)
    {
        return SizeUtil.create(length, root);
    }

    @Override
    public final float computeOffset(float crossSize, long axisLimit, int distance, int size)
    {
        // Switches on the distance argument and measures along the low 32 bits of axisLimit, its
        // first component: with 100 there and crossSize 40, code 2 gives 60, code 0 centers at 30
        // and code 1 gives 0.
        switch (distance)
        {
            case 2:
                return Float.intBitsToFloat((int)axisLimit) - crossSize;
            case 0:
                return (Float.intBitsToFloat((int)axisLimit) - crossSize) / 2;
            case 1:
                return 0;
            default:
                throw new IllegalStateException("Unexpected node alignment.");
        }
    }
}
