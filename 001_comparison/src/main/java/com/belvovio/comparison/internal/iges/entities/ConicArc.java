/*
 * Reads three points of an arc on a plane of constant Z and converts them into Bézier curves for
 * drawing. readData fills the start, middle and end points, using field 1 as the Z value for all
 * three. createDrawables passes those points to BezierConverter.arcToBeziers and wraps each
 * returned control-point array in a BezierCurve with the caller's properties, so readData must run
 * first.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.DirectionEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;

public class ConicArc extends AbstractEntity implements DirectionEntity {
    //region Properties

    private HomogeneousPoint startPoint;
    private HomogeneousPoint endPoint;
    private HomogeneousPoint midPoint;

    @Override
    public final IIgesDrawable[] createDrawables(
            IDrawableProperties properties) {
        ItemList<IIgesDrawable> drawables = new ItemList<IIgesDrawable>();
        // Points are passed in the order start, middle, end, so the middle point comes second even
        // though it lies between the other two along the arc.
        for (HomogeneousPoint[] bezier : BezierConverter.arcToBeziers(
                startPoint, midPoint, endPoint)) {
            drawables.addItem(new BezierCurve(properties, bezier));
        }
        return drawables.toArray(new IIgesDrawable[] {});
    }

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        // Seven fields: one shared Z value followed by an X,Y pair for each of the three points.
        return 7;
    }

    @Override
    protected void readData(IntermediateForm record) {
        // The constructor takes X, Y, Z here, so field 1 goes last; for example, fields 1 = 5, 2 =
        // 0 and 3 = 1 give a start point of (0, 1, 5).
        startPoint = new HomogeneousPoint(
                reader.getRealField(record, 2), reader.getRealField(record, 3),
                reader.getRealField(record, 1));
        midPoint = new HomogeneousPoint(
                reader.getRealField(record, 4), reader.getRealField(record, 5),
                reader.getRealField(record, 1));
        endPoint = new HomogeneousPoint(
                reader.getRealField(record, 6), reader.getRealField(record, 7),
                reader.getRealField(record, 1));
    }

    //endregion
}
