/*
 * Reads an arc record into a centre, a start point and an end point that share one Z value, plus
 * two angles, and turns them into Bézier curves for drawing. readData must run before
 * createDrawables, because createDrawables passes exactly the fields set there to
 * BezierConverter.arcSegments. It wraps each returned control-point array in a BezierCurve that
 * uses the caller's properties.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.VectorEntity;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.BezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.bezier.BezierConverter;

public class CircularArc extends AbstractEntity implements VectorEntity {
    //region Properties

    private HomogeneousPoint origin;
    private HomogeneousPoint endPoint;
    private HomogeneousPoint startPoint;
    private double startAngle;
    private double endAngle;

    @Override
    public final IIgesDrawable[] createDrawables(
            IDrawableProperties properties) {
        // Each inner array returned by arcSegments holds the control points of one Bézier segment,
        // and the converter decides how many segments there are.
        HomogeneousPoint[][] bezierPoints = BezierConverter.arcSegments(origin,
                startPoint, endPoint, startAngle, endAngle);
        ItemList<IIgesDrawable> drawables = new ItemList<IIgesDrawable>();
        for (HomogeneousPoint[] bezier : bezierPoints) {
            drawables.addItem(new BezierCurve(properties, bezier));
        }
        return drawables.toArray(new IIgesDrawable[] {});
    }

    @Override
    protected int readSize(IntermediateForm record, FieldDecoder decoder) {
        // Declares eleven parameter fields for the record; readData reads fields 1, 3 and 6
        // through 11.
        return 11;
    }

    @Override
    protected void readData(IntermediateForm record) {
        // Field 7 is the Z value shared by all three points. The origin is always placed at (0, 0,
        // zt), so fields 8 to 11 never move it.
        double zt = reader.getRealField(record, 7);
        origin = new HomogeneousPoint(0, 0, zt);
        startPoint = new HomogeneousPoint(
                reader.getRealField(record, 8), reader.getRealField(record, 9),
                zt);
        endPoint = new HomogeneousPoint(
                reader.getRealField(record, 10),
                reader.getRealField(record, 11), zt);

        // getting start and end angles
        double s = reader.getRealField(record, 6);
        // Each angle comes from the negated field 6 divided by field 1 or field 3. For example, s
        // = 2 and x1 = 4 gives toAngle(-0.5). A zero in field 1 or 3 yields an infinite or NaN
        // double instead of an exception.
        double x1 = reader.getRealField(record, 1);
        double x2 = reader.getRealField(record, 3);
        startAngle = MathUtils.toAngle(-s / x1);
        endAngle = MathUtils.toAngle(-s / x2);
    }
}
