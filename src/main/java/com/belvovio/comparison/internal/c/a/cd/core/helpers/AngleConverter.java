/*
 * Converts between degrees and radians by multiplying by pi/180 or its inverse. Example: 180
 * degrees give about 3.14159.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

public final class AngleConverter {

    public static double degreesToRadians(double degrees) {
        return 0.0174532925199432957 * degrees;
    }

    public static double radiansToDegrees(double radians) {
        return 57.2957795130823229 * radians;
    }

    private AngleConverter() {
    }
}
