package com.belvovio.comparison.internal.document.render;

/**
 * Represents a table column definition
 */
public final class Column {
    /**
     * Gets or sets the width
     */
    public float getWidth() {
        return m_width;
    }

    public void setWidth(float value) {
        m_width = value;
    }

    private float m_width;

    /**
     * Gets or sets a value indicating whether the column's width should be automatically adjusted
     */
    public boolean isAutoWidth() {
        return m_autoWidth;
    }

    public void setAutoWidth(boolean value) {
        m_autoWidth = value;
    }

    private boolean m_autoWidth;

    /**
     * Gets a rendered width.
     */
    float getRenderedWidth() {
        // Rendered width is width + 4.3, but never below 41. A width of 0 renders as 41; a width
        // of 50 renders as 54.3.
        float minWidth = 41;
        return Math.max(m_width + 4.3f, minWidth);
    }
}
