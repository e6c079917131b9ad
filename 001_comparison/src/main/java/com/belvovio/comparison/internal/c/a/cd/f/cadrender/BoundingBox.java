/*
 * Computes the 2D extent of a CF2 image's drawn elements. The constructor gathers the points of
 * every element returned by Cf2ImageConverter.collectElements. It then widens a min/max pair that
 * starts from the image's stored bounds, so the result also covers those bounds when they are set.
 * With no points at all, both corners are the origin, and callers read the result through
 * getMinPoint and getMaxPoint.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.common.api.cad.FloatPoint;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.builders.DrawnElementBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.common.api.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.common.api.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class BoundingBox
{
    /**
     * Both corners are updated in place by the constructor's loop, and the getters return these
     * same objects.
     */
    private Cad3DPoint minPoint;
    private Cad3DPoint maxPoint;
    
    public final Cad3DPoint getMinPoint() {
        return this.minPoint;
    }
    
    private void setMinPoint(final Cad3DPoint minPoint) {
        this.minPoint = minPoint;
    }
    
    public final Cad3DPoint getMaxPoint() {
        return this.maxPoint;
    }
    
    private void setMaxPoint(final Cad3DPoint maxPoint) {
        this.maxPoint = maxPoint;
    }
    
    public BoundingBox(final CF2Image cf2Image) {
        super();
        // Every point of every drawn element is collected into one flat list before any bounds are
        // taken.
        final ItemList collectElements = Cf2ImageConverter.collectElements(cf2Image);
        final ItemList list = new ItemList<>();
        final Iterator iterator = collectElements.iterator();
        try {
            while (iterator.hasNext()) {
                list.addRange(((DrawnElementBuilder)iterator.next()).getPoints(cf2Image));
            }
        }
        finally {
            // Iterators that implement Disposable are released even if a getPoints call throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // With no points, both corners sit at the origin and the stored bounds are ignored.
        if (list.size() == 0) {
            this.setMinPoint(new Cad3DPoint(0.0, 0.0));
            this.setMaxPoint(new Cad3DPoint(0.0, 0.0));
            return;
        }
        // start from the stored bounds, or from extreme values when none are stored
        ValueHolder value = cf2Image.bounds.min;
        if (!value.hasValue()) {
            value = new ValueHolder<>(new FloatPoint(Float.MAX_VALUE, Float.MAX_VALUE));
        }
        final FloatPoint minCorner = ((FloatPoint)value.getValue()).copy();
        ValueHolder value2 = cf2Image.bounds.max.copy();
        if (!value2.hasValue()) {
            value2 = new ValueHolder<>(new FloatPoint(-Float.MAX_VALUE, -Float.MAX_VALUE));
        }
        final FloatPoint maxCorner = ((FloatPoint)value2.getValue()).copy();
        // Only x and y are taken; the corners are built with the two-argument Cad3DPoint
        // constructor.
        this.setMinPoint(new Cad3DPoint(minCorner.getX(), minCorner.getY()));
        this.setMaxPoint(new Cad3DPoint(maxCorner.getX(), maxCorner.getY()));
        final Iterator iterator2 = list.iterator();
        try {
            // Each point pulls the min corner down and the max corner up on each axis. Example
            // with no stored bounds: the corners start at (Float.MAX_VALUE, Float.MAX_VALUE) and
            // (-Float.MAX_VALUE, -Float.MAX_VALUE), and points (5,3) and (-2,4) leave min (-2,3)
            // and max (5,4).
            while (iterator2.hasNext()) {
                final Vector3D vector3D = (Vector3D)iterator2.next();
                this.getMinPoint().setX(MathUtils.min(this.getMinPoint().getX(), vector3D.getX()));
                this.getMinPoint().setY(MathUtils.min(this.getMinPoint().getY(), vector3D.getY()));
                this.getMaxPoint().setX(MathUtils.max(this.getMaxPoint().getX(), vector3D.getX()));
                this.getMaxPoint().setY(MathUtils.max(this.getMaxPoint().getY(), vector3D.getY()));
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
    }
}
