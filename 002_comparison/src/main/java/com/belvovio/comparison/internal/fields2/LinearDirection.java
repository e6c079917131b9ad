/*
 * Abstract strategy for the four linear layout directions, chosen by name through parse.
 * Subclasses get and set a node's main- and cross-axis sizes, pack two extents into a long,
 * compute cross offsets and place child rectangles inside an anchor rectangle.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.RectF;

/**
 * Base class for linear layout direction classes.
 */
abstract class LinearDirection
{
    /**
     * The index order must match the switch in parse: fromB is 0, fromL 1, fromR 2 and fromT 3.
     */
    private static final AttributeIndex DIRECTION_NAMES = new AttributeIndex("fromB", "fromL", "fromR", "fromT");

    public static LinearDirection parse(String s)
    {
        switch (DIRECTION_NAMES.indexOf(s))
        {
            case 0:
                return new BottomLinearDirection();

            case 1:
                return new LeftLinearDirection();

            case 2:
                return new RightLinearDirection();

            case 3:
                return new TopLinearDirection();

            default:
                // Any name for which indexOf returns something other than 0 to 3 is rejected with
                // IllegalStateException.
                throw new IllegalStateException("Unexpected linear direction parameter.");
        }
    }

    public abstract float getMainSize(LayoutTarget node);

    public abstract float getCrossSize(LayoutTarget node);

    public abstract void setMainSize(LayoutTarget node, float size);

    public abstract void setCrossSize(LayoutTarget node, float size);

    public abstract long packExtent(float mainExtent, float crossExtent);

    public abstract RectF placeRect(float offset, float crossOffset, float mainExtent, float crossExtent, RectF anchor);

    public abstract float computeOffset(float extent, long size, int horizontalAlignment, int verticalAlignment);

}
