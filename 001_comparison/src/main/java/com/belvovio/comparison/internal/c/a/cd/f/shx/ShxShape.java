/*
 * Holds one polyline of an SHX glyph as an ordered list of points, which the parser extends in
 * place through getPoints. translate and transform build new shapes with new point lists, while
 * copy and both clone methods share the same list with the original.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.components.drawing.cad.common.runtime.DataObject;
import com.belvovio.comparison.internal.components.drawing.cad.common.runtime.TypeUtils;
import com.belvovio.comparison.internal.components.drawing.cad.common.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Contains a shape.
 */
public class ShxShape extends DataObject implements Cloneable {
    private ItemList<Vector3D> points;

    public ShxShape() {
    }

    public final ItemList<Vector3D> getPoints() {
        return points;
    }

    /**
     * Keeps the given list itself, so later changes made by the caller show up in the shape.
     */
    ShxShape(ItemList<Vector3D> shapePoints) {
        points = shapePoints;
    }

    /**
     * Adds position to every point, so (1,2) moved by (3,0) becomes (4,2); the original shape is
     * left unchanged.
     */
    final ShxShape translate(Vector3D position) {
        ItemList<Vector3D> list = new ItemList<Vector3D>();

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext())
                list.addItem(Vector3D.add((Vector3D) iterator.next(), position));
        } finally {
            // The iterator is disposed when it implements Disposable, even if adding a point
            // throws.
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return new ShxShape(list);
    }

    final ShxShape transform(Transform2 transform) {
        ItemList<Vector3D> list = new ItemList<Vector3D>();

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext())
                list.addItem(PointTransformer.transform((Vector3D) iterator.next(), transform));
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return new ShxShape(list);
    }

    public void copyInto(ShxShape shape) {
        // Assigns the same list reference, so editing the points of either shape changes both.
        shape.points = this.points;
    }

    public ShxShape copy() {
        ShxShape shxShape = new ShxShape();
        copyInto(shxShape);
        return shxShape;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object value) {
        copyInto((ShxShape) value);
    }

    private boolean pointsEqual(ShxShape other) {
        return ObjectUtils.areEqual(other.points, this.points);
    }

    @Override
    public boolean equals(Object value) {
        if (this == value) return true;
        if (!(value instanceof ShxShape)) return false;
        // Two shapes are equal when their point lists compare equal through ObjectUtils.areEqual.
        return pointsEqual((ShxShape) value);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object clone() {
        return copy();
    }
}
