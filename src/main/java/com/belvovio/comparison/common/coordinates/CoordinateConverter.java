package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.result.Rectangle;

/**
 * Converts change rectangles between coordinate systems of a page.
 */
public interface CoordinateConverter {
    /**
     * Sets the bounds of the page.
     */
    void setBounds(Rectangle value);

    /**
     * Returns the rectangle converted as the mode says.
     */
    Rectangle transform(Rectangle obj, CoordinateMode mode);
}
