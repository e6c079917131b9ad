/*
 * Samples a spline stored in a SplineShape into a point list. The low byte of getLocked selects
 * the route. Values 2, 3 and 4 pass the control points to the quadratic, cubic or quartic
 * conversion in CurveGeometry and return the points it produces. Every other value splits the
 * spline into Bezier segments and evaluates each one at steps of 0.1. Control points come from
 * getTranslation, three floats each and getLayer of them, with weights from getRotation when the
 * visible and version bytes share a set bit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.shaded.libs.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.shaded.libs.cad.core.shapes.SplineShape;
import com.belvovio.comparison.internal.shaded.libs.cad.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents a drawable of a spline curve
 */
public class SplineCurveDrawable extends CurveDrawable {
    /**
     * Constructs a new instance of <see cref="SplineCurveDrawable"></see>
     *
     * @param splineShape The source 2D shape
     */
    public SplineCurveDrawable(SplineShape splineShape) {
        super(splineShape);
    }

    /**
     * Gets the curve type mask
     *
     * @return the curve type mask
     */
    @Override
    protected long getCurveType() {
        return 4;
    }

    /**
     * Gets the sampled points of this drawable
     *
     * @return The list of sampled points
     */
    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        SplineShape splineShape = (SplineShape) getDataObject();

        ItemList<HomogeneousPoint> vertexList = new ItemList<HomogeneousPoint>();

        // The & 0xFF treats getLocked as an unsigned byte before comparing, so only low-byte
        // values 2, 3 and 4 take the conversion branch below.
        if ((splineShape.getLocked() & 0xFF) != 2 && (splineShape.getLocked() & 0xFF) != 3 &&
                (splineShape.getLocked() & 0xFF) != 4) {
            ItemList<HomogeneousPoint> cpList = new ItemList<HomogeneousPoint>();

            // getTranslation must hold at least 3 * getLayer values, and getRotation, when it is
            // used, one value per control point.
            for (int i = 0; i < splineShape.getLayer(); i++) {
                float w = 1.0F;
                // Weights are read only when the visible and version bytes share a set bit;
                // otherwise every control point gets weight 1.
                if ((int) (splineShape.getVisible() & 0xFF & (splineShape.getVersion() & 0xFF)) != 0) {
                    w = splineShape.getRotation()[i];
                }
                cpList.addItem(new HomogeneousPoint(splineShape.getTranslation()[i * 3], splineShape.getTranslation()[i * 3 + 1],
                        splineShape.getTranslation()[i * 3 + 2],
                        w));
            }

            ItemList<Double> kv = new ItemList<Double>();

            // getScale supplies the knot vector, widened to double for bezierSegments.
            for (float ti : splineShape.getScale()) {
                kv.addItem((double) ti);
            }

            for (HomogeneousPoint[] bezier : CurveGeometry.bezierSegments(ArrayConverter.toArray(kv),
                    (HomogeneousPoint[]) cpList.toArray(new HomogeneousPoint[0]), splineShape.getOpacity(),
                    splineShape.getAlpha(), splineShape.getLocked() & 0xFF)) {
                // t advances by 0.1F from 0 while it stays at or below 1, giving about eleven
                // samples per segment depending on float rounding at the end.
                for (float t = 0.0F; t <= 1.0F; t += 0.1F) {
                    long i = 0L;
                    // n is the segment degree, masked to an unsigned 32-bit value; for a
                    // four-point segment, n is 3.
                    long n = 0xFFFFFFFFL & (long) (bezier.length - 1);
                    double vx = 0.0D;
                    double vy = 0.0D;
                    double vz = 0.0D;

                    for (HomogeneousPoint ep : bezier) {
                        // Each control point's X, Y and Z are scaled by binomialProbability(i, n,
                        // t) and summed; the weight in the fourth coordinate is not read here.
                        double bi = CurveGeometry.binomialProbability(i, n, t);
                        vx += ep.getX() * bi;
                        vy += ep.getY() * bi;
                        vz += ep.getZ() * bi;
                        i++;
                    }

                    // Every evaluated point gets w = 1.
                    vertexList.addItem(new HomogeneousPoint(vx, vy, vz, 1.0D));
                }
            }
        } else {
            HomogeneousPoint[] bezier = null;

            ItemList<HomogeneousPoint> cpList = new ItemList<HomogeneousPoint>();

            for (int i = 0; i < splineShape.getLayer(); i++) {
                // In this branch the control points are built with weight 1, and the weights
                // travel separately as ws.
                cpList.addItem(new HomogeneousPoint(splineShape.getTranslation()[i * 3], splineShape.getTranslation()[i * 3 + 1],
                        splineShape.getTranslation()[i * 3 + 2],
                        1.0D));
            }

            float[] ws = null;

            // ws stays null unless the visible and version bytes share a set bit, and in that case
            // the converter receives null.
            if ((int) (splineShape.getVisible() & 0xFF & (splineShape.getVersion() & 0xFF)) != 0) {
                ws = splineShape.getRotation();
            }

            boolean hasBezier;
            if ((splineShape.getLocked() & 0xFF) == 2) {
                // The one-element array lets the converter hand back the Bezier point array
                // through tmp[0]. bezier starts as null and is read back right after the call.
                HomogeneousPoint[][] tmp = {bezier};
                hasBezier = CurveGeometry.quadraticSplineToBezier(splineShape.getLayer(), splineShape.getScale(), ws,
                        (HomogeneousPoint[]) cpList.toArray(new HomogeneousPoint[0]),
                        tmp);
                bezier = tmp[0];
            } else if ((splineShape.getLocked() & 0xFF) == 3) {
                HomogeneousPoint[][] tmp = {bezier};
                hasBezier = CurveGeometry.cubicSplineToBezier(splineShape.getLayer(), splineShape.getScale(), ws,
                        (HomogeneousPoint[]) cpList.toArray(new HomogeneousPoint[0]),
                        tmp);
                bezier = tmp[0];
            } else {
                HomogeneousPoint[][] tmp = {bezier};
                hasBezier = CurveGeometry.quarticSplineToBezier(splineShape.getLayer(), splineShape.getScale(), ws,
                        (HomogeneousPoint[]) cpList.toArray(new HomogeneousPoint[0]),
                        tmp);
                bezier = tmp[0];
            }

            // When the converter returns false, nothing is added and the list stays empty.
            // Otherwise its points are added directly, with w reset to 1 and no curve evaluation.
            if (hasBezier) {
                for (HomogeneousPoint p : bezier) {
                    vertexList.addItem(new HomogeneousPoint(p.getX(), p.getY(), p.getZ(), 1.0D));
                }
            }
        }

        return vertexList;
    }

    /**
     * Creates a new <see cref="DwfWhipDrawable"></see>
     *
     * @return The drawable
     */
    @Override
    public DwfWhipDrawable copy() {
        // The copy wraps the same data object, and fillClone then carries over the base state and
        // the transform.
        SplineCurveDrawable drawable = new SplineCurveDrawable(TypeUtils.asType(getDataObject(), SplineShape.class));
        fillClone(drawable);
        return drawable;
    }
}
