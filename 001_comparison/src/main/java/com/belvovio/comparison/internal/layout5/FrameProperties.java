/*
 * Holds page frame settings: margin patterns, border sizes, page size, gutter width and column
 * count. Each object-valued setter stores the result of value.copy(), and each border getter
 * returns copy() of the stored field. A null argument to any object setter therefore throws
 * NullPointerException. The two int settings are stored and returned directly.
 */
package com.belvovio.comparison.internal.layout5;

class FrameProperties {
    /**
     * Every object field starts as a newly built default instance, so a getter called before its
     * setter copies that default rather than dereferencing null.
     */
    private BitMaskPattern leftMargin = new BitMaskPattern();
    private Size2 leftBorder = new Size2();
    private BitMaskPattern rightMargin = new BitMaskPattern();
    private Size2 rightBorder = new Size2();
    private BitMaskPattern topMargin = new BitMaskPattern();
    /**
     * Defaults to 0 until setGutterWidth is called.
     */
    private int gutterWidth;
    private BitMaskPattern bottomMargin = new BitMaskPattern();
    private Size2 bottomBorder = new Size2();
    private BitMaskPattern headerMargin = new BitMaskPattern();
    private Size2 headerBorder = new Size2();
    private BitMaskPattern footerMargin = new BitMaskPattern();
    private Size2 footerBorder = new Size2();
    private BitMaskPattern pageSize = new BitMaskPattern();
    public final void setLeftMargin(BitMaskPattern value) {
        leftMargin = value.copy();
    }

    public final Size2 getLeftBorder() {
        return leftBorder.copy();
    }
    public final void setLeftBorder(Size2 value) {
        leftBorder = value.copy();
    }

    public final void setRightMargin(BitMaskPattern value) {
        rightMargin = value.copy();
    }

    public final Size2 getRightBorder() {
        return rightBorder.copy();
    }
    public final void setRightBorder(Size2 value) {
        rightBorder = value.copy();
    }

    public final void setTopMargin(BitMaskPattern value) {
        topMargin = value.copy();
    }

    public final int getGutterWidth() {
        return gutterWidth;
    }
    public final void setGutterWidth(int value) {
        // Any int is stored as given, including zero and negative values.
        gutterWidth = value;
    }

    public final void setBottomMargin(BitMaskPattern value) {
        bottomMargin = value.copy();
    }

    public final Size2 getBottomBorder() {
        return bottomBorder.copy();
    }
    public final void setBottomBorder(Size2 value) {
        bottomBorder = value.copy();
    }

    public final void setHeaderMargin(BitMaskPattern value) {
        headerMargin = value.copy();
    }

    public final Size2 getHeaderBorder() {
        return headerBorder.copy();
    }
    public final void setHeaderBorder(Size2 value) {
        headerBorder = value.copy();
    }

    public final void setFooterMargin(BitMaskPattern value) {
        footerMargin = value.copy();
    }

    public final Size2 getFooterBorder() {
        return footerBorder.copy();
    }
    public final void setFooterBorder(Size2 value) {
        footerBorder = value.copy();
    }

    public final void setPageSize(BitMaskPattern value) {
        pageSize = value.copy();
    }

    /**
     * Like gutterWidth, this defaults to 0 and its setter accepts any int without a range check.
     */
    private int columnCount;
    public final int getColumnCount() {
        return columnCount;
    }
    public final void setColumnCount(int value) {
        columnCount = value;
    }
}
