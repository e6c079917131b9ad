/*
 * Integer rectangle carrying horizontal and vertical resolution, built only through static
 * factories. ofBounds converts edges to width and height, ofScaledBounds derives resolutions from
 * the size and a pair of scales, and the private constructor swaps any zero resolution for the
 * default one from MetafileUtils. getScaledWidth and getScaledHeight convert the pixel size with
 * those resolutions through UnitConverter.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

public class Rectangle2 {
    private int x;
    private int y;
    private int width;
    private int height;

    private double resolutionX;
    private double resolutionY;

    /**
     * Set when the constructor replaced a zero resolution with the default.
     */
    private boolean usesDefaultResolution;

    public static Rectangle2 empty() {
        // All-zero values, so the default resolution is applied to both axes.
        return new Rectangle2(0, 0, 0, 0, 0d, 0d);
    }

    public static Rectangle2 ofSize(int width, int height, double resolutionX, double resolutionY) {
        return new Rectangle2(0, 0, width, height, resolutionX, resolutionY);
    }

    public static Rectangle2 ofBounds(int left, int top, int right, int bottom, double resolutionX, double resolutionY) {
        // Edges become a size: left 10, top 20, right 110, bottom 70 give width 100 and height 50.
        return new Rectangle2(left, top, right - left, bottom - top, resolutionX, resolutionY);
    }

    public static Rectangle2 ofScaledBounds(int left, int top, int right, int bottom, int widthScale, int heightScale) {
        int width = right - left;
        int height = bottom - top;

        // Resolution is pixels per inch of the given scale; a zero scale gives 0, which the
        // constructor replaces with the default.
        double resolutionX = widthScale != 0 ? ((double) width) / UnitConverter.toInches(widthScale) : 0d;
        double resolutionY = heightScale != 0 ? ((double) height) / UnitConverter.toInches(heightScale) : 0d;

        return new Rectangle2(left, top, width, height, resolutionX, resolutionY);
    }

    private Rectangle2(int x, int y, int width, int height, double resolutionX, double resolutionY) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.resolutionX = resolutionX;
        this.resolutionY = resolutionY;

        // If either resolution is zero, both axes get the default, so the X and Y resolutions
        // never mix a given value with the default.
        if (resolutionX == 0 || resolutionY == 0) {
            usesDefaultResolution = true;
            this.resolutionX = MetafileUtils.getDefaultResolution();
            this.resolutionY = MetafileUtils.getDefaultResolution();
        }
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getResolutionX() {
        return this.resolutionX;
    }

    public void setResolutionX(double value) {
        this.resolutionX = value;
    }

    public double getResolutionY() {
        return this.resolutionY;
    }

    public void setResolutionY(double value) {
        this.resolutionY = value;
    }

    public double getScaledWidth() {
        // Converts the pixel width to a size using the horizontal resolution; height uses the
        // vertical one.
        return UnitConverter.toSize(width, resolutionX);
    }

    public double getScaledHeight() {
        return UnitConverter.toSize(height, resolutionY);
    }
}
