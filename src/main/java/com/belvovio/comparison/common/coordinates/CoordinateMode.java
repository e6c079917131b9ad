/*
 * Labels the four rectangle conversions a coordinate converter can apply, each carrying its own
 * display label.
 */
package com.belvovio.comparison.common.coordinates;

public enum CoordinateMode
{
    CARTESIAN_TO_SCREEN_COORDINATES("CartesianToScreenCoordinates"),
    PAGE_TO_SCREEN_COORDINATES("PageToScreenCoordinates"),
    POINT_TO_PIXEL_COORDINATES("PointToPixelCoordinates"),
    INCHES_TO_PIXEL_COORDINATES("InchesToPixelCoordinates");

    private final String name;

    CoordinateMode(String s) {
        name = s;
    }

    @Override
    public String toString() {
        // Returns the label given to the constructor rather than the constant name.
        return this.name;
    }
}
