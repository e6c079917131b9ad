package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.RectF;

/**
 * Bottom linear direction.
 */
final class BottomLinearDirection extends VerticalAxisStrategy
{
    /**
     * Top is bottom minus offset minus height, so the first child (offset 0) sits flush against
     * the bottom edge.
     */
    @Override
    public final RectF placeRect(float offset, float crossOffset, float mainExtent, float crossExtent, RectF layout)
    {
        // Main axis runs upward from the bottom edge:
        return new RectF(
                layout.getLeft() + crossOffset,
                layout.getBottom() - offset - mainExtent,
                crossExtent,
                mainExtent);
    }

}
