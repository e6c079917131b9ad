/*
 * Holds a mutable group of primitive numeric formatting values that start at the constructor's
 * defaults and change through the setters or the package-visible weight field. copy builds a fresh
 * instance and pushes this instance's values into it one setter at a time, so the result shares no
 * state with the source. sameAs reads the values back through the getters in one short-circuit
 * chain of == tests and stops at the first mismatch. Nothing here synchronizes access, so a caller
 * that shares an instance between threads has to coordinate reads and writes itself.
 */
package com.belvovio.comparison.internal.sheet.layout;

/**
 * Mutable set of numeric formatting values. copy and sameAs work through the getters.
 */
class NumericFormatOptions
{
    /**
     * Starts at 1.0 rather than Java's 0.0. As a double it can also hold NaN, which == never
     * treats as equal, so an instance whose scale is NaN is never sameAs anything, not even
     * itself.
     */
    private double scale;
    private int rounding;
    private int precision;
    private int separatorCount;
    private int alignment;
    private int indentLevel;
    private int spacingBefore;
    private int spacingAfter;
    private int padding;
    private int borderWidth;
    private int shadowDepth;
    /**
     * Package-visible, unlike the other fields, so it is read and set directly rather than through
     * accessors.
     */
    double weight;
    private double lineHeight;

    /**
     * Defaults are scale 1.0, precision 6, separatorCount 3 and alignment 1, with the rest zero.
     * lineHeight keeps Java's default of 0.0.
     */
    NumericFormatOptions() {
        this.scale = 1.0;
        this.rounding = 0;
        this.precision = 6;
        this.separatorCount = 3;
        this.alignment = 1;
        this.indentLevel = 0;
        this.spacingBefore = 0;
        this.spacingAfter = 0;
        this.padding = 0;
        this.borderWidth = 0;
        this.shadowDepth = 0;
        this.weight = 0.0;
    }

    /**
     * Returns a new instance typed as Object, so callers must cast. Values pass through the public
     * setters.
     */
    public Object copy() {
        // The new instance first takes the constructor defaults, and each following setter call
        // then overwrites one of them with this instance's value.
        final NumericFormatOptions numericFormatOptions = new NumericFormatOptions();
        numericFormatOptions.setScale(this.getScale());
        numericFormatOptions.setRounding(this.getRounding());
        numericFormatOptions.setPrecision(this.getPrecision());
        numericFormatOptions.setSeparatorCount(this.getSeparatorCount());
        numericFormatOptions.setAlignment(this.getAlignment());
        numericFormatOptions.setIndentLevel(this.getIndentLevel());
        numericFormatOptions.setSpacingBefore(this.getSpacingBefore());
        numericFormatOptions.setSpacingAfter(this.getSpacingAfter());
        numericFormatOptions.setPadding(this.getPadding());
        numericFormatOptions.setBorderWidth(this.getBorderWidth());
        numericFormatOptions.setShadowDepth(this.getShadowDepth());
        numericFormatOptions.setLineHeight(this.getLineHeight());
        // The static type is Object, so callers write (NumericFormatOptions) copy(), and a cast to
        // any other type fails with ClassCastException at run time.
        return numericFormatOptions;
    }

    public double getScale() {
        return this.scale;
    }

    /**
     * Stores the value as given with no range check, so zero, negative, infinite or NaN scales are
     * all accepted.
     */
    public void setScale(final double scale) {
        this.scale = scale;
    }

    /**
     * Package-private route to the same field that setScale writes.
     */
    void setScaleRaw(final double scale) {
        this.scale = scale;
    }

    public int getRounding() {
        return this.rounding;
    }

    public void setRounding(final int rounding) {
        this.rounding = rounding;
    }

    public int getPrecision() {
        return this.precision;
    }

    /**
     * Like the other int setters, this keeps any int unchanged, so a negative precision is not
     * rejected here.
     */
    public void setPrecision(final int precision) {
        this.precision = precision;
    }

    public int getSeparatorCount() {
        return this.separatorCount;
    }

    public void setSeparatorCount(final int separatorCount) {
        this.separatorCount = separatorCount;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(final int alignment) {
        this.alignment = alignment;
    }

    public int getIndentLevel() {
        return this.indentLevel;
    }

    public void setIndentLevel(final int indentLevel) {
        this.indentLevel = indentLevel;
    }

    public int getSpacingBefore() {
        return this.spacingBefore;
    }

    public void setSpacingBefore(final int spacingBefore) {
        this.spacingBefore = spacingBefore;
    }

    public int getSpacingAfter() {
        return this.spacingAfter;
    }

    public void setSpacingAfter(final int spacingAfter) {
        this.spacingAfter = spacingAfter;
    }

    public int getPadding() {
        return this.padding;
    }

    public void setPadding(final int padding) {
        this.padding = padding;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getShadowDepth() {
        return this.shadowDepth;
    }

    public void setShadowDepth(final int shadowDepth) {
        this.shadowDepth = shadowDepth;
    }

    /**
     * Compares with exact ==, including the double scale. Values computed in different ways, such
     * as 0.1 + 0.2 and 0.3, compare unequal.
     */
    boolean sameAs(final NumericFormatOptions numericFormatOptions) {
        // Because && short-circuits, evaluation ends at the first getter pair that differs. For
        // example, scales 1.0 and 2.0 return false without reading rounding. A null argument
        // throws NullPointerException at the first getter call on it.
        return this.getScale() == numericFormatOptions.getScale() && this.getRounding() == numericFormatOptions.getRounding() && this.getPrecision() == numericFormatOptions.getPrecision() && this.getSeparatorCount() == numericFormatOptions.getSeparatorCount() && this.getAlignment() == numericFormatOptions.getAlignment() && this.getIndentLevel() == numericFormatOptions.getIndentLevel() && this.getSpacingBefore() == numericFormatOptions.getSpacingBefore() && this.getSpacingAfter() == numericFormatOptions.getSpacingAfter() && this.getPadding() == numericFormatOptions.getPadding() && this.getBorderWidth() == numericFormatOptions.getBorderWidth() && this.getShadowDepth() == numericFormatOptions.getShadowDepth() && this.getIndentLevel() == numericFormatOptions.getIndentLevel() && this.getPadding() == numericFormatOptions.getPadding();
    }

    public double getLineHeight() {
        return this.lineHeight;
    }

    /**
     * Accepts any double. copy carries this value across to the new instance even though the
     * constructor never assigns it.
     */
    public void setLineHeight(final double lineHeight) {
        this.lineHeight = lineHeight;
    }
}
