/*
 * Holds a row count and five on/off style flags, each written by its own setter without
 * validation. No constructor is declared, so every flag starts false and the row count starts at 0
 * until set.
 */
package com.belvovio.comparison.internal.layout5;

public class StyleOptions {
    private int rowCount;
    private boolean fillEnabled;
    private boolean strokeEnabled;
    private boolean shadowEnabled;
    private boolean outlineEnabled;
    private boolean highlightEnabled;

    public final void setRowCount(int value) {
        this.rowCount = value;
    }

    public final void setFillEnabled(boolean value) {
        this.fillEnabled = value;
    }

    public final void setStrokeEnabled(boolean value) {
        this.strokeEnabled = value;
    }

    public final void setShadowEnabled(boolean value) {
        this.shadowEnabled = value;
    }

    public final void setOutlineEnabled(boolean value) {
        this.outlineEnabled = value;
    }

    public final void setHighlightEnabled(boolean value) {
        this.highlightEnabled = value;
    }
}
