/*
 * Base for masks defined by a containsPoint test. It keeps width, height and attributes, and
 * derives isSet, isClear and getByte from that one test, while subclasses supply bounds, inflation
 * and cloning.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public abstract class MaskBase implements Mask {
    private RasterImage attributes;
    private int width;
    private int height;

    protected MaskBase(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final RasterImage getAttributes() {
        return attributes;
    }

    protected final void setAttributes(RasterImage value) {
        attributes = value;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    /**
     * Protected so that a subclass's inflate can resize the mask after changing its shape.
     */
    protected final void setWidth(int value) {
        width = value;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    protected final void setHeight(int value) {
        height = value;
    }

    public final Rectangle2 getFullBounds() {
        // Covers the whole mask area, unlike getBounds, which covers only set pixels.
        return new Rectangle2(0, 0, width, height);
    }

    public abstract boolean containsPoint(int x, int y);

    public abstract MaskBase inflate(int amount);

    public final boolean isSet(int x, int y) {
        return containsPoint(x, y);
    }

    public final boolean isClear(int x, int y) {
        return !containsPoint(x, y);
    }

    @Override
    public final byte getByte(int x, int y) {
        // (byte) 255 is -1, the same value ByteMask stores for set cells.
        return containsPoint(x, y) ? (byte) 255 : (byte) 0;
    }

    @Override
    public abstract Object deepClone();
}
