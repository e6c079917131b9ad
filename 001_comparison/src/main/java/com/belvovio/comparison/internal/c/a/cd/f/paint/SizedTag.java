package com.belvovio.comparison.internal.c.a.cd.f.paint;

/**
 * Abstract base shape carrying a tag string and a size integer.
 */
public abstract class SizedTag extends Shape {
    /**
     * Size defaults to 0 and tag to null; only size can be read back here.
     */
    private int size;
    private String tag;

    /**
     * Gets the size value.
     *
     * @return the size integer.
     */
    public final int getSize() {
        return size;
    }

    /**
     * Sets the size value.
     *
     * @param value the size integer to store.
     */
    public final void setSize(int value) {
        // Any int is accepted, including zero and negatives.
        this.size = value;
    }

    /**
     * Sets the tag string.
     *
     * @param value the tag to store.
     */
    public final void setTag(String value) {
        this.tag = value;
    }
}
