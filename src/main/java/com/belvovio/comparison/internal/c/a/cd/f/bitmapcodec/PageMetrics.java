package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

/**
 * Represents page properties such as size and margins.
 */
public interface PageMetrics {
    /**
     * Resolution of the surface which is hit by the page dimensions, in dpi.
     */
    float getDpi();

    /**
     * Left coordinate of the page in the drawing surface.
     */
    float getLeft();

    /**
     * Setting left, width, height or top lets a caller reposition the page on the surface.
     */
    void setLeft(float value);

    /**
     * Overall width of the page without margins.
     */
    float getWidth();

    void setWidth(float value);

    /**
     * Overall page height without margins.
     */
    float getHeight();

    void setHeight(float value);

    /**
     * Top coordinate of the page on the surface.
     */
    float getTop();

    void setTop(float value);

    /**
     * Margins are read-only here.
     */
    float getMarginRight();

    float getMarginBottom();

    /**
     * Applies a new scale factor to the page metrics.
     */
    PageMetrics withScale(float scale);

    /**
     * Zoom factor.
     */
    float getScale();

    /**
     * Value can be from the enum {@link Orientation}.
     */
    int getOrientation();

    /**
     * Orientation codes 1 and 3 are the landscape ones; PaperSizes.getSize picks its landscape
     * table for odd codes.
     */
    boolean isLandscape();

}
