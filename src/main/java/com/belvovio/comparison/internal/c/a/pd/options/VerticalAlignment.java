package com.belvovio.comparison.internal.c.a.pd.options;

/**
 * Stores the vertical alignment strings.
 *
 * @deprecated
 */
@Deprecated
public final class VerticalAlignment {
    /**
     * The constructor is public, so instances other than TOP, CENTER and BOTTOM can exist with any
     * label.
     */
    private String label;

    /**
     * Alignment to the top.
     */
    public static final VerticalAlignment TOP = new VerticalAlignment("Top");
    /**
     * Alignment to the center.
     */
    public static final VerticalAlignment CENTER = new VerticalAlignment("Center");
    /**
     * Alignment to the bottom.
     */
    public static final VerticalAlignment BOTTOM = new VerticalAlignment("Bottom");

    /**
     * Sets the label.
     */
    public VerticalAlignment(String label) {
        this.label = label;
    }

    /**
     * Returns the label exactly as passed to the constructor, null included.
     */
    @Override
    public String toString() {
        return label;
    }
}
