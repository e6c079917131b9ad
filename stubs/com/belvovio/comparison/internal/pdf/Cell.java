package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's table cell: spans, alignment, margins, background color and
 * border. Its text is drawn separately by the caller.
 */
public class Cell {
    private int columnSpan = 1;
    private int rowSpan = 1;
    private VerticalAlignment verticalAlignment = VerticalAlignment.Top;
    private BoxInsets margin;
    private al background;
    private BorderSides border;

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int value) {
        columnSpan = value;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int value) {
        rowSpan = value;
    }

    public void setVerticalAlignment(VerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setMargin(BoxInsets value) {
        margin = value;
    }

    public void setBackgroundColor(al value) {
        background = value;
    }

    public void setBorder(BorderSides value) {
        border = value;
    }

    al background() {
        return background;
    }

    BorderSides border() {
        return border;
    }
}
