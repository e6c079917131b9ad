/*
 * Groups the formatting for one level: a line dash value, a margin, an indent for lines after the
 * first, and a text state, each with a default set at construction.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class LevelFormat {
    /**
     * Defaults to 2.
     */
    private int lineDash = 2;
    private MarginInfo margin = new MarginInfo();
    private float subsequentLinesIndent = 0.0F;
    private TextState textState = new TextState();

    public LevelFormat() {
    }

    public int getLineDash() {
        return this.lineDash;
    }

    /**
     * Returns the stored MarginInfo object, so changes made through it affect this format.
     */
    public MarginInfo getMargin() {
        return this.margin;
    }

    public float getSubsequentLinesIndent() {
        return this.subsequentLinesIndent;
    }

    public TextState getTextState() {
        return this.textState;
    }
}
