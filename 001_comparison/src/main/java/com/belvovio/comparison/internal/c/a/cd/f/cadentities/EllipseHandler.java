/*
 * Fills in the ellipse-specific hooks of AbstractCircleConverter: arc angles, radius, minor-axis
 * scale, major-axis direction and point sampling. The radius is the length of the major-axis
 * endpoint vector, the base scale is that radius times the axis ratio, and the X axis is that
 * vector divided by a radius. Arc setup decides from the attribute, hatch and counter-clockwise
 * flags whether angles are converted and whether the sweep runs backwards. The two tessellate
 * methods sample the curve through CurveGeometry and map every sampled point through the given
 * transform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AbstractCircleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

public class EllipseHandler extends AbstractCircleConverter {
    @Override
    public CadEntityTypeName getEntityTypeName() { return CadEntityTypeName.ELLIPSE; }

    /**
     * For attribute-sourced ellipses, the stored angles become CAD angles only for the duration of
     * the base bounds call. They are then passed back through fromCadAngle, so the entity itself
     * is changed while that call runs.
     */
    @Override
    public ItemList<Vector3D> getBoundsWithTransform(CadEntityBase entityBase, CadImageRenderer cadImageRenderer, Transform2 transform, boolean fromAttrib) {
        CadEllipse ellipse = (CadEllipse) entityBase;
        if (fromAttrib) {
            ellipse.setStartAngle(AngleCalculator.toCadAngle(ellipse.getStartAngle()));
            ellipse.setEndAngle(AngleCalculator.toCadAngle(ellipse.getEndAngle()));
        }
        ItemList<Vector3D> points = super.getBoundsWithTransform(entityBase, cadImageRenderer, transform, fromAttrib);
        if (fromAttrib) {
            ellipse.setStartAngle(AngleCalculator.fromCadAngle(ellipse.getStartAngle()));
            ellipse.setEndAngle(AngleCalculator.fromCadAngle(ellipse.getEndAngle()));
        }
        return points;
    }

    /**
     * Writes the start angle into t1[0] and the signed sweep into dt[0]; both arrays serve as
     * one-element output slots.
     */
    @Override
    protected void computeArcAngles(CadCircle cadEntity, boolean fromAttrib, float[] t1, float[] dt) {
        CadEllipse ellipse = (CadEllipse) cadEntity;
        double angleStart = ellipse.getStartAngle();
        double angleEnd = ellipse.getEndAngle();
        // Simplified, the arc is inverted only when the angles come from an attribute or a hatch
        // and the counter-clockwise flag is zero.
        boolean arcInverted = !(!fromAttrib && !ellipse.getFromHatch() || ellipse.getCounterClockwize() != 0);
        // Only angles that come from neither an attribute nor a hatch are converted to CAD angles
        // here.
        if (!fromAttrib && !ellipse.getFromHatch()) {
            angleStart = AngleCalculator.toCadAngle(angleStart);
            angleEnd = AngleCalculator.toCadAngle(angleEnd);
        }
        // A full circle is detected only in that same case, when the sweep equals 360 within 1E-4.
        // Its sweep is then set to exactly 360 below.
        boolean isCircle = !fromAttrib && !ellipse.getFromHatch() && MathUtils.abs(angleEnd - angleStart - 360.0) < 1E-4F;
        double ang_rad_start = AngleCalculator.normalizeAngle(angleStart);
        double ang_rad_end = AngleCalculator.normalizeAngle(angleEnd);
        if (arcInverted) {
            ang_rad_start = AngleCalculator.reverseAngle(ang_rad_start);
            ang_rad_end = AngleCalculator.reverseAngle(ang_rad_end);
        }
        t1[0] = (float)ang_rad_start;
        if (isCircle) {
            dt[0] = 360f;
        } else {
            // With normalized start 300 and end 60, a normal arc gets -240 + 360 = 120. With start
            // 60 and end 300 after reversing, an inverted arc gets 240 - 360 = -120.
            double dtr = ang_rad_end - ang_rad_start;
            if (arcInverted) {
                if (dtr > 0)
                    dtr -= 360;
            } else {
                if (dtr < 0)
                    dtr = 360 + dtr;
            }
            dt[0] = (float)dtr;
        }
    }
    
    /**
     * Samples the curve from t1 over sweep dt with CurveGeometry, transforms each sampled point in
     * place, then copies its X, Y and Z into the result list in sampling order.
     */
    @Override
    protected ItemList<Vector3D> tessellate(float t1, float dt, HomogeneousPoint center, HomogeneousPoint axisX, float radius, float baseScale, float normalInject, QualityLevel quality, Transform2 transform, float adaptiveTolerance, Cad3DPoint normal, QualityLevel fallbackQuality) {
        HomogeneousPoint hpNormal = new HomogeneousPoint(normal.getX(), normal.getY(), normal.getZ());
        // A zero normal falls back to the Z axis.
        if (MathUtils.abs(hpNormal.getX()) < 1E-4F && MathUtils.abs(hpNormal.getY()) < 1E-4F && MathUtils.abs(hpNormal.getZ()) < 1E-4F)
            hpNormal = new HomogeneousPoint(0.0, 0.0, 1.0, 1.0);
        HomogeneousPoint[] allPoints = CurveGeometry.sampleCurveWithBasis(t1, dt, center, axisX, hpNormal, radius, baseScale, normalInject, quality);
        ItemList<Vector3D> resPoints = new ItemList<Vector3D>();
        for (int iter = 0; iter < allPoints.length; iter++) {
            allPoints[iter].transformHomogeneous(transform);
            resPoints.addItem(new Vector3D(allPoints[iter].getX(), allPoints[iter].getY(), allPoints[iter].getZ()));
        }
        return resPoints;
    }
    
    /**
     * Samples with axisZ and axisX as the basis and both radii. Each vertex is then mapped through
     * PointTransformer with the OCS transform into an array of the same length.
     */
    @Override
    protected Vector3D[] tessellateToArray(float start, float end, HomogeneousPoint center, HomogeneousPoint axisX, float xradius, float yradius, HomogeneousPoint axisZ, QualityLevel quality, float adaptiveTolerance, QualityLevel fallbackQuality, Transform2 ocstransform) {
        HomogeneousPoint[] allVertices;
        allVertices = CurveGeometry.sampleCurveWithBasis(start, end, center, axisZ, axisX, xradius, yradius, 0, quality);
        Vector3D[] coords = new Vector3D[allVertices.length];
        for (int i = 0; i < allVertices.length; i++) {
            coords[i] = PointTransformer.convert(allVertices[i], ocstransform, null, fallbackQuality);
        }
        return coords;
    }

    /**
     * A major endpoint of (3,4,0) gives a radius of 5.
     */
    @Override
    protected float computeRadius(CadImageRenderer cadImageRenderer, CadCircle cadCircle) {
        return (float)((CadEllipse) cadCircle).getMajorEndPoint().distanceTo(new Cad3DPoint());
    }

    /**
     * With that radius of 5 and an axis ratio of 0.5, the base scale is 2.5, the semi-minor
     * length.
     */
    @Override
    protected float computeBaseScale(CadImageRenderer cadImageRenderer, CadCircle cadCircle) {
        return (float)(this.computeRadius(cadImageRenderer, cadCircle) * ((CadEllipse) cadCircle).getAxisRatio());
    }

    /**
     * Dividing the major endpoint by the radius gives its direction. When the radius is that
     * vector's length, as computeRadius returns, (3,4,0) over 5 is the unit vector (0.6,0.8,0).
     */
    @Override
    protected HomogeneousPoint getXAxis(CadCircle cadEntity, double radius) {
        CadEllipse ellipse = (CadEllipse) cadEntity;
        HomogeneousPoint point = new HomogeneousPoint(ellipse.getMajorEndPoint().getX() / radius, ellipse.getMajorEndPoint().getY() / radius, ellipse.getMajorEndPoint().getZ() / radius);
        return point;
    }
}
