package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.formatting.StringFormatter;

/**
 * Representation of a three dimensional vector.
 */
public final class Vector3 {
    /**
     * The x-component.
     */
    private double x;

    /**
     * The y-component.
     */
    private double y;

    /**
     * The z-component.
     */
    private double z;

    /**
     * Initializes a new instance of a Vector3 struct.
     *
     * @param x The x-component.
     * @param y The y-component.
     * @param z The z-component.
     */
    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }


    /**
     * Returns the string representation of this vector.
     *
     * @return The string representation of this vector.
     */
    @Override
    public String toString() {
        // Doubled braces print literal braces, and the invariant culture keeps '.' as the
        // separator. (1, 2, 3) gives "{X=1,Y=2,Z=3}".
        return StringFormatter.format(InvariantCulture.get(), "{{X={0},Y={1},Z={2}}}",
                x, y, z);
    }
}
