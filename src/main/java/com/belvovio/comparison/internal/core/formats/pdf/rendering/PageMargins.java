/*
 * An immutable set of four integer margins, which ImageDocumentRenderer copies into the encoder's
 * Margins. The no-argument constructor gives all zeros.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

public final class PageMargins {
    private int left;
    private int right;
    private int top;
    private int bottom;

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * Argument order is left, right, top, bottom.
     */
    public PageMargins(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public PageMargins() {
        this(0, 0, 0, 0);
    }
}
