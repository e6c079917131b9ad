/*
 * Mask whose set area is the closed disc around a center point. Its size runs from the origin to
 * the disc's far edge, and inflate changes the radius and resizes the mask to match.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;

public class CircleMask extends MaskBase {
    private final Point2 center;
    private int radius;

    public CircleMask(int x, int y, int radius) {
        // Width and height reach the disc's right and bottom pixels inclusively: center (5, 5)
        // with radius 3 gives a 9 by 9 mask.
        super(x + radius + 1, y + radius + 1);
        center = new Point2(x, y);
        this.radius = radius;
    }

    public CircleMask(Point2 center, int radius) {
        this(center.getX(), center.getY(), radius);
    }

    @Override
    public Rectangle2 getBounds() {
        // Clamps the disc's box to the mask. With center (5, 5) and radius 3, dx = 2 and width = 8
        // - 2 + 1 = 7.
        int dx = Math.max(center.getX() - radius, 0);
        int dy = Math.max(center.getY() - radius, 0);
        int width = (center.getX() + radius) - dx + 1;
        int height = (center.getY() + radius) - dy + 1;
        if (dx + width > getWidth()) {
            width = getWidth() - dx;
        }
        if (dy + height > getHeight()) {
            height = getHeight() - dy;
        }
        return new Rectangle2(dx, dy, width, height);
    }

    @Override
    public boolean containsPoint(int x, int y) {
        if ((x < getWidth()) && (x >= 0)) {
            if ((y < getHeight()) && (y >= 0)) {
                // A distance equal to the radius counts as inside.
                return (radius * radius) >= (((x - center.getX()) * (x - center.getX())) + ((y - center.getY()) * (y - center.getY())));
            } else {
                throw new ArgumentOutOfRangeException("y");
            }
        } else {
            throw new ArgumentOutOfRangeException("x");
        }
    }

    @Override
    public MaskBase inflate(int amount) {
        // Negative amounts shrink the disc; the mask is changed in place and returned.
        radius += amount;
        setWidth(center.getX() + radius + 1);
        setHeight(center.getY() + radius + 1);
        return this;
    }

    @Override
    public Object deepClone() {
        return new CircleMask(center, radius);
    }
}
