/*
 * Holds page layout options. The constructor sets the defaults: level -32766, margin 9 (through
 * setGap), spacing 100, visible, and a width and height of 1. The reversed flag keeps its default
 * false. Each setter overwrites one field without checking the value.
 */
package com.belvovio.comparison.internal.layout5;

public class PageOptions {
    private boolean visible;
    private short level;
    private boolean reversed;
    private int width;
    private int height;
    private int margin;
    private int spacing;

    public PageOptions() {
        setLevel((short) -32766);
        setGap(9);
        setSpacing(100);
        setVisible(true);
        setWidth(1);
        setHeight(1);
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final void setLevel(short value) {
        this.level = value;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    /**
     * Alias for setMargin; both write the same margin field.
     */
    public final void setGap(int value) {
        setMargin(value);
    }

    public final void setMargin(int value) {
        this.margin = value;
    }

    public final void setSpacing(int value) {
        this.spacing = value;
    }

    public final void setReversed(boolean value) {
        this.reversed = value;
    }
}
