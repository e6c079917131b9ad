package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.RasterImage;

/**
 * Represents the dimensions of an output page.
 */
public class PageDimensions {
    private int widthPixels;
    private int heightPixels;
    private double horizontalResolution;
    private double verticalResolution;

    /**
     * Initializes a new instance of the page dimensions with a default resolution of 96.0 dpi (horizontal) and 96.0 dpi (vertical).
     *
     * @param widthPixels The width of the page in pixels.
     * @param heightPixels The height of the page in pixels.
     */
    public PageDimensions(int widthPixels, int heightPixels) {
        // Both axes default to 96 dpi.
        this(widthPixels, heightPixels, 96.0, 96.0);
    }

    /**
     * Initializes a new instance of the page dimensions with an explicitly specified resolution.
     *
     * @param widthPixels The width of the page in pixels.
     * @param heightPixels The height of the page in pixels.
     * @param horizontalResolution The horizontal resolution of the page in dpi.
     * @param verticalResolution The vertical resolution of the page in dpi.
     */
    public PageDimensions(int widthPixels, int heightPixels, double horizontalResolution, double verticalResolution) {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    /**
     * Values are copied once; later changes to pageSetup are not reflected. A null pageSetup
     * throws NullPointerException.
     */
    PageDimensions(RasterImage pageSetup) {
        this.widthPixels = pageSetup.getWidth();
        this.heightPixels = pageSetup.getHeight();
        this.horizontalResolution = pageSetup.getHorizontalResolution();
        this.verticalResolution = pageSetup.getVerticalResolution();
    }

    /*internal*/
    final boolean isValid()
    {
        // Both pixel sizes must be positive, and each side must be strictly under 1584 points, so
        // exactly 1584 is rejected. Each side is converted with its own axis resolution.
        return getWidthPixels() > 0
                && getHeightPixels() > 0
                && getWidthPoints() < 1584
                && getHeightPoints() < 1584;
    }

    /*public*/
    public int getWidthPixels()
    {
        return widthPixels;
    }

    /*public*/
    public int getHeightPixels()
    {
        return heightPixels;
    }

    /*public*/
    public double getWidthPoints()
    {
        return UnitConverter.pixelToPoint(widthPixels, horizontalResolution);
    }

    /*public*/
    public double getHeightPoints()
    {
        return UnitConverter.pixelToPoint(heightPixels, verticalResolution);
    }

    /*internal*/
    final int getWidthInUnits()
    {
        // Uses the same per-axis resolution as the points getters, so width and height may convert
        // differently.
        return CharUtil.pixelsToUnits(this.widthPixels, this.horizontalResolution);
    }

    /*internal*/
    final int getHeightInUnits()
    {
        return CharUtil.pixelsToUnits(this.heightPixels, this.verticalResolution);
    }
}
