package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.result.Rectangle;

/**
 * Base interface for coordinate transformations.
 *
 */
public interface CoordinateTransform {
    /**
     * Converts coordinates of the specified rectangle according to the current page bounds.
     *
     * @param bounds     The rectangle to convert.
     * @param conversion Conversion type.
     * @return the converted rectangle.
     */
    Rectangle transform(Rectangle bounds, CoordinateConversion conversion);

    /**
     * Sets the bounds used by every later transform call.
     */
    void setPageBounds(Rectangle bounds);
}
