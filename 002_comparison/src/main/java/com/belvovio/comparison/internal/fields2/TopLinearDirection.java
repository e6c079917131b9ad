package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.RectF;

/**
 * Top linear direction.
 */
final class TopLinearDirection extends VerticalAxisStrategy
{
    /**
     * Main extent becomes the height and cross extent the width; both offsets are added to the
     * layout's top-left corner.
     */
    @Override
    public final RectF placeRect(float offset, float crossOffset, float mainExtent, float crossExtent, RectF layout)
    {
        // Main axis runs downward from the top edge:
        return new RectF(
                layout.getLeft() + crossOffset,
                layout.getTop() + offset,
                crossExtent,
                mainExtent);
    }

}
