/*
 * Mask whose set area is a rectangle. The mask size reaches from the origin to the rectangle's
 * right and bottom edges, and inflate grows the rectangle and resizes the mask.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;

public class RectMask extends MaskBase {
    private final Rectangle2 rect;

    public RectMask(Rectangle2 rect) {
        super(rect.getRight(), rect.getBottom());
        this.rect = new Rectangle2();
        rect.copyTo(this.rect);
    }

    @Override
    public Rectangle2 getBounds() {
        int x = Math.max(rect.getX(), 0);
        int y = Math.max(rect.getY(), 0);
        // Clamps a negative left or top to 0 and shortens the width and height so the right and
        // bottom edges stay put.
        return new Rectangle2(x, y, rect.getRight() - x, rect.getBottom() - y);
    }

    @Override
    public boolean containsPoint(int x, int y) {
        if ((x < getWidth()) && (x >= 0)) {
            if ((y < getHeight()) && (y >= 0)) {
                // Right and bottom edges are exclusive; left and top are inclusive.
                return (x < rect.getRight()) && (y < rect.getBottom()) && (x >= rect.getLeft()) && (y >= rect.getTop());
            } else {
                throw new ArgumentOutOfRangeException("y");
            }
        } else {
            throw new ArgumentOutOfRangeException("x");
        }
    }

    @Override
    public MaskBase inflate(int amount) {
        rect.inflate(amount, amount);
        // Resizes the mask to the inflated rectangle's right and bottom edges.
        setWidth(rect.getRight());
        setHeight(rect.getBottom());
        return this;
    }

    @Override
    public Object deepClone() {
        RectMask result = new RectMask(rect);
        result.setAttributes(this.getAttributes());
        return result;
    }

}
