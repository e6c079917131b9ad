/*
 * Base class for drawables that turn a Shape2 data object into sampled 3D points; subclasses
 * supply samplePoints and a curve type mask. Bounds are computed lazily: the first call to
 * getMinPoint or getMaxPoint samples the points, applies the composed transform to them in place
 * and caches the extremes in minPoint and maxPoint. The composed transform is the stored transform
 * followed by each item buffer of the data object, so a transform must be set before bounds are
 * requested. getColor matches the same mask against the paints of the data object's format.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.shaded.libs.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.shaded.libs.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.entityconverters.MeshConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ArgbPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.RowSamples;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.libs.cad.core.lang.functions.Converter;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public abstract class CurveDrawable extends DwfWhipDrawable {
    /**
     * composeTransform calls deepClone on this transform, so it must be set before bounds are
     * computed.
     */
    private Transform2 transform;
    private Shape2 dataObject;

    /**
     * Every curve drawable starts out visible.
     */
    protected CurveDrawable(Shape2 shape2) {
        assignDataObject(shape2);
        setVisible(true);
    }

    @Override
    public CadColor getColor() {
        // If there is no format or no paint list, the empty color is returned.
        if (getDataObject().getFormat() == null || getDataObject().getFormat().getPaints() == null) {
            return CadColor.getEmpty();
        }
        ArgbPaint argbPaint = (ArgbPaint) new EntityQuery<>(ArgbPaint.class, getDataObject().getFormat().getPaints())
                .firstOrDefault(new Converter<ArgbPaint, Boolean>() {
                    @Override
                    public Boolean convert(ArgbPaint paint) {
                        // A paint qualifies when its key shares at least one bit with the curve
                        // type and its lowest flag bit is set; the first qualifying paint wins.
                        // With a mask of 7, keys 1, 2 and 4 all qualify.
                        return ((paint.key() & getCurveType()) != 0 && (paint.flagBits() & 1) != 0);
                    }
                });
        if (argbPaint != null) {
            return CadColor.fromArgb(argbPaint.argb());
        }
        return CadColor.getEmpty();
    }

    @Override
    public Cad3DPoint getMinPoint() {
        // The bounds are computed on the first request and then cached. setTransform does not
        // clear this cache, so later transform changes do not update the bounds here.
        if (minPoint == null) {
            computeBounds();
        }

        return minPoint;
    }

    @Override
    public Cad3DPoint getMaxPoint() {
        // computeBounds fills both points, so whichever getter is called first does the work only
        // once.
        if (maxPoint == null) {
            computeBounds();
        }

        return maxPoint;
    }


    public final Transform2 getTransform() {
        return transform;
    }

    public final void setTransform(Transform2 newTransform) {
        this.transform = newTransform;
    }

    @Override
    public DrawableConverter createReader() {
        // A new MeshConverter is created on every call.
        return new MeshConverter();
    }

    public final Shape2 getDataObject() {
        return dataObject;
    }

    private void assignDataObject(Shape2 shape2) {
        this.dataObject = shape2;
    }

    /**
     * Transforms the given points in place and returns the same list, so the caller's points are
     * changed.
     */
    public final ItemList<HomogeneousPoint> transformPoints(ItemList<HomogeneousPoint> entityPropertyValuePairs) {
        Transform2 transform2 = composeTransform();
        Iterator<HomogeneousPoint> pairIterator = entityPropertyValuePairs.iterator();
        try {
            while (pairIterator.hasNext()) {
                HomogeneousPoint pair = pairIterator.next();

                pair.transform(transform2);
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and the finally block
            // disposes it even when a transform throws.
            if (TypeUtils.isInstanceOf(pairIterator, Disposable.class)) {
                ((Disposable) pairIterator).dispose();
            }
        }

        return entityPropertyValuePairs;
    }

    public final Transform2 composeTransform() {
        // Working on a deep clone keeps the stored transform unchanged while the item buffers are
        // multiplied in.
        Transform2 result = (Transform2) getTransform().deepClone();
        if (getDataObject().getItems() != null) {
            Iterator<RowSamples> rowSamplesIterator = getDataObject().getItems().iterator();
            try {
                while (rowSamplesIterator.hasNext()) {
                    RowSamples rowSamples = rowSamplesIterator.next();
                    // Each buffer is folded in as multiply(result, buffer), in the list order of
                    // the items.
                    result = Transform2.multiply(result, rowSamples.asBuffer());
                }
            } finally {
                if (TypeUtils.isInstanceOf(rowSamplesIterator, Disposable.class)) {
                    ((Disposable) rowSamplesIterator).dispose();
                }
            }
        }
        return result;
    }


    /**
     * Returns points in the data object's own coordinates; computeBounds transforms them
     * afterwards.
     */
    public abstract ItemList<HomogeneousPoint> samplePoints();

    /**
     * Bit mask matched against the paint keys when resolving the color.
     */
    protected abstract long getCurveType();

    @Override
    protected void fillClone(DwfWhipDrawable drawable) {
        // The transform reference itself is copied, so the source and the copy share one
        // Transform2. A target that is not a CurveDrawable receives only the base state.
        super.fillClone(drawable);
        CurveDrawable curveDrawable = TypeUtils.asType(drawable, CurveDrawable.class);
        if (curveDrawable == null) {
            return;
        }
        curveDrawable.setTransform(getTransform());
    }

    private void computeBounds() {
        ItemList<HomogeneousPoint> pairs1 = transformPoints(samplePoints());
        // Starting at +MAX and -MAX lets the first point set both bounds; an empty sample list
        // leaves the bounds at these extremes.
        minPoint = new Cad3DPoint(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        maxPoint = new Cad3DPoint(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        Iterator<HomogeneousPoint> pairIterator_1 = pairs1.iterator();
        try {
            // the Y axis is flipped for the bounds
            while (pairIterator_1.hasNext()) {
                HomogeneousPoint pair = pairIterator_1.next();
                minPoint.setX(MathUtils.min(minPoint.getX(), pair.getX()));
                // Y is negated, so points with Y values 2 and -3 give a Y range of -2 to 3.
                minPoint.setY(MathUtils.min(minPoint.getY(), -pair.getY()));
                minPoint.setZ(MathUtils.min(minPoint.getZ(), pair.getZ()));
                maxPoint.setX(MathUtils.max(maxPoint.getX(), pair.getX()));
                maxPoint.setY(MathUtils.max(maxPoint.getY(), -pair.getY()));
                maxPoint.setZ(MathUtils.max(maxPoint.getZ(), pair.getZ()));
            }
        } finally {
            if (TypeUtils.isInstanceOf(pairIterator_1, Disposable.class)) {
                ((Disposable) pairIterator_1).dispose();
            }
        }
    }
}
