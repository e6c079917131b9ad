package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AbstractCircleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * Represents ARC entity
 */
public class ArcGeometry extends AbstractCircleConverter {
    /// <summary>
    ///     Gets the name of the supporting type
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.ARC;
    }

    /// <summary>
    ///     Computing internal starting angle and sweep angle that will be used for drawing
    /// </summary>
    /// <param name="entity">cad entity object</param>
    /// <param name="startAngle">starting angle</param>
    /// <param name="sweepAngle">Output parameter: sweep angle</param>
    @Override
    protected void computeArcAngles(CadCircle entity, boolean isE2h, float[] startAngle, float[] sweepAngle) {
        CadArc dhArc = (CadArc) entity;

        // When start is not past end, the arc runs forward from start. For example, 30 to 120
        // gives start 30 and sweep 90.
        if (dhArc.getStartAngle() <= dhArc.getEndAngle()) {
            startAngle[0] = (float) dhArc.getStartAngle();
            sweepAngle[0] = (float) (dhArc.getEndAngle() - dhArc.getStartAngle());
        } else {
            // When start is past end, drawing begins at the end angle with a negative sweep. For
            // example, start 300 and end 60 give start 60 and sweep -(360 - 240) = -120.
            startAngle[0] = (float) dhArc.getEndAngle();
            sweepAngle[0] = -(float) (360 - (dhArc.getStartAngle() - dhArc.getEndAngle()));
        }

        // This mirror applies only when isE2h is set and the counter-clockwise flag is 0. It
        // reflects the start angle and reverses the sweep, so start 30 and sweep 90 become start
        // 330 and sweep -90.
        if (isE2h && dhArc.getCounterClockwize() == 0) {
            startAngle[0] = 360 - startAngle[0];
            sweepAngle[0] = -sweepAngle[0];
        }
    }

    /// <summary>
    ///     Compute radius of cad entity
    /// </summary>
    /// <param name="render">cad render to export</param>
    /// <param name="entity">cad entity object</param>
    /// <returns>
    ///     calculated radius
    /// </returns>
    @Override
    protected float computeRadius(CadImageRenderer render, CadCircle entity) {
        return (float) entity.getRadius();
    }

    /**
     * Clones cad entity for new space
     *
     * @param entity   The entity.
     * @param exporter The exporter.
     * @return A clone of cad entity for new space
     */
    @Override
    public CadEntityBase cloneEntity(CadEntityBase entity, CadImageRenderer exporter) {
        // A deep clone is taken so the source entity keeps its original center and radius.
        CadArc converted = (CadArc) ObjectCloner.deepClone(entity);
        Transform2 transform = exporter.computeTransform();
        Vector3D centerPoint = PointTransformer.transformPoint(
                new HomogeneousPoint(converted.getCenterPoint().getX(), converted.getCenterPoint().getY(), converted.getCenterPoint().getZ()),
                transform,
                null,
                exporter.getDetailLevel());
        converted.setCenterPoint(new Cad3DPoint(centerPoint.getX(), centerPoint.getY(), centerPoint.getZ()));
        // The radius is scaled by the first diagonal entry of the matrix alone. For example,
        // radius 2 with an entry of 0.5 becomes 1.
        converted.setRadius(converted.getRadius() * transform.getMatrix()[0][0]);
        return converted;
    }
}
