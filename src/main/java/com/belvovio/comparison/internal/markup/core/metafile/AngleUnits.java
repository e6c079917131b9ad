/*
 * Stateless static conversions between degrees and radians, and from millimetres to inches at 25.4
 * millimetres per inch.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

public class AngleUnits {
    public static double degreesToRadians(double degrees) {
        return degrees * (Math.PI / 180.0f);
    }

    public static double radiansToDegrees(double radians) {
        return radians * (180.0f / Math.PI);
    }

    public static double mmToInches(double mm) {
        return mm / 25.4;
    }
}
