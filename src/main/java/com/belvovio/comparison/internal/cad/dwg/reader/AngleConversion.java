/*
 * Converts angles between radians and degrees by scaling with 180 and pi.
 */
package com.belvovio.comparison.internal.cad.dwg.reader;

public final class AngleConversion {
    public static double radiansToDegrees(double radian) {
        return radian * 180 / Math.PI;
    }

    public static double degreesToRadians(double grad) {
        return grad * Math.PI / 180;
    }
}
