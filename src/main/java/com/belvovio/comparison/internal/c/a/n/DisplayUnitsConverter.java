/*
 * Static conversions between points, inches, millimetres, pixels and half units, using 72 points
 * per inch and 25.4 millimetres per inch.
 */
package com.belvovio.comparison.internal.c.a.n;

public final class DisplayUnitsConverter {
    private DisplayUnitsConverter() {
    }

    public static int pointToPixel(float valueInPoint, float dpi) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 36
        // points at 96 dpi is 0.5 inch, which gives 48.0, plus 0.5, cast to 48.
        return (int) (pointToInch(valueInPoint) * dpi + 0.5);
    }

    public static float pixelToPoint(int pixels, float dpi) {
        return inchToPoint(pixels / dpi);
    }

    public static float inchToPoint(float valueInInch) {
        return valueInInch * 72;
    }

    public static float pointToInch(float valueInPoint) {
        return valueInPoint / 72;
    }

    public static float millimeterToInch(float millimeter) {
        return millimeter / 25.4f;
    }

    public static float millimeterToPoint(float millimeter) {
        return inchToPoint(millimeterToInch(millimeter));
    }

    static float halfInchToInch(float halfInch) {
        return halfInch / 2;
    }

    static float pointToHalfInch(float point) {
        return (point / 72) * 2;
    }

    static float halfInchToPoint(float valueInHalfInch) {
        return inchToPoint(halfInchToInch(valueInHalfInch));
    }

    static int halfPointToPoint(int valueInHalfPoint) {
        // Integer division drops an odd half: 21 half points become 10.
        return valueInHalfPoint / 2;
    }

    static int pointToHalfPoint(int valueInPoint) {
        return valueInPoint * 2;
    }

    static float indentPositionToPoint(byte indentPosition) {
        // The 0xFF mask reads the byte as unsigned 0 to 255, so a byte of -1 counts as 255.
        if ((indentPosition & 0x00FF) == 0) {
            return 0.0f;
        }

        return (indentPosition & 0x00FF) * 26.7f;
    }
}
