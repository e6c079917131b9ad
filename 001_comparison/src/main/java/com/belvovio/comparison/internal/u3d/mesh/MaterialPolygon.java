/*
 * Holds one path shape paired with a material index, as produced by the mesh converters. Copies
 * are shallow: the copy shares the same shape object and only the index is duplicated. Equality
 * compares the shape through ObjectUtils.areEqual and the index by value. Clone and CloneTo reuse
 * the same copy logic as clone.
 */
package com.belvovio.comparison.internal.u3d.mesh;

import com.belvovio.comparison.internal.lib.vendor.imaging.impl.objects.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class MaterialPolygon extends DataObject implements Cloneable {
    public PathElement shape;
    public long materialIndex;

    public void copyTo(MaterialPolygon dest) {
        dest.shape = this.shape;
        dest.materialIndex = this.materialIndex;
    }

    public MaterialPolygon copy() {
        MaterialPolygon item = new MaterialPolygon();
        copyTo(item);
        return item;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameContent(MaterialPolygon item) {
        return ObjectUtils.areEqual(item.shape, this.shape) && item.materialIndex == this.materialIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaterialPolygon)) {
            return false;
        }
        return sameContent((MaterialPolygon) obj);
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
        // The cast throws ClassCastException if obj is not a MaterialPolygon.
        copyTo((MaterialPolygon) obj);
    }
}
