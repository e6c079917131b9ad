/*
 * Serializes a spline entity. writeEntityData writes the shared entity fields through the base
 * class and then hands off to writeSpline. writeSpline writes the marker, header values and
 * counts, the optional tolerances and the tangents, and then three variable-length sequences:
 * knots, control points with weights, and fit points. Each sequence repeats the same group codes,
 * so list order becomes output order.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.external.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class SplineWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
        super.writeEntityData(cadEntityBase, dxfWriter);

        writeSpline((CadSpline)cadEntityBase, dxfWriter);
    }

    /**
     * Writes only the spline-specific part, so a caller must write the common entity fields first,
     * as writeEntityData does.
     */
    final void writeSpline(CadSpline spline, DxfWriter dxfWriter)
    {
        dxfWriter.writeSubclassMarker(100, "AcDbSpline");

        dxfWriter.writeValue(62, spline.getSplineColor());
        dxfWriter.writeStringValue(6, spline.getSplineLineType());

        dxfWriter.writePointValue(210, 220, 230, spline.getNormalVector());

        dxfWriter.writeShort(70, spline.getSplineFlag());
        dxfWriter.writeShort(71, spline.getCurveDegree());
        dxfWriter.writeShort(72, spline.getKnotsNumber());
        dxfWriter.writeShort(73, spline.getControlPointsNumber());

        // The fit point count under code 74 is omitted when it equals -32768, and each of the
        // three tolerances below is skipped when NumberUtils.isUndefined flags it.
        if (-32768 != spline.getFitPointsNumber())
            dxfWriter.writeShort(74, spline.getFitPointsNumber());

        if (!NumberUtils.isUndefined(spline.getKnotTolerance()))
            dxfWriter.writeDouble(42, spline.getKnotTolerance());
        if (!NumberUtils.isUndefined(spline.getControlPointTolerance()))
            dxfWriter.writeDouble(43, spline.getControlPointTolerance());
        if (!NumberUtils.isUndefined(spline.getFitTolerance()))
            dxfWriter.writeDouble(44, spline.getFitTolerance());

        dxfWriter.writePointValue(12, 22, 32, spline.getStartTangent());
        dxfWriter.writePointValue(13, 23, 33, spline.getEndTangent());

        {
            // Each knot is unboxed to a double and written as a repeated code 40 group, and the
            // finally block disposes the iterator if it implements Disposable, even when a write
            // throws.
            Iterator<Object> enumerator = spline.getKnotValueList().iterator();
            try {
                while (enumerator.hasNext()) {
                    double dxfEntity = TypeUtils.unboxAs(enumerator.next(), double.class);
                    {
                        dxfWriter.writeDouble(40, dxfEntity);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }

        // A control point gets a code 41 weight after it only while the weight list still has an
        // entry at that index: with 4 control points and 2 weights, points 0 and 1 get weights and
        // points 2 and 3 get none.
        for (int i = 0; i < (spline.getControlPointList().size()); i++) {
            {
                dxfWriter.writePoint(10, 20, 30, (Cad3DPoint)spline.getControlPointList().get_Item(i));
                if (spline.getWeightList().size() > i)
                    dxfWriter.writeDouble(41, (Double)spline.getWeightList().get_Item(i));
            }

        }

        {
            // Fit points follow all control points, each as an 11/21/31 point group.
            Iterator<Cad3DPoint> enumerator = spline.getFitPointList().iterator();
            try {
                while (enumerator.hasNext()) {
                    Cad3DPoint dxfEntity = enumerator.next();
                    {
                        dxfWriter.writePoint(11, 21, 31, dxfEntity);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }
    }

}
