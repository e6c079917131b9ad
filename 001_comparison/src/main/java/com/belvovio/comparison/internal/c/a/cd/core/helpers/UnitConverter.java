/*
 * Static conversions between points, pixels, millimetres, inches, twips and EMU, computed through
 * points at 72 per inch. The pixel conversions default to 96 dpi. The Int and Rounded variants
 * compute the double value first and then round it with Palette.round or MathUtils.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class UnitConverter {
    /**
     * Example: 12 points give 12 / 72 * 96 = 16 pixels.
     */
    public static double pointsToPixels(double points) { //points using 72dpi to pixels using 96dpi
        return pointsToPixelsAtDpi(points, 96d);
    }

    public static double pointsToPixelsAtDpi(double points, double dpi) {
        return points / 72d * dpi;
    }

    public static int pointsToPixelsInt(double points) {
        return Palette.round(pointsToPixels(points));
    }

    public static int pointsToPixelsIntAtDpi(double points, double dpi) {
        return Palette.round(pointsToPixelsAtDpi(points, dpi));
    }

    public static int pointsToPixelsRounded(double points, double dpi) {
        return MathUtils.roundTo((int) MathUtils.round(pointsToPixelsAtDpi(points, dpi)), 1);
    }

    public static double toMillimetersFromPoints(double unitValue) {
        return unitValue / 72d * 25.4;
    }

    public static int toMillimetersInt(double points) {
        return Palette.round(toMillimetersFromPoints(points));
    }

    public static double pixelsToPoints(double pixels) {
        return pixelsToPointsAtDpi(pixels, 96d);
    }

    public static double pixelsToPointsAtDpi(double pixels, double dpi) {
        return pixels / dpi * 72d;
    }

    public static double inchesToPoints(double inch) {
        return inch * 72;
    }

    public static double pointsToInches(double points) {
        return points / 72d;
    }

    public static double millimetersToPoints(double millimeters) {
        // The factor equals 72 / 25.4, so 25.4 mm give exactly 72 points.
        return millimeters * 2.834645669291339;
    }

    public static double millimetersToPixels(double millimeters) {
        // Example: 25.4 mm give 96 pixels, which matches pointsToPixels applied to 72 points.
        return millimeters * 96 / 25.4;
    }

    public static int toTwipsRounded(double points) {
        return Palette.round(points * 20);
    }

    public static double pointsToTwips(double points) {
        return points * 20; //1 point = 20 twips
    }

    // 1 point = 12700 EMU
    public static int pointsToEmuRounded(double points) {
        // Example: 72 points give 914400, the same per-inch divisor that emuToInches uses.
        return Palette.round(points * 12700);
    }

    public static double emuToInches(int emu) {

        // The cast happens before the division, so the fraction is kept. Example: 457200 EMU give
        // 0.5 inch.
        return ((double) emu) / 914400;
    }
}
