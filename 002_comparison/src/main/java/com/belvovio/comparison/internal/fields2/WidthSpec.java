/*
 * Collects width limits for one layout item: a minimum, a minimum and maximum width, a preferred
 * absolute or percent width, and a width type. The Document constructor reads these from the
 * document and its cell formatting, clamping the size limits to 31680. Callers read and adjust the
 * values through accessors, and isAuto reports when neither a preferred nor a percent width is
 * set.
 */
package com.belvovio.comparison.internal.fields2;

final class WidthSpec {
    private int minimum;
    private int minWidth;
    private int maxWidth;
    private int preferredWidth;
    private int percentWidth;
    private int widthType;

    /**
     * Defaults: minWidth and maxWidth both 6, widthType 1, and the minimum, preferred and percent
     * widths 0.
     */
    WidthSpec() {
        this.minWidth = 6;
        this.maxWidth = this.minWidth;
        this.widthType = 1;
    }

    WidthSpec(Document document) throws Exception {
        this.minWidth = Math.min(document.getMinWidth(), 31680);
        this.maxWidth = Math.min(document.getMaxWidth(), 31680);
        // Padding adds to a base of 6, then the total is clamped, e.g. padding 100 gives 106 and
        // padding 40000 gives 31680.
        this.minimum = 6 + document.getPaddingWidth();
        this.minimum = Math.min(this.minimum, 31680);
        RtfSizePair size = ((CellFormatting) document.getCellFormatting()).getPreferredWidth();
        // Only one of the two is filled; a size that is neither absolute nor percent leaves both
        // 0, so isAuto returns true.
        if (size.isAbsolute())
            this.preferredWidth = size.getAbsoluteValue();
        else if (size.isPercent())
            this.percentWidth = size.getPercentValue();
        this.widthType = ((CellFormatting) document.getCellFormatting()).getWidthType();
    }

    final int getMinimum() {
        return this.minimum;
    }

    final void setMinimum(int value) {
        this.minimum = value;
    }

    final int getMinWidth() {
        return this.minWidth;
    }

    final void setMinWidth(int value) {
        this.minWidth = value;
    }

    final int getMaxWidth() {
        return this.maxWidth;
    }

    final void setMaxWidth(int value) {
        this.maxWidth = value;
    }

    final int getPreferredWidth() {
        return this.preferredWidth;
    }

    final void setPreferredWidth(int value) {
        this.preferredWidth = value;
    }

    final boolean hasPreferredWidth() {
        return this.preferredWidth > 0;
    }

    /**
     * Never below minWidth, e.g. preferred 0 and minWidth 6 give 6, while preferred 500 gives 500.
     */
    final int getEffectiveWidth() {
        return Math.max(this.preferredWidth, this.minWidth);
    }

    final int getPercentWidth() {
        return this.percentWidth;
    }

    final void setPercentWidth(int value) {
        this.percentWidth = value;
    }

    final boolean hasPercentWidth() {
        return this.percentWidth > 0;
    }

    final boolean isAuto() {
        return !hasPreferredWidth() && !hasPercentWidth();
    }

    final int getWidthType() {
        return this.widthType;
    }

    final void setWidthType(int value) {
        this.widthType = value;
    }
}
