/*
 * Holds one bone's transform vector and weight, with deep copy and value equality; copy, clone,
 * Clone and CloneTo all funnel into the same copyTo field copy.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.shaded.engine.cad.core.data.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Bone extends DataObject implements Cloneable {
    public Vector3F transform;
    public float weight;

    /**
     * transform is always allocated here because copyTo writes into the target's existing vector
     * instead of assigning a new one.
     */
    public Bone() {
        transform = new Vector3F();
    }

    public void copyTo(Bone value) {
        transform.copyTo(value.transform);
        value.weight = weight;
    }

    public Bone copy() {
        Bone dest = new Bone();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(Bone obj) {
        // weight is compared with float ==, so NaN never matches itself, while 0.0f and -0.0f do
        // match.
        return ObjectUtils.areEqual(obj.transform, transform)
                && obj.weight == weight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Bone)) return false;

        return isEqualTo((Bone) obj);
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
    public void CloneTo(Object dest) {
        // Throws ClassCastException when dest is not a Bone.
        copyTo((Bone) dest);
    }

}
