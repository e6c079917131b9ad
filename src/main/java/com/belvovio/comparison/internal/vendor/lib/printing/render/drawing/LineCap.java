package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

/**
 * The Line cap.
 */
public class LineCap {
    private int width;
    private int style;

    LineCap(LineCap lineCap) {
        // Argument order is (style, width), which matches the public constructor and not the field
        // order. Swapping them would mix up the two values.
        this(lineCap.getStyle(), lineCap.getWidth());
    }

    LineCap() {
        this(0, 0);
    }

    public LineCap(int style, int width) {
        this.setWidth(width);
        this.setStyle(style);

        // A style outside 0 to 3 falls back to 0 rather than failing. Width is stored as given,
        // even when negative.
        if (this.getStyle() < 0 || this.getStyle() > 3) {
            this.setStyle(0);
        }
    }

    /**
     * @return The width.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * @param width The width.
     */
    private void setWidth(int width) {
        this.width = width;
    }

    /**
     * @return The style, from 0 to 3.
     */
    final int getStyle() {
        return this.style;
    }

    /**
     * @param style The style.
     */
    private void setStyle(int style) {
        this.style = style;
    }
}
