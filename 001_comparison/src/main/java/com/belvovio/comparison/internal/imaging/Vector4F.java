/*
 * Mutable four-component float vector with accessors, static add, subtract and scale that always
 * return new instances, and copy paths through copy and copyTo. Equality compares all four
 * components exactly with ==, and the hash folds in the same four fields.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.runtime.types.DataObject;

@CadSerializable
public class Vector4F extends DataObject implements ApproxComparable<Vector4F>, Cloneable {
    public float coordX;
    public float coordY;
    public float coordZ;
    public float coordW;

    public Vector4F() {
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

    public final float getCoordW() {
        return this.coordW;
    }

    public final void setCoordW(float value) {
        this.coordW = value;
    }

    public Vector4F(float x, float y, float z, float w) {
        this.coordX = x;
        this.coordY = y;
        this.coordZ = z;
        this.coordW = w;
    }

    public int hashCode() {
        // Seed 17 and multiplier 23 fold the component hashes in X, Y, Z, W order.
        int hashCode = 17;
        hashCode = hashCode * 23 + FloatParser.getHashCode(this.coordX);
        hashCode = hashCode * 23 + FloatParser.getHashCode(this.coordY);
        hashCode = hashCode * 23 + FloatParser.getHashCode(this.coordZ);
        hashCode = hashCode * 23 + FloatParser.getHashCode(this.coordW);
        return hashCode;
    }

    public static Vector4F subtract(Vector4F vector1, Vector4F vector2) {
        // Subtraction is component-wise, so (5,4,3,2) minus (1,1,1,1) gives (4,3,2,1).
        return new Vector4F(vector1.coordX - vector2.coordX, vector1.coordY - vector2.coordY, vector1.coordZ - vector2.coordZ, vector1.coordW - vector2.coordW);
    }

    public static Vector4F add(Vector4F vector1, Vector4F vector2) {
        return new Vector4F(vector1.coordX + vector2.coordX, vector1.coordY + vector2.coordY, vector1.coordZ + vector2.coordZ, vector1.coordW + vector2.coordW);
    }

    public static Vector4F scale(Vector4F original, float k) {
        // Each component is multiplied by k, including W.
        return new Vector4F(original.coordX * k, original.coordY * k, original.coordZ * k, original.coordW * k);
    }

    public void copyTo(Vector4F dest) {
        dest.coordX = this.coordX;
        dest.coordY = this.coordY;
        dest.coordZ = this.coordZ;
        dest.coordW = this.coordW;
    }

    public Vector4F copy() {
        Vector4F obj = new Vector4F();
        this.copyTo(obj);
        return obj;
    }

    private boolean isSameAs(Vector4F other) {
        // Exact == means 0.0f equals -0.0f and any NaN component makes distinct vectors unequal.
        return other.coordX == this.coordX && other.coordY == this.coordY && other.coordZ == this.coordZ && other.coordW == this.coordW;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Vector4F)) {
            return false;
        } else {
            return this.isSameAs((Vector4F) obj);
        }
    }

    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((Vector4F) target);
    }
}
