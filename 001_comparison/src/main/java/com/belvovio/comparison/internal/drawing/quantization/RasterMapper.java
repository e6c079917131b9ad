package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.contracts.IntRowSink;

/**
 * A helper class for mapping coordinates between an image before and after scaling.
 */
abstract class RasterMapper extends PixelDataHandlerBase implements IntRowSink {
    private double inverseScaleX;
    private double inverseScaleY;
    private double scaleX;
    private double scaleY;
    private int maxX;
    private int maxY;
    private int width;
    private int height;
    private IntRowSink inner;

    /**
     * Gets the precalculated inverse scaling coefficient by X axis.
     */
    public double getInverseScaleX() {
        return inverseScaleX;
    }

    /**
     * Gets the precalculated inverse scaling coefficient by Y axis.
     */
    public double getInverseScaleY() {
        return inverseScaleY;
    }

    /**
     * Gets the inner row sink.
     */
    public IntRowSink getInner() {
        return inner;
    }

    /**
     * Gets the width of the image after scaling.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the height of the image after scaling.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets the full image right coordonate after unscaling
     */
    public int getMaxX() {
        return maxX;
    }


    /**
     * Converts the source area specified to the destination, and snaps it to whole pixels.
     * It is guaranteed what destination rectangle contains pixels, related to original area by scale.
     *
     * @param rect The area to be converted.
     * @return The same area after conversion.
     */
    public IntRectangle snapToPixels(IntRectangle rect) {
        // We open borders when converting them to pixel coordinates
        int right = (int) (rect.getRight() * scaleX + 0.5);
        // Both edges are rounded to the nearest destination pixel; for example, left 3 at scaleX
        // 0.5 gives (int)(1.5 + 0.5) = 2.
        int left = (int) (rect.getLeft() * scaleX + 0.5);

        // and narrow them when converting back
        if ((int) ((left + 0.5) * (inverseScaleX)) < rect.getLeft()) {
            left++;
        }

        // If the previous pixel's center still maps onto the source left edge, it is included too;
        // left > 0 keeps the edge from going negative.
        if (left > 0 && (int) ((left - 0.5) * inverseScaleX) == rect.getLeft()) {
            left--;
        }

        // A right-edge pixel whose center maps at or past the source right edge lies outside the
        // area, so it is dropped.
        if ((int) ((right - 0.5) * (inverseScaleX)) >= rect.getRight()) {
            right--;
        }

        // right < maxX keeps the widened edge within the full image right coordinate.
        if (right < maxX && (int) ((right + 0.5) * inverseScaleX) < rect.getRight()) {
            right++;
        }

        // The vertical edges follow the same four rules, using scaleY, inverseScaleY and maxY.
        int bottom = (int) (rect.getBottom() * scaleY + 0.5);
        int top = (int) (rect.getTop() * scaleY + 0.5);

        if ((int) ((top + 0.5) * inverseScaleY) < rect.getTop()) {
            top++;
        }

        if (top > 0 && (int) ((top - 0.5) * inverseScaleY) == rect.getTop()) {
            top--;
        }

        if ((int) ((bottom - 0.5) * inverseScaleY) >= rect.getBottom()) {
            bottom--;
        }

        if (bottom < maxY && (int) ((bottom + 0.5) * inverseScaleY) < rect.getBottom()) {
            bottom++;
        }

        return new IntRectangle(left, top, right - left, bottom - top);
    }

}
