/*
 * Pairs a list of 3D points with a name in two public mutable fields, stored exactly as passed to
 * the constructor.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.cadrender;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;

class NamedPointList {
    public NamedPointList(ItemList<Vector3D> points, String name) {
        this.points = points;
        this.name = name;
    }

    public ItemList<Vector3D> points;
    public String name;
}
