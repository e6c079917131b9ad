/*
 * Approximates a Bezier curve by a polyline. build reads the control points of a StyleSub, samples
 * the curve at evenly spaced parameters and joins each pair of neighbouring samples with a Line3d.
 * collectPoints turns each Weight into a Vector3d, using 0 for a missing Z, and repeats the first
 * control point at the end when the curve's flag is true. curvePoint evaluates the Bernstein form
 * on scaled copies of the points, so the caller's list is not changed.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Line3d;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.StyleSub;
import com.belvovio.comparison.internal.ifc.entities.Weight;

import java.util.Iterator;

/**
 * Builds a Bezier curve from control points.
 */
public class BezierCurveConverter implements ItemBuilder {

    @Override
    public final ShapeResult build(GroupMember groupMember) {
        StyleSub curve = (StyleSub) groupMember;
        ItemList<Drawable> resultItems = new ItemList<Drawable>();

        // collect curve points
        ItemList<Vector3d> points = collectPoints(curve);

        Vector3d from = points.get_Item(0);
        // The step is 1/(3 × point count). For 4 points it is 1/12, giving about 12 samples from t
        // = 0 up to just below 1; floating-point sums can add or drop one. The first sample equals
        // the first control point, so the first line has zero length.
        for (double t = 0; t < 1.0; t += 1.0 / (points.size() * 3)) {
            Vector3d to = curvePoint(points, t);
            resultItems.addItem(new Line3d(from, to));

            // A new vector is made so the next Line3d does not share this line's end-point object.
            from = new Vector3d(to.getX(), to.getY(), to.getZ());
        }

        // The loop stops before t = 1, so a last line joins the final sample to the last control
        // point, which is the curve's end.
        resultItems.addItem(new Line3d(from, points.get_Item(points.size() - 1)));
        return new ShapeResult(resultItems);
    }

    /**
     * Returns collected Vector3d points from the curve
     *
     * @param curve Curve
     * @return Vector3d points
     */
    private static ItemList<Vector3d> collectPoints(StyleSub curve) {
        ItemList<Vector3d> points = new ItemList<Vector3d>();

        IfcCollection<Weight> controlPoints = curve.getPoints();
        Iterator<Weight> iterator = controlPoints.iterator();
        try {
            while (iterator.hasNext()) {
                Weight point = iterator.next();
                IfcCollection<Double> p = point.getValues();
                Vector3d v = new Vector3d(
                        p.get_Item(0),
                        p.get_Item(1),
                        p.getCount() == 3 ? p.get_Item(2) : 0);
                points.addItem(v);
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // A null or false flag leaves the curve open, and the points are returned as read.
        if (curve.getFlag() == null || Boolean.FALSE.equals(curve.getFlag())) {
            return points;
        }

        // The curve is closed by appending a second copy of the first control point, read again
        // from the source collection, so the curve ends where it started.
        Weight firstPoint = controlPoints.get_Item(0);
        IfcCollection<Double> pdouble = firstPoint.getValues();

        Vector3d vd = new Vector3d(pdouble.get_Item(0), pdouble.get_Item(1), pdouble.getCount() == 3 ? pdouble.get_Item(2) : 0.0);
        points.addItem(vd);

        return points;
    }

    /**
     * Returns a Vector3D point on Bezier curve
     *
     * @param points input points control Bezier curve
     * @param t      curve parameter in the range [0, 1)
     * @return Vector3D point on Bezier curve
     */
    private static Vector3d curvePoint(ItemList<Vector3d> points, double t) {
        // The coefficients below are multiplied into the points in place, so they work on copies.
        ItemList<Vector3d> copy = new ItemList<Vector3d>();
        Iterator<Vector3d> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                Vector3d point = iterator.next();
                copy.addItem(new Vector3d(point.getX(), point.getY(), point.getZ()));
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Vector3d result = new Vector3d();
        int n = points.size() - 1;

        // b runs through the binomial coefficients C(n, i). The update b·(n−i)/(i+1) divides
        // exactly in integers. For n = 3 it gives 1, 3, 3, 1.
        int b = 1;
        for (int i = 0; i <= n; i++) {
            copy.get_Item(i).setX(copy.get_Item(i).getX() * b);
            copy.get_Item(i).setY(copy.get_Item(i).getY() * b);
            copy.get_Item(i).setZ(copy.get_Item(i).getZ() * b);
            b = b * (n - i) / (i + 1);
        }

        // This pass multiplies point i by t^i, with c starting at t^0 = 1.
        double c = 1;
        for (int i = 0; i <= n; i++) {
            copy.get_Item(i).setX(copy.get_Item(i).getX() * c);
            copy.get_Item(i).setY(copy.get_Item(i).getY() * c);
            copy.get_Item(i).setZ(copy.get_Item(i).getZ() * c);
            c *= t;
        }

        c = 1;
        // This pass goes backwards so that point i is multiplied by (1−t)^(n−i). The last point
        // gets 1 and the first gets (1−t)^n.
        for (int i = n; i >= 0; i--) {
            copy.get_Item(i).setX(copy.get_Item(i).getX() * c);
            copy.get_Item(i).setY(copy.get_Item(i).getY() * c);
            copy.get_Item(i).setZ(copy.get_Item(i).getZ() * c);
            c = c * (1 - t);
        }

        // Summing the weighted copies gives B(t) = Σ C(n,i)·t^i·(1−t)^(n−i)·P_i. For two points at
        // t = 0.5 this is their midpoint.
        for (int i = 0; i <= n; i++) {
            result.setX(result.getX() + copy.get_Item(i).getX());
            result.setY(result.getY() + copy.get_Item(i).getY());
            result.setZ(result.getZ() + copy.get_Item(i).getZ());
        }

        return result;
    }
}
