/*
 * Approximates a curve through three points read from a PatchBase, with a fourth point serving as
 * the center. A closed patch yields only the first and third points. Otherwise the spans a–b and
 * b–c are each refined by recursive subdivision around that center. The resulting list feeds the
 * bounds computation in CurveDrawable.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.shaded.libs.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.cad.geometry.solids.PatchBase;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * The type Bezier curve drawable.
 */
public class BezierCurveDrawable extends CurveDrawable {
    /**
     * Constructs a new instance of <see cref="BezierCurveDrawable"></see>
     *
     * @param patchBase The source 2d shape
     */
    public BezierCurveDrawable(PatchBase patchBase) {
        super(patchBase);
    }

    /**
     * Gets the sampled points of this drawable
     *
     * @return The list of sampled points
     */
    @Override
    public ItemList<HomogeneousPoint> samplePoints() {
        PatchBase patchBase = (PatchBase) getDataObject();
        // Only the first three components of each array are read, so each array must hold at least
        // three values.
        HomogeneousPoint a = new HomogeneousPoint(patchBase.getUKnots()[0], patchBase.getUKnots()[1], patchBase.getUKnots()[2], 1.0);
        HomogeneousPoint b = new HomogeneousPoint(patchBase.getVKnots()[0], patchBase.getVKnots()[1], patchBase.getVKnots()[2], 1.0);
        HomogeneousPoint c = new HomogeneousPoint(patchBase.getNormals()[0], patchBase.getNormals()[1], patchBase.getNormals()[2], 1.0);
        HomogeneousPoint p1 = new HomogeneousPoint(patchBase.getTangents()[0], patchBase.getTangents()[1], patchBase.getTangents()[2], 1.0);
        // Closed patches skip subdivision and return just two points, a and c.
        if (patchBase.isClosed()) {
            ItemList<HomogeneousPoint> pairs = new ItemList<HomogeneousPoint>();
            pairs.addItem(a);
            pairs.addItem(c);
            return pairs;
        }

        // The order is a, the points between a and b, b, the points between b and c, then c, so
        // the list runs along the curve.
        ItemList<HomogeneousPoint> pairs1 = new ItemList<HomogeneousPoint>();
        pairs1.addItem(a);
        pairs1.addRange(subdivideBezier(a, b, p1));
        pairs1.addItem(b);
        pairs1.addRange(subdivideBezier(b, c, p1));
        pairs1.addItem(c);
        return pairs1;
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
     * Recursively subdivides the arc from a to b around center until the midpoint lies close enough to the radius.
     */
    final ItemList<HomogeneousPoint> subdivideBezier(HomogeneousPoint a, HomogeneousPoint b, HomogeneousPoint center) {
        // The radius is the mean of the two end distances, so ends at slightly different distances
        // from the center still share one target circle.
        double r = (HomogeneousPoint.distance(a, center) + HomogeneousPoint.distance(b, center)) / 2.0D;

        ItemList<HomogeneousPoint> pairs = new ItemList<HomogeneousPoint>();

        HomogeneousPoint p = new HomogeneousPoint((a.getX() + b.getX()) / 2.0D, (a.getY() + b.getY()) / 2.0D, (a.getZ() + b.getZ()) / 2.0D, 1.0D);
        // d is the distance from the center to the chord midpoint, so r - d is how far the chord
        // sags inside the circle.
        double d = MathUtils.sqrt(MathUtils.pow(center.getX() - p.getX(), 2.0D) + MathUtils.pow(center.getY() - p.getY(), 2.0D) + MathUtils.pow(center.getZ() - p.getZ(), 2.0D));

        // Subdivision stops when the sag is under 1% of r, or when d is zero; the d check also
        // keeps the r / d scaling below from dividing by zero. For a 90° arc of radius 1, the sag
        // is 0.293, then 0.076, then 0.019, and finally 0.0048 at 11.25° pieces, so eight
        // midpoints are returned.
        if (d == 0.0D || r - d < r / 100.0D) {
            pairs.addItem(p);
            return pairs;
        }

        // Pushes the midpoint outward along the ray from the center onto the circle of radius r.
        // This projected point only splits the span and is not itself added to the result; only
        // the leaf chord midpoints are.
        double pProjectedX = center.getX() + (p.getX() - center.getX()) * r / d;
        double pProjectedY = center.getY() + (p.getY() - center.getY()) * r / d;
        double pProjectedZ = center.getZ() + (p.getZ() - center.getZ()) * r / d;

        pairs.addRange(subdivideBezier(a, new HomogeneousPoint(pProjectedX, pProjectedY, pProjectedZ, 1.0D), center));
        pairs.addRange(subdivideBezier(new HomogeneousPoint(pProjectedX, pProjectedY, pProjectedZ, 1.0D), b, center));

        return pairs;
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
        BezierCurveDrawable drawable = new BezierCurveDrawable(TypeUtils.asType(getDataObject(), PatchBase.class));
        fillClone(drawable);
        return drawable;
    }
}
