package com.belvovio.comparison.options;

/**
 * Represents the original size of the document.
 */
public class OriginalSize {

    /**
     * Gets the width of the original size.
     *
     * @return The width.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Sets the width of the original size.
     *
     * @param value The width.
     */
    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the height of original size.
     *
     * @return The height.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Sets the height original size.
     *
     * @param value The height.
     */
    public final void setHeight(int value) {
        this.height = value;
    }

    /**
     * Both dimensions default to 0 and are stored as given, with no range check, so zero or
     * negative values are kept.
     */
    private int width;
    private int height;
}
