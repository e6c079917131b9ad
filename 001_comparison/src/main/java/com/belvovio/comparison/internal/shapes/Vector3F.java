/*
 * Holds a mutable three-component float vector with value-based equality and copying; copy and
 * both clone methods return a new instance carrying the same x, y and z.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.common.hashing.HashHelper;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

class Vector3F extends AbstractHolder {
    public float x;
    public float y;
    public float z;

    public Vector3F() {
    }

    public void copyTo(final Vector3F vector3F) {
        vector3F.x = this.x;
        vector3F.y = this.y;
        vector3F.z = this.z;
    }

    public Vector3F copy() {
        final Vector3F vector3F = new Vector3F();
        this.copyTo(vector3F);
        return vector3F;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public int hashCode() {
        // The hash combines the three components, matching the fields that equals compares.
        return HashHelper.combine(this.x, this.y, this.z);
    }

    private boolean fieldsEqual(final Vector3F vector3F) {
        return vector3F.x == this.x && vector3F.y == this.y && vector3F.z == this.z;
    }

    @Override
    public boolean equals(final Object o) {
        // Null is never equal, and the same reference is always equal. Otherwise the components
        // are compared with float ==, so a NaN component makes two distinct instances unequal,
        // while 0.0 and -0.0 compare equal.
        return !ShapeTypeUtils.referenceEquals(null, o) && (ShapeTypeUtils.referenceEquals(this, o) || (o instanceof Vector3F && this.fieldsEqual((Vector3F) o)));
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
