/*
 * Mutable float triple with dot product, scaling, subtraction, squared length and copy helpers.
 * The static operations always build new vectors, so their inputs stay unchanged. Equality
 * compares all three components exactly.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

public class Vector3 extends com.belvovio.comparison.internal.core.libs.threed.mesh.model.DataObject implements Cloneable {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static float dot(Vector3 first, Vector3 second) {
        // Example: (1,2,3) dot (4,5,6) gives 4 + 10 + 18 = 32.
        return (first.x * second.x) + (first.y * second.y) + (first.z * second.z);
    }

    public final float lengthSquared() {
        // Equals dot(this, this); no square root is taken, so (1,2,2) gives 9.
        return (this.x * this.x) + (this.y * this.y) + (this.z * this.z);
    }

    public static Vector3 scale(Vector3 vector, float factor) {
        return new Vector3(vector.x * factor, vector.y * factor, vector.z * factor);
    }

    public static Vector3 subtract(Vector3 first, Vector3 second) {
        return new Vector3(first.x - second.x, first.y - second.y, first.z - second.z);
    }

    public void copyTo(Vector3 target) {
        target.x = this.x;
        target.y = this.y;
        target.z = this.z;
    }

    public Vector3 copy() {
        Vector3 result = new Vector3();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valueEquals(Vector3 other) {
        // Uses float ==, so vectors with NaN components never compare equal, even to themselves
        // through this path.
        return other.x == this.x && other.y == this.y && other.z == this.z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Vector3) && valueEquals((Vector3) obj);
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
        // The cast throws ClassCastException for anything that is not a Vector3.
        copyTo((Vector3) obj);
    }
}
