/*
 * Mutable pair of floats, with value equality and copy helpers. The static helpers return new
 * vectors and leave their arguments unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

public class Vector2 extends com.belvovio.comparison.internal.core.libs.threed.mesh.model.DataObject implements Cloneable {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static boolean isEqual(Vector2 first, Vector2 second) {
        // Components are compared with float ==, so a NaN component never matches and 0.0 matches
        // -0.0.
        return second.x == first.x && second.y == first.y;
    }

    public final float lengthSquared() {
        // No square root is taken: (3,4) gives 25, not 5.
        return (this.x * this.x) + (this.y * this.y);
    }

    public static Vector2 subtract(Vector2 first, Vector2 second) {
        return new Vector2(first.x - second.x, first.y - second.y);
    }

    /**
     * Copies into an existing target, so no new object is allocated.
     */
    public void copyTo(Vector2 target) {
        target.x = this.x;
        target.y = this.y;
    }

    public Vector2 copy() {
        Vector2 result = new Vector2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valueEquals(Vector2 other) {
        return other.x == this.x && other.y == this.y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Vector2) && valueEquals((Vector2) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // The cast throws ClassCastException for anything that is not a Vector2.
        copyTo((Vector2) obj);
    }
}
