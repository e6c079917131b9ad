/*
 * Holds an image's width and height together with the resolution of each axis. The two-argument
 * constructor assumes 96 on both axes. Conversions to inches and to pixels are handed to helpers,
 * each pairing a dimension with the resolution of its own axis.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.api.words.internal.ImageSource;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

public class ImageSize {
    private int width;
    private int height;
    private double horizontalResolution;
    private double verticalResolution;

    /**
     * Uses a resolution of 96 in both directions.
     */
    public ImageSize(int width, int height) {
        this(width, height, 96.0, 96.0);
    }

    public ImageSize(int width, int height, double horizontalResolution, double verticalResolution) {
        this.width = width;
        this.height = height;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }

    /**
     * Copies the four values into primitive fields, so later changes to the bitmap are not seen
     * here.
     */
    ImageSize(ImageSource bitmap) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.horizontalResolution = bitmap.getHorizontalResolution();
        this.verticalResolution = bitmap.getVerticalResolution();
    }

    /**
     * Both dimensions must be positive. For example, a 0 by 10 size returns false.
     */
    final boolean hasValidSize() {
        if (getWidth() > 0 && getHeight() > 0) return true;
        return false;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getWidthInches() {
        return EmailType.toInches(width, horizontalResolution);
    }

    public double getHeightInches() {
        return EmailType.toInches(height, verticalResolution);
    }

    /**
     * The pixel values come from the unit-conversion helper rather than the raw fields, so they
     * can differ from getWidth and getHeight.
     */
    final int getWidthPixels() {
        return TypeCast.convertUnits(width, horizontalResolution);
    }

    final int getHeightPixels() {
        return TypeCast.convertUnits(height, verticalResolution);
    }
}
