/*
 * An immutable pair of integer x and y values, used by the renderers as a resolution for each
 * axis.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

public final class Location {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Location(int resolution) {
        this.y = this.x = resolution;
    }

    public Location(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
