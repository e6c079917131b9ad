/*
 * Bundles two color formats, a three-value offset and integer direction and color-space settings
 * behind final interface accessors, with no checks or change notification. The getters return the
 * live objects, so callers edit from, to and by in place.
 */
package com.belvovio.comparison.internal.c.a.s;

public class ColorEffect extends Behavior implements IColorEffect {
    ColorFormat from;
    ColorFormat to;
    ColorOffset by = new ColorOffset();
    int direction;
    int colorSpace;

    /**
     * Each format gets this effect as its immediate parent, so each effect owns its own pair of
     * formats.
     */
    public ColorEffect() {
        this.from = new ColorFormat(this);
        this.to = new ColorFormat(this);
    }

    @Override
    public final IColorFormat getFrom() {
        return this.from;
    }

    @Override
    public final IColorFormat getTo() {
        return this.to;
    }

    @Override
    public final IColorOffset getBy() {
        return this.by;
    }

    @Override
    public final int getColorSpace() {
        return this.colorSpace;
    }

    @Override
    public final void setColorSpace(int value) {
        this.colorSpace = value;
    }

    @Override
    public final int getDirection() {
        return this.direction;
    }

    @Override
    public final void setDirection(int value) {
        this.direction = value;
    }
}
