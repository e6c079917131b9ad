/*
 * A 3D point of three floats that compares by value. equals checks each coordinate against a
 * tolerance, and hashCode combines the three coordinate hashes with XOR.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class VertexDataUnit implements ApproxComparable<VertexDataUnit> {
    private float x;
    private float y;
    private float z;

    public final float getX() {
        return x;
    }

    public final void setX(float x1) {
        x = x1;
    }

    public final float getY() {
        return y;
    }

    public final void setY(float y1) {
        y = y1;
    }

    public final float getZ() {
        return z;
    }

    public final void setZ(float z1) {
        z = z1;
    }

    public VertexDataUnit(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static boolean op_Equality(VertexDataUnit leftObj, VertexDataUnit rightObj) {
        return ObjectUtils.areEqual(leftObj, rightObj);
    }

    public static boolean op_Inequality(VertexDataUnit leftObj, VertexDataUnit rightObj) {
        return !ObjectUtils.areEqual(leftObj, rightObj);
    }

    @Override
    public boolean equals(Object vertex) {
        if (ObjectUtils.referenceEquals(null, vertex)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, vertex)) {
            return true;
        }
        // The runtime types must match exactly, so an instance of a subclass never equals a plain
        // VertexDataUnit.
        if (ObjectUtils.getType(vertex) != ObjectUtils.getType(this)) {
            return false;
        }
        return this.equals((VertexDataUnit) vertex);
    }

    public final boolean equals(VertexDataUnit other) {
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }
        // Double.MIN_VALUE is smaller than any nonzero float difference, so each coordinate must
        // match exactly. 0.0 and -0.0 count as equal, and NaN never matches a different instance.
        return (MathUtils.abs(getX() - other.getX()) < Double.MIN_VALUE) && (MathUtils.abs(getY() - other.getY()) < Double.MIN_VALUE) && (MathUtils.abs(getZ() - other.getZ()) < Double.MIN_VALUE);
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so (1, 2, 3) and (2, 1, 3) share a hash code even though they are not
        // equal.
        return (FloatParser.getHashCode(x) ^ FloatParser.getHashCode(y) ^ FloatParser.getHashCode(z));
    }
}
