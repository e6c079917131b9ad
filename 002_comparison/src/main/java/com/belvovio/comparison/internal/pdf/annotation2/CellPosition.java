/*
 * Pairs a style with a cell rectangle, both set once by the package-private constructor.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class CellPosition {
    private Indent style;
    private Rectangle2 bounds;

    CellPosition(Indent style, Rectangle2 cellRect) {
        this.style = style;
        this.bounds = cellRect;
    }
}
