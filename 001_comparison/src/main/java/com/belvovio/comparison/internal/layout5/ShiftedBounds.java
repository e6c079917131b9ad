/*
 * Presents a StyleSettings2 as Bounds: every getter returns one base value plus a fixed offset.
 * The base values are read on each call rather than cached at construction.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Wraps another set of bounds and adds a fixed offset to every boundary it reports.
 */
final class ShiftedBounds implements Bounds {
    private BitMaskPattern current = new BitMaskPattern();
    private final StyleSettings2 base;
    /**
     * This offset is added to every reported value and may be negative to shift the bounds back.
     */
    private final int offset;

    @Override
    public final int getRowStart() {
        // For example, originX 10 with offset 3 gives 13. A sum above Integer.MAX_VALUE wraps
        // around under Java int arithmetic.
        return this.base.getOriginX() + this.offset;
    }

    @Override
    public final int getRowEnd() {
        return this.base.getOriginY() + this.offset;
    }

    @Override
    public final int getColumnStart() {
        return this.base.getSizeX() + this.offset;
    }

    @Override
    public final int getColumnEnd() {
        return this.base.getSizeY() + this.offset;
    }

    @Override
    public final int getTop() {
        return this.base.getOffsetX() + this.offset;
    }

    @Override
    public final int getBottom() {
        return this.base.getOffsetY() + this.offset;
    }

    @Override
    public final int getLeft() {
        // Left is taken from the base's line height and Right from its indent. Each bound's base
        // source is fixed in its own getter.
        return this.base.getLineHeight() + this.offset;
    }

    private void setCurrent(BitMaskPattern value) {
        this.current = value.copy();
    }

    @Override
    public final int getRight() {
        return this.base.getIndent() + this.offset;
    }

    @Override
    public final int getExtent() {
        return this.base.getPadding() + this.offset;
    }

    /**
     * The base is kept by reference, and the bounds pattern is stored through copy() and
     * setCurrent.
     */
    public ShiftedBounds(StyleSettings2 base, int offset, BitMaskPattern bounds) {
        this.base = base;
        this.offset = offset;

        this.setCurrent(bounds.copy());
    }
}
