package com.belvovio.comparison.common.coordinates;

import com.belvovio.comparison.result.Rectangle;

/**
 * Converts rectangles between page and screen coordinates within given bounds.
 */
public interface ScreenTransformer {
    void setBounds(Rectangle value);

    Rectangle pageToScreen(Rectangle p);

    Rectangle cartesianToScreen(Rectangle position);

    Rectangle inchesToPixel(Rectangle position, float pageHeight);

    Rectangle pointToPixel(Rectangle p);
}
