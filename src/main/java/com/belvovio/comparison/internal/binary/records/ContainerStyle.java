/*
 * Integer codes 0 through 13 for container styles. ContainerProperties stores the chosen code and
 * writes it with NumberParser.fromInt into the msvSDContainerStyle user property, without checking
 * it against this range.
 */
package com.belvovio.comparison.internal.binary.records;

public final class ContainerStyle {
    public static final int NORMAL = 0;
    public static final int NOTCH = 1;
    public static final int WAVES = 2;
    public static final int WIRE = 3;
    public static final int BELT = 4;
    public static final int CLASSIC = 5;
    public static final int FULL_SAIL = 6;
    public static final int CORNERS = 7;
    public static final int ALTERNATING = 8;
    public static final int BANNER = 9;
    public static final int PICTURE_FRAME = 10;
    public static final int SNAPSHOT = 11;
    public static final int INTERSECTION = 12;
    public static final int TRANSLUCENT = 13;

    private ContainerStyle() {
    }
}
