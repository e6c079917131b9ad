package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.RectF;

/**
 * Left linear direction.
 */
final class LeftLinearDirection extends HorizontalAxisStrategy
{
    /**
     * Main extent becomes the width and cross extent the height; both offsets are added to the
     * layout's top-left corner.
     */
    @Override
    public final RectF placeRect(float offset, float crossOffset, float mainExtent, float crossExtent, RectF layout)
    {
        // Main axis runs rightward from the left edge:
        return new RectF(
                layout.getLeft() + offset,
                layout.getTop() + crossOffset,
                mainExtent,
                crossExtent);
    }

}
