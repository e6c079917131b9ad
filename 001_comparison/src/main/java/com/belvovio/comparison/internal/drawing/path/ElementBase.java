/*
 * Base for drawable tree nodes: it holds optional bounding corners, exposes them through final
 * minPoint and maxPoint methods that delegate to overridable getters, and requires subclasses to
 * build a drawable and accept an appended transform.
 */
package com.belvovio.comparison.internal.drawing.path;

import com.belvovio.comparison.internal.external.engines.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.imaging.Vector3D;

public abstract class ElementBase extends ElementNode {
    private Vector3D maxPoint;
    private Vector3D minPoint;

    protected ElementBase(final ElementNode parent) {
        super(parent);
    }
    
    /**
     * Final entry point, so callers always reach the subclass's getter, which may compute the
     * value lazily.
     */
    public final Vector3D maxPoint() {
        return getMaxPoint();
    }

    public final Vector3D minPoint() {
        return getMinPoint();
    }

    protected Vector3D getMaxPoint() {
        return this.maxPoint;
    }

    protected void setMaxPoint(Vector3D maxPoint) {
        this.maxPoint = maxPoint;
    }
    
    protected Vector3D getMinPoint() {
        return this.minPoint;
    }
    
    protected void setMinPoint(Vector3D minPoint) {
        this.minPoint = minPoint;
    }
    
    public abstract DwfWhipDrawable createDrawable();
    
    abstract void appendTransform(Matrix2 transform);
}
