/*
 * Holds parallel arrays of blend positions and ARGB colors. The getters return the stored arrays
 * themselves, and the setters store whatever is passed without checking lengths, so the two arrays
 * can differ in size.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.ArrayFactory;
import com.belvovio.comparison.internal.imaging.engine.port.system.StreamHolder;
import com.belvovio.comparison.internal.c.a.b.a.geometry.ArgbColor;

public final class PathBlend {
    private float[] positions;
    private ArgbColor[] colors;

    public PathBlend() {
        this.positions = new float[1];
        this.colors = ArrayFactory.create(ArgbColor.class, 1);
    }

    /**
     * A negative count throws StreamHolder before any array is made, while a count of 0 gives two
     * empty arrays.
     */
    public PathBlend(int count) {
        if (count < 0) {
            throw new StreamHolder("Arithmetic operation resulted in an overflow");
        }
        this.positions = new float[count];
        this.colors = ArrayFactory.create(ArgbColor.class, count);
    }

    public ArgbColor[] getColors() {
        return this.colors;
    }

    public void setColors(ArgbColor[] colors) {
        this.colors = colors;
    }

    public float[] getPositions() {
        return this.positions;
    }

    public void setPositions(float[] value) {
        this.positions = value;
    }
}
