/*
 * Treats a single coordinate triple as a drawable point. Sampling yields at most one homogeneous
 * point, reading goes through a TextRunConverter, and visitors receive the point through their
 * label callback.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.entityconverters.TextRunConverter;
import com.belvovio.comparison.internal.cad.geometry.solids.BezierSurface;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.embedded.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfWhipVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class PointDrawable extends CurveDrawable {

    public PointDrawable(Shape2 shape) {
        super(shape);
    }

    @Override
    protected long getCurveType() {
        return 16;
    }

    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();

        // Only a BezierSurface data object yields a point; for anything else asType gives null and
        // the list stays empty.
        BezierSurface point = TypeUtils.asType(getDataObject(), BezierSurface.class);
        if (point != null) {
            // Only the first three coordinates are read, with w fixed at 1.
            points.addItem(new HomogeneousPoint(point.getCoordinates()[0],
                    point.getCoordinates()[1],
                    point.getCoordinates()[2], 1.0));
        }

        return points;
    }

    @Override
    public DrawableConverter createReader() {
        return (new TextRunConverter());
    }

    @Override
    public void accept(DwfWhipVisitor visitor) {
        // A null visitor is ignored instead of being called.
        if (visitor == null) {
            return;
        }
        visitor.visitLabel(this);
    }

    @Override
    public DwfWhipDrawable copy() {
        // The copy is built over the same data object and passed through fillClone before it is
        // returned.
        PointDrawable pointDrawable = new PointDrawable(getDataObject());

        fillClone(pointDrawable);

        return pointDrawable;
    }
}
