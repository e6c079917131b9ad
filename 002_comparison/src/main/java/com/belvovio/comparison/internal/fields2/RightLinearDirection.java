package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.RectF;

/**
 * Right linear direction.
 */
final class RightLinearDirection extends HorizontalAxisStrategy
{
    /**
     * The offset counts from the right edge, so left is right minus offset minus width; e.g. right
     * 100, offset 10, extent 20 gives left 70.
     */
    @Override
    public final RectF placeRect(float offset, float crossOffset, float mainExtent, float crossExtent, RectF layout)
    {
        // Main axis runs leftward from the right edge:
        return new RectF(
                layout.getRight() - offset - mainExtent,
                layout.getTop() + crossOffset,
                mainExtent,
                crossExtent);
    }

}
