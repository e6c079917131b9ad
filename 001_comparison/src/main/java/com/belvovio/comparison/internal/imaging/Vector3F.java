/*
 * Mutable three-dimensional float vector with component accessors, length, static arithmetic and
 * polygonNormal. The static operations and normalized always return new instances, leaving their
 * inputs unchanged. Copies go through copy and copyTo, and equality compares all three components
 * exactly with ==.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.runtime.types.DataObject;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public class Vector3F extends DataObject implements ApproxComparable<Vector3F>, Cloneable {
    public float coordX;
    public float coordY;
    public float coordZ;

    public Vector3F() {
    }

    public final float getCoordX() {
        return this.coordX;
    }

    public final void setCoordX(float value) {
        this.coordX = value;
    }

    public final float getCoordY() {
        return this.coordY;
    }

    public final void setCoordY(float value) {
        this.coordY = value;
    }

    public final float getCoordZ() {
        return this.coordZ;
    }

    public final void setCoordZ(float value) {
        this.coordZ = value;
    }

    public final float length() {
        // The squared length is widened to double for MathUtils.sqrt and the result narrowed back
        // to float.
        return (float) MathUtils.sqrt((double) lengthSquared());
    }

    public final float lengthSquared() {
        return this.coordX * this.coordX + this.coordY * this.coordY + this.coordZ * this.coordZ;
    }

    public Vector3F(float x, float y, float z) {
        this.coordX = x;
        this.coordY = y;
        this.coordZ = z;
    }

    public Vector3F(Vector3F vector) {
        this.coordX = vector.coordX;
        this.coordY = vector.coordY;
        this.coordZ = vector.coordZ;
    }

    public final Vector3F normalized() {
        // For a zero vector, 1.0F / 0 gives Infinity and every component becomes 0 × Infinity =
        // NaN.
        return scale(this, 1.0F / this.length());
    }

    @Override
    public int hashCode() {
        // Seed 17 and multiplier 23 fold the three component hashes in X, Y, Z order.
        int hashCode = 17;
        hashCode = hashCode * 23 + FloatParser.getHashCode(this.coordX);
        hashCode = hashCode * 23 + FloatParser.getHashCode(this.coordY);
        hashCode = hashCode * 23 + FloatParser.getHashCode(this.coordZ);
        return hashCode;
    }

    public static Vector3F zero() {
        return new Vector3F(0.0F, 0.0F, 0.0F);
    }

    public static Vector3F subtract(Vector3F vector1, Vector3F vector2) {
        return new Vector3F(vector1.coordX - vector2.coordX, vector1.coordY - vector2.coordY, vector1.coordZ - vector2.coordZ);
    }

    public static Vector3F add(Vector3F vector1, Vector3F vector2) {
        return new Vector3F(vector1.coordX + vector2.coordX, vector1.coordY + vector2.coordY, vector1.coordZ + vector2.coordZ);
    }

    public static Vector3F scale(Vector3F original, float k) {
        // Each component is multiplied by k, so k = 2 turns (1, -2, 3) into (2, -4, 6).
        return new Vector3F(original.coordX * k, original.coordY * k, original.coordZ * k);
    }

    // Newell's method over the indexed polygon vertices
    public static Vector3F polygonNormal(ItemList<Vector3F> convex_poly, ItemList<Integer> verticesIndexes) {
        // A fresh zero vector accumulates the per-edge sums.
        Vector3F normal = Vector3F.zero().copy();

        // Example: vertices (0,0,0), (1,0,0), (0,1,0) in that index order give sums (0, 0, 1),
        // which normalize to (0, 0, 1); an empty index list leaves the sum at zero, so normalized
        // returns NaN components.
        for (int i = 0; i < verticesIndexes.size(); ++i) {
            Vector3F current = convex_poly.get_Item(verticesIndexes.get_Item(i)).copy();
            // The modulo wraps the last index back to the first, closing the polygon.
            Vector3F next = convex_poly.get_Item(verticesIndexes.get_Item((i + 1) % verticesIndexes.size())).copy();
            normal.coordX += (current.coordY - next.coordY) * (current.coordZ + next.coordZ);
            normal.coordY += (current.coordZ - next.coordZ) * (current.coordX + next.coordX);
            normal.coordZ += (current.coordX - next.coordX) * (current.coordY + next.coordY);
        }

        return normal.normalized();
    }

    public void copyTo(Vector3F dest) {
        dest.coordX = this.coordX;
        dest.coordY = this.coordY;
        dest.coordZ = this.coordZ;
    }

    public Vector3F copy() {
        Vector3F obj = new Vector3F();
        this.copyTo(obj);
        return obj;
    }

    public Object clone() {
        return this.copy();
    }

    private boolean isSameAs(Vector3F other) {
        // Exact == comparisons make 0.0f equal -0.0f and make NaN components unequal.
        return other.coordX == this.coordX && other.coordY == this.coordY && other.coordZ == this.coordZ;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Vector3F)) {
            return false;
        } else {
            return this.isSameAs((Vector3F) obj);
        }
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * A target that is not a Vector3F makes the cast throw ClassCastException.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((Vector3F) target);
    }
}
