package com.belvovio.comparison.internal.c.a.t;

/**
 * Represents a detailed information about {@link View} object columns.
 */
public abstract class ViewColumn {
    /**
     * Initializes a new instance of the {@link ViewColumn} class.
     *
     * @param name  The column name.
     * @param width The column width in pixels.
     */
    protected ViewColumn(String name, int width) {
        this.name = name;
        this.width = width;

        setStringAlignment(0);
    }


    /**
     * Gets the column name.
     */
    private final String name;
    /**
     * Gets the column width in pixels
     */
    private final int width;
    /**
     * Gets or sets the column text alignment.
     */
    private int stringAlignment;


    /**
     * Sets the column text alignment.
     */
    public final void setStringAlignment(int value) {
        stringAlignment = value;
    }

    /**
     * Gets or sets the flag that specifies if column is visible.
     */
    private boolean visible;


    /**
     * Sets the flag that specifies if column is visible.
     */
    final void setVisible(boolean value) {
        visible = value;
    }
}
