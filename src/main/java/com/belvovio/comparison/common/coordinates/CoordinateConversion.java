package com.belvovio.comparison.common.coordinates;

public enum CoordinateConversion {
    /**
     * Converts X and Y coordinates of the specified rectangle from cartesian to
     * screen coordinate system.
     */
    CARTESIAN_TO_SCREEN_COORDINATES("CartesianToScreenCoordinates"),
    /**
     * Converts coordinates of the specified rectangle from page coordinate to
     * screen.
     */
    PAGE_TO_SCREEN_COORDINATES("PageToScreenCoordinates"),
    /**
     * Converts point coordinates to the pixel coordinates.
     */
    POINT_TO_PIXEL_COORDINATES("PointToPixelCoordinates"),
    /**
     * Converts inch coordinates to the pixel coordinates.
     */
    INCHES_TO_PIXEL_COORDINATES("InchesToPixelCoordinates");

    /**
     * Returns a fresh array, so changing it does not affect the constants.
     */
    public static CoordinateConversion[] getValues() {
        return values().clone();
    }

    private final String displayName;

    CoordinateConversion(String displayName) {
        this.displayName = displayName;
    }
    /**
     * This returns the display name (for example "PageToScreenCoordinates"), not the constant
     * name. valueOf(toString()) therefore throws IllegalArgumentException.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
