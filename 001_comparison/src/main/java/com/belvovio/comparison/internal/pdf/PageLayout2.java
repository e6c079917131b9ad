package com.belvovio.comparison.internal.pdf;

/**
 * Defaults to two columns and zero spacing. Margin and border start as new objects, so their
 * getters never return null.
 */
public class PageLayout2 {
    private int columns = 2;
    private BoxInsets margin = new BoxInsets();
    private float spacing;
    private TextPortion border = new TextPortion();

    /** Gets the number of columns. */
    public int getColumns() {
        return columns;
    }

    /** Gets the margin. */
    public BoxInsets getMargin() {
        return margin;
    }

    /** Gets the spacing. */
    public float getSpacing() {
        return spacing;
    }

    /** Gets the border. */
    public TextPortion getBorder() {
        return border;
    }
}
