package com.belvovio.comparison.internal.c.a.cd.f.obj;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.h;

/**
 * Represents a normal vector in 3D space.
 */
public class NormalVector {

    /**
     * The X component of the 3D vector.
     */
    private float x;

    /**
     * The Y component of the 3D vector.
     */
    private float y;

    /**
     * The Z component of the 3D vector.
     */
    private float z;

    /**
     * Nothing in this class changes the fields after the constructor, so a vector keeps the values
     * it was built with.
     */
    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getZ() {
        return this.z;
    }

    /**
     * Initializes a new instance.
     *
     * @param x The x coordinate.
     * @param y The y coordinate.
     * @param z The z coordinate.
     */
    public NormalVector(float x, float y, float z) {
        // The components are stored as given: nothing scales them to unit length, so (0, 2, 0)
        // stays (0, 2, 0) and is written out that way.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Writes this normal as a "vn" line.
     *
     * @param writer The writer to write to.
     */
    public final void writeTo(h writer) {
        // the culture class is written out in full, as the field y hides its simple name
        writer.writeLine(Y.a(com.belvovio.comparison.internal.c.a.cd.f.ae.y.aNo(), "vn {0:0.0000} {1:0.0000} {2:0.0000}",
                new Object[]{Float.valueOf(this.x), Float.valueOf(this.y), Float.valueOf(this.z)}));
    }

}
