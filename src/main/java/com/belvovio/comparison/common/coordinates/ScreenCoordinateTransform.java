package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.result.Rectangle;

/**
 * Interface for screen coordinate transformations.
 *
 */
public interface ScreenCoordinateTransform {
    /**
     * Sets the bounds used by the conversions.
     */
    void setBounds(Rectangle bounds);

    /**
     * Converts coordinates of the specified rectangle from page to screen coordinate system.
     */
    Rectangle pageToScreen(Rectangle bounds);

    /**
     * Converts X and Y coordinates of the specified rectangle from cartesian to screen coordinate system.
     */
    Rectangle cartesianToScreen(Rectangle bounds);

    /**
     * Converts point coordinates to the pixel coordinates.
     */
    Rectangle pointToPixel(Rectangle bounds);
    /**
     * height is the page height in inches. The default implementation converts it to pixels to
     * place Y from the page top.
     */
    Rectangle inchesToPixel(Rectangle bounds, float height);
}
