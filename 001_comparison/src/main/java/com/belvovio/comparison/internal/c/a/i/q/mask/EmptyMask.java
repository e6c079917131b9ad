/*
 * Mask with a size but no set pixel: containsPoint is false, getBounds is the zero rectangle, and
 * inflate returns the same instance unchanged.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;

public class EmptyMask extends MaskBase {
    public EmptyMask(int width, int height) {
        super(width, height);
    }

    @Override
    public Rectangle2 getBounds() {
        return new Rectangle2(0, 0, 0, 0);
    }

    @Override
    public boolean containsPoint(int x, int y) {
        // Coordinates are still range-checked, so an out-of-range point throws rather than reading
        // as clear.
        if ((x < getWidth()) && (x >= 0)) {
            if ((y < getHeight()) && (y >= 0)) {
                return false;
            } else {
                throw new ArgumentOutOfRangeException("y");
            }
        } else {
            throw new ArgumentOutOfRangeException("x");
        }
    }

    @Override
    public MaskBase inflate(int amount) {
        return this;
    }

    @Override
    public Object deepClone() {
        return new EmptyMask(getWidth(), getHeight());
    }
}
