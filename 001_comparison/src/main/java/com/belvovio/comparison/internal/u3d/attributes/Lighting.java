/*
 * Bundles a flags value, a four-component color vector, attenuation and spot angle, with deep copy
 * and value equality. copy builds a fresh Lighting and fills it through copyTo, and TextureRef
 * reuses copyTo to copy its nested lighting.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.imaging.Vector4F;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class Lighting extends com.belvovio.comparison.internal.shaded.engine.cad.core.data.DataObject implements Cloneable {
    public long flags;
    public Vector4F color;
    public float attenuation;
    public float spotAngle;


    public Lighting() {
        // color must exist before copyTo runs, because copyTo writes into the target's vector
        // rather than assigning a new one.
        color = new Vector4F();
    }

    public void copyTo(Lighting value) {
        value.flags = flags;
        // Copies into the target's own vector instead of assigning the reference, so the two
        // Lighting objects do not share one color.
        color.copyTo(value.color);
        value.attenuation = attenuation;
        value.spotAngle = spotAngle;

    }

    public Lighting copy() {
        Lighting dest = new Lighting();
        copyTo(dest);

        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(Lighting obj) {
        // attenuation and spotAngle are compared with float ==, so a NaN in either never matches.
        return obj.flags == flags
                && ObjectUtils.areEqual(obj.color, color)
                && obj.attenuation == attenuation
                && obj.spotAngle == spotAngle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Lighting)) return false;

        return isEqualTo((Lighting) obj);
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
        copyTo((Lighting) dest);
    }

}
