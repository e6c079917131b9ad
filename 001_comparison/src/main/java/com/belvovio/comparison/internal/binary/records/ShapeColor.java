/*
 * Groups a color with minimum X and Y dimensions for its owning shape geometry, all three starting
 * from Integer.MIN_VALUE-based markers.
 */
package com.belvovio.comparison.internal.binary.records;

public class ShapeColor {
    /**
     * Back-reference, set only by the constructor.
     */
    ShapeGeometry owner;
    private ColorValue color = new ColorValue("", Integer.MIN_VALUE);
    private Dimension2 minX = new Dimension2(-1.7976931348623157E308, Integer.MIN_VALUE);
    private Dimension2 minY = new Dimension2(-1.7976931348623157E308, Integer.MIN_VALUE);

    ShapeColor(ShapeGeometry owner) {
        this.owner = owner;
    }

    ColorValue getColor() {
        return color;
    }

    Dimension2 getMinX() {
        return minX;
    }

    Dimension2 getMinY() {
        return minY;
    }
}
