/*
 * Names a texture with an index and a nested Lighting, with deep copy and value equality; copyTo
 * copies name and index directly and delegates the lighting to Lighting.copyTo.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TextureRef extends com.belvovio.comparison.internal.shaded.engine.cad.core.data.DataObject implements Cloneable {
    public String name;
    public long index;
    public Lighting lighting;

    public TextureRef() {
        // lighting is allocated here because copyTo fills the target's existing Lighting instead
        // of assigning a new one.
        lighting = new Lighting();
    }

    public void copyTo(TextureRef value) {
        value.name = name;
        value.index = index;
        lighting.copyTo(value.lighting);
    }

    public TextureRef copy() {
        TextureRef dest = new TextureRef();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(TextureRef obj) {
        // Compares name and lighting through ObjectUtils.areEqual and index by value.
        return ObjectUtils.areEqual(obj.name, name)
                && obj.index == index
                && ObjectUtils.areEqual(obj.lighting, lighting);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TextureRef)) return false;

        return isEqualTo((TextureRef) obj);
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
        // A dest that is not a TextureRef throws ClassCastException.
        copyTo((TextureRef) dest);
    }

}
