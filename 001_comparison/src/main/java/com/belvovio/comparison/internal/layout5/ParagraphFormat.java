/*
 * Holds paragraph and cell formatting: indents, spacing, spans, size, margins, padding, level, row
 * index and flags. Ints and booleans are stored as given, while the DateTime and FormattedNumber
 * setters store the result of value.copy() instead of the argument. Only the width can be read
 * back, and the section element is kept by reference.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime;

public class ParagraphFormat {
    private int leftIndent;
    private int firstLine;
    private int spaceBefore;
    private int spaceAfter;
    private int rowSpan;
    private int columnSpan;
    /**
     * The DateTime fields and tabStops start as fresh instances, so they are non-null before any
     * setter runs.
     */
    private DateTime indentation = new DateTime();
    private int width;
    private int height;
    private DateTime borders = new DateTime();
    private int marginTop;
    private int marginBottom;
    private int padding;
    private boolean keepTogether;
    private boolean underline;
    private boolean hidden;
    private DateTime spacing = new DateTime();
    private int level;
    private int rowIndex;

    /**
     * Package-private, so instances can only be created from within this package.
     */
    ParagraphFormat() {
    }

    public final void setLeftIndent(int value) {
        leftIndent = value;
    }
    public final void setKeepTogether(boolean value) {
        keepTogether = value;
    }
    private FormattedNumber tabStops = new FormattedNumber();
    public final void setTabStops(FormattedNumber value) {
        // Calls copy() on the argument, so a null value throws NullPointerException, and what is
        // stored is the result of copy().
        tabStops = value.copy();
    }
    void setSpacing(DateTime value) {
        spacing = value.copy();
    }
    public final void setFirstLine(int value) {
        firstLine = value;
    }
    public final void setSpaceBefore(int value) {
        spaceBefore = value;
    }
    public final void setSpaceAfter(int value) {
        spaceAfter = value;
    }
    public final void setRowSpan(int value) {
        rowSpan = value;
    }
    public final void setColumnSpan(int value) {
        columnSpan = value;
    }
    public final void setLevel(int value) {
        level = value;
    }
    private boolean mergeWith;
    public final void setMergeWith(boolean value) {
        mergeWith = value;
    }
    public final void setRowIndex(int value) {
        rowIndex = value;
    }
    void setIndentation(DateTime value) {
        indentation = value.copy();
    }
    private ComparisonElement section;
    /**
     * Unlike the DateTime setters, this keeps the given reference without calling copy(), and it
     * accepts null.
     */
    final void setSection(ComparisonElement value) {
        section = value;
    }
    public final void setUnderline(boolean value) {
        underline = value;
    }
    public final int getWidth() {
        return width;
    }
    public final void setWidth(int value) {
        width = value;
    }
    public final void setHeight(int value) {
        height = value;
    }
    void setBorders(DateTime value) {
        borders = value.copy();
    }
    public final void setMarginTop(int value) {
        marginTop = value;
    }
    public final void setMarginBottom(int value) {
        marginBottom = value;
    }
    public final void setPadding(int value) {
        padding = value;
    }
    public final void setHidden(boolean value) {
        hidden = value;
    }
}
