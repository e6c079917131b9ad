/*
 * Turns a spline entity into sampled 2D or 3D points, both for drawing and for bounds. Every
 * public entry point goes through the private sampler. The sampler first asks the renderer's point
 * cache for a handle-and-count key. On a miss it evaluates the curve: degree 3 or 0 goes through
 * cubic Bezier segments, and other degrees go through a rational B-spline evaluator built on a
 * single-basis-function routine. If the evaluator gives null, the raw control points are used; the
 * sampler then stores the untransformed points in the cache, maps each one through the transform,
 * and post-processes lists longer than one point.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fB;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.fD.a;
import com.belvovio.comparison.internal.c.a.cd.f.cache.r;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.t;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.bl;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.b;

import java.util.Iterator;

public class M extends com.belvovio.comparison.internal.c.a.cd.f.fC.m
        implements com.belvovio.comparison.internal.c.a.cd.f.fC.q {
    @Override
    public CadEntityTypeName bpO() {
        return CadEntityTypeName.SPLINE;
    }

    /**
     * Builds the drawable path: a styled path from the entity's line type, layer and line scale,
     * holding one subpath of the sampled points. Returns null when sampling gives no points, or
     * when renderer.k is positive and the size test reports the curve as negligible.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.oT.g a(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, W par) {
        final com.belvovio.comparison.internal.c.a.cd.f.oT.n splinePath = com.belvovio.comparison.internal.c.a.cd.f.cadrender.J.a(par, entity.getLineTypeName(), entity.getLayerName(), entity.getLineScale(), renderer);
        final com.belvovio.comparison.internal.c.a.cd.f.oT.o subpath = new com.belvovio.comparison.internal.c.a.cd.f.oT.o();
        // sample count follows the rendering quality
        int n = 20;
        // A renderer with no bId() counts as Low quality, so it gets 10 samples.
        com.belvovio.comparison.internal.codec.options.O ql = renderer.bId() == null? com.belvovio.comparison.internal.codec.options.O.Low : renderer.bId().awI().ayp();
        // Any quality value other than the three listed keeps the default of 20 samples.
        switch (ql)
        {
            case Low:
                n = 10;
                break;
            case Medium:
                n = 20;
                break;
            case High:
                n = 30;
                break;
        }
        // Samples in 2D (is3D false), using the renderer's bsc() transform and its bIe() level.
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i splinePoints = a(entity, renderer, renderer.bsc(), n, renderer.bIe(), false);
        if (splinePoints == null || splinePoints.size() == 0)
        {
            return null;
        }
        if (renderer.k > 0 && a(splinePoints, renderer.k))
        {
            return null;
        }
        // The points are handed to the subpath as one array, in sample order.
        subpath.n((c_2[]) splinePoints.toArray(new c_2[]{  }));
        splinePath.v(subpath);
        return splinePath;
    }

    /**
     * Size test used to skip tiny curves. It takes the two points Q.r returns for the path, passes
     * their y difference and x difference to aG.d, and scales the result by the coefficient. It
     * returns true only for a value strictly between 0 and 0.0001. For example, 2 scaled by
     * 0.00001 gives 0.00002 and counts as negligible, while exactly 0 does not.
     */
    @Override
    public boolean a(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> pathPoints, double attenuatedEntityCoef) {
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i bounds = com.belvovio.comparison.internal.c.a.cd.f.cadrender.Q.r(pathPoints);
        double dx = ((c_2) bounds.get_Item(1)).auy() - ((c_2) bounds.get_Item(0)).auy();
        double value = aG.d(((c_2) bounds.get_Item(1)).auz() - ((c_2) bounds.get_Item(0)).auz(), dx) * attenuatedEntityCoef;
        return value > 0 && value < 0.0001;
    }

    /**
     * Uses a fixed 8 samples through the 2D branch. The is3D argument is not passed on, and the
     * caller's transform is used as given.
     */
    @Override
    public final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> a(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, a transform, boolean is3D) {
        return M.a(entity, renderer, transform, 8, renderer.bIe(), false);
    }

    /**
     * Coarse 4-sample version, using the renderer's bsc() transform, in 2D.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> a(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        return a(entity, renderer, renderer.bsc(), 4, renderer.bIe(), false);
    }

    /**
     * Returns a single-element list holding one array of 4 samples, taken through the 3D branch
     * with the transform from cache.A.b.
     */
    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2[]> b(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer) {
        final a transform = com.belvovio.comparison.internal.c.a.cd.f.cache.A.b(renderer);
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i boundingBox = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        boundingBox.addItem(M.a(entity, renderer, transform, 4, renderer.bIe(), true).toArray(new c_2[]{  }));
        return boundingBox;
    }

    /**
     * Central sampler shared by all entry points. Because sampleNum is part of the cache key, the
     * 4-, 8- and 10-to-30-sample versions of one entity are kept apart. A cache hit is returned as
     * is, skipping the evaluation, transform and post-processing below; the cache read itself
     * receives the transform, is3D and level.
     */
    private static com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> a(CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.cadrender.O renderer, a transform, int sampleNum, com.belvovio.comparison.internal.codec.options.O level, boolean is3D) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i origPoints = null;
        // samples are cached under "<object handle>_<sample count>"
        if (renderer.bIf() != null && renderer.bIf().oI(entity.getObjectHandle())) {
            origPoints = renderer.bIf().a(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a("{0}_{1}", new Object[]{entity.getObjectHandle(), Integer.valueOf(sampleNum)}), transform, is3D, level);
        }
        if (origPoints == null) {
            final CadSpline spline = (CadSpline)entity;
            // Degree 3 and degree 0 both take the Bezier route; every other degree goes to the
            // B-spline evaluator.
            if ((((CadSpline)entity).getCurveDegree() == 3 || spline.getCurveDegree() == 0)) {
                origPoints = b(entity, sampleNum, level, is3D);
            }
            else {
                origPoints = a(entity, sampleNum, level, is3D);
            }
            // If the evaluator gave null (the Bezier route does when data.b() is false), the
            // spline's control points become the samples.
            if (origPoints == null) {
                origPoints = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
                Iterator iterator = ((CadSpline)entity).f().iterator();
                try {
                    while (iterator.hasNext()) {
                        final Cad3DPoint pt = (Cad3DPoint) iterator.next();
                        origPoints.addItem(new c_2(pt.getX(), pt.getY(), pt.getZ()));
                    }
                } finally {
                    if (d.a(iterator, ar.class)) {
                        ((ar) iterator).dispose();
                    }
                }
            }
            // The points are stored here, under the same handle_count key the lookup used, before
            // the loop below rewrites each entry with its transformed value.
            if (renderer.bIf() != null) {
                renderer.bIf().b(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a("{0}_{1}", new Object[]{entity.getObjectHandle(), Integer.valueOf(sampleNum)}), origPoints);
            }
            // In 3D each point goes through b.v with the transform and keeps x, y and z. In 2D it
            // goes through the base class's m.a, which also receives the level.
            for (int i = 0; i < origPoints.size(); i++) {
                final b point3 = new b((c_2) origPoints.get_Item(i));
                if (is3D) {
                    point3.v(transform);
                    origPoints.set_Item(i, new c_2(point3.dYh(), point3.dYi(), point3.dYk()));
                }
                else {
                    origPoints.set_Item(i, com.belvovio.comparison.internal.c.a.cd.f.fC.m.a(point3, transform, level));
                }
            }
            // v.r runs only for two or more points; a single point or an empty list is returned
            // unchanged.
            if (origPoints.size() > 1) {
                origPoints = com.belvovio.comparison.internal.c.a.cd.f.fJ.v.r(origPoints);
            }
        }
        return origPoints;
    }

    /**
     * Evaluates a rational B-spline of any degree at steps evenly spaced parameters. Control
     * points and knots come straight from the spline when r.a(spline) holds; otherwise they come
     * from an r built over it.
     */
    private static com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> a(CadEntityBase entity, int steps, com.belvovio.comparison.internal.codec.options.O level, boolean is3D) {
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i points = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        final CadSpline spline = (CadSpline)entity;
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i knots = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i controlPoints = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        if (r.a(spline)) {
            Iterator iterator = spline.f().iterator();
            try {
                while (iterator.hasNext()) {
                    final Cad3DPoint pt = (Cad3DPoint) iterator.next();
                    controlPoints.addItem(new b(pt.getX(), pt.getY(), pt.getZ()));
                }
            } finally {
                if (d.a(iterator, ar.class)) {
                    ((ar) iterator).dispose();
                }
            }
            Iterator iterator1 = spline.h().iterator();
            try {
                while (iterator1.hasNext()) {
                    knots.addItem(d.d(iterator1.next(), double.class).doubleValue());
                }
            } finally {
                if (d.a(iterator1, ar.class)) {
                    ((ar) iterator1).dispose();
                }
            }
        }
        else {
            final r data = new r(spline);
            controlPoints.addRange(bl.g(data.bus()));
            knots.addRange(bl.b(bl.ap(data.c())));
        }
        // knots are divided by the last knot of the spline
        final double multi = (Double) knots.get_Item(knots.size() - 1);
        // Example: knots 0,0,0,0,2,4,4,4,4 become 0,0,0,0,0.5,1,1,1,1, so parameters from 0 to 1
        // span the whole curve. A last knot of 0 would make the entries NaN or infinite.
        for (int m = 0; m < knots.size(); m++) {
            knots.set_Item(m, (Double) knots.get_Item(m) / multi);
        }
        // the curve is evaluated only when the first three knots are zero; otherwise the control points are returned
        if (knots.size() < 6 || aG.a(((Double) knots.get_Item(0)).doubleValue()) > 9.999999747378752E-5 || aG.a(((Double) knots.get_Item(1)).doubleValue()) > 9.999999747378752E-5 || aG.a(((Double) knots.get_Item(2)).doubleValue()) > 9.999999747378752E-5) {
            // Example: knots 0,0,0.25,… fail on the third knot, so the caller gets the control
            // points unevaluated; the same happens for any spline with fewer than 6 knots.
            final com.belvovio.comparison.internal.c.a.cd.l.b.a.i newPoints = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
            Iterator iterator = controlPoints.iterator();
            try {
                while (iterator.hasNext()) {
                    final b pt2 = (b) iterator.next();
                    newPoints.addItem(new c_2(pt2.dYh(), pt2.dYi(), pt2.dYk()));
                }
            } finally {
                if (d.a(iterator, ar.class)) {
                    ((ar) iterator).dispose();
                }
            }
            return newPoints;
        }
        // Stored weights are copied in order; the loop below adds entries only when the spline has
        // none.
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i weight = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        for (int w = 0; w < spline.s().size(); w++) {
            weight.addItem(spline.s().get_Item(w));
        }
        // without stored weights each control point gets a weight of -1.0
        Iterator iterator = controlPoints.iterator();
        try {
            while (iterator.hasNext()) {
                final b point2 = (b) iterator.next();
                if (spline.s().size() == 0) {
                    weight.addItem(-1.0);
                }
            }
        } finally {
            if (d.a(iterator, ar.class)) {
                ((ar) iterator).dispose();
            }
        }
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i samplePts = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        // t runs from 0 to 1 inclusive: with 4 steps it takes 0, 1/3, 2/3 and 1. A steps of 1
        // would make t NaN.
        for (int i = 0; i < steps; i++) {
            final float t = (float) i / (steps - 1);
            samplePts.addItem(M.a(t, controlPoints, weight, spline.getCurveDegree(), knots));
        }
        // Samples for which ab.c holds on a checked coordinate are dropped, so the result can hold
        // fewer than steps points.
        Iterator iterator1 = samplePts.iterator();
        try {
            while (iterator1.hasNext()) {
                final b p4 = (b) iterator1.next();
                final c_2 point = new c_2(p4.dYh(), p4.dYi(), p4.dYk());
                if (is3D) {
                    if (com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(point.auy()) || com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(point.auz()) || com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(point.auz())) {
                        continue;
                    }
                    points.addItem(point);
                }
                else {
                    if (com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(point.auy()) || com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(point.auz())) {
                        continue;
                    }
                    points.addItem(point);
                }
            }
        } finally {
            if (d.a(iterator1, ar.class)) {
                ((ar) iterator1).dispose();
            }
        }
        return points;
    }

    /**
     * Rational B-spline point at u. Each control point is weighted by its weight times its basis
     * value, and the total is divided by the sum of those products over all weight indices. Basis
     * values are computed once per index into rational. weights needs at least as many entries as
     * controlPoints. If the weighted sum is 0, the coordinates come out NaN or infinite.
     * Coordinates are narrowed to float, and the fourth component is 1.0.
     */
    private static b a(double u, com.belvovio.comparison.internal.c.a.cd.l.b.a.i<b> controlPoints, com.belvovio.comparison.internal.c.a.cd.l.b.a.i<Double> weights, int degree, com.belvovio.comparison.internal.c.a.cd.l.b.a.i<Double> knots) {
        double x = 0;
        double y = 0;
        double z = 0;
        double sum = 0;
        final double[] rational = new double[weights.size()];
        for (int i = 0; i < weights.size(); i++) {
            rational[i] = a(u, i, degree, knots);
            sum += rational[i] * weights.get_Item(i).doubleValue();
        }
        for (int i = 0; i < controlPoints.size(); i++) {
            x += controlPoints.get_Item(i).dYh() * weights.get_Item(i).doubleValue() * rational[i] / sum;
            y += controlPoints.get_Item(i).dYi() * weights.get_Item(i).doubleValue() * rational[i] / sum;
            z += controlPoints.get_Item(i).dYk() * weights.get_Item(i).doubleValue() * rational[i] / sum;
        }
        return new b((float)x, (float)y, (float)z, 1.0);
    }

    /**
     * Value of the single basis function for index i and degree d at t, using the Cox–de Boor
     * recurrence limited to that one function; m is the last knot index.
     */
    private static double a(double t, int i, int d, com.belvovio.comparison.internal.c.a.cd.l.b.a.i<Double> knots) {
        final double[] n = new double[d + 1];
        int m = knots.size() - 1;
        // Knot spans are half-open, so the first function at the first knot and the last function
        // (index m - d - 1) at the last knot would otherwise miss; these two end cases return 1
        // directly.
        if ((i == 0 && aG.a(t - knots.get_Item(0).doubleValue()) < Double.MIN_VALUE) || (i == m - d - 1 && aG.a(t - knots.get_Item(m).doubleValue()) < Double.MIN_VALUE)) {
            return 1;
        }
        // Outside the support, from knot i up to but excluding knot i+d+1, the function is 0.
        if (t < knots.get_Item(i).doubleValue() || t >= knots.get_Item(i + d + 1).doubleValue()) {
            return 0;
        }
        // n starts as the degree-0 functions of the d+1 spans in the support: 1 on the span
        // containing t, 0 elsewhere.
        for (int p = 0; p <= d; p++) {
            if (t >= knots.get_Item(i + p).doubleValue() && t < knots.get_Item(i + p + 1).doubleValue()) {
                n[p] = 1;
            }
            else {
                n[p] = 0;
            }
        }
        // Each pass raises the degree by one in place. save carries the left-hand term into the
        // next slot, and zero entries are passed on rather than divided. Example: d = 1, knots
        // 0,0,1,1, i = 0, t = 0.5 gives n = {0,1}; the pass then sets n[0] = (1 - 0.5) * 1 / (1 -
        // 0) = 0.5.
        for (int k = 1; k <= d; k++) {
            double save = 0;
            if (aG.a(n[0]) > Double.MIN_VALUE) {
                save = (t - knots.get_Item(i).doubleValue()) * n[0] / (knots.get_Item(i + k).doubleValue() - knots.get_Item(i).doubleValue());
            }
            for (int j = 0; j < d - k + 1; j++) {
                double ui = knots.get_Item(i + j + 1).doubleValue();
                final double ui2 = knots.get_Item(i + j + k + 1).doubleValue();
                if (aG.a(n[j + 1]) < Double.MIN_VALUE) {
                    n[j] = save;
                    save = 0;
                }
                else {
                    final double temp = n[j + 1] / (ui2 - ui);
                    n[j] = save + (ui2 - t) * temp;
                    save = (t - ui) * temp;
                }
            }
        }
        return n[0];
    }

    /**
     * Bezier route for degree 3 and 0. Each span between consecutive bezier points is sampled as a
     * cubic, with its two inner handles taken from hPoints. Returns null only when data.b() is
     * false, which the caller turns into the control-point fallback.
     */
    private static com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2> b(CadEntityBase entity, int steps, com.belvovio.comparison.internal.codec.options.O level, boolean is3D) {
        final CadSpline spline = (CadSpline)entity;
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i samplePoints = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i controlPoints = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i beziers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i knots = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        if (r.a(spline)) {
            Iterator iterator = spline.f().iterator();
            try {
                while (iterator.hasNext()) {
                    final Cad3DPoint pt = (Cad3DPoint) iterator.next();
                    controlPoints.addItem(new b(pt.getX(), pt.getY(), pt.getZ()));
                }
            } finally {
                if (d.a(iterator, ar.class)) {
                    ((ar) iterator).dispose();
                }
            }
            Iterator iterator1 = spline.g().iterator();
            try {
                while (iterator1.hasNext()) {
                    final Cad3DPoint pt = (Cad3DPoint) iterator1.next();
                    beziers.addItem(new b(pt.getX(), pt.getY(), pt.getZ()));
                }
            } finally {
                if (d.a(iterator1, ar.class)) {
                    ((ar) iterator1).dispose();
                }
            }
            Iterator iterator2 = spline.h().iterator();
            try {
                while (iterator2.hasNext()) {
                    knots.addItem(d.d(iterator2.next(), double.class).doubleValue());
                }
            } finally {
                if (d.a(iterator2, ar.class)) {
                    ((ar) iterator2).dispose();
                }
            }
        }
        else {
            final r data = new r(spline);
            if (!data.b()) {
                return null;
            }
            beziers.addRange(bl.g(data.but()));
            controlPoints.addRange(bl.g(data.bus()));
            knots.addRange(bl.b(bl.ap(data.c())));
        }
        // Example: 3 bezier points give p = 4, and 8 knots with 4 control points give p2 = 8 - 2 *
        // (8 - 4 - 1) = 2, so the loop below calls t.a twice.
        final int p = (beziers.size() - 1) * 2;
        final int p2 = knots.size() - 2 * (knots.size() - controlPoints.size() - 1);
        final com.belvovio.comparison.internal.c.a.cd.f.q.a hPoints = new com.belvovio.comparison.internal.c.a.cd.f.q.a();
        Iterator iterator = controlPoints.iterator();
        while (iterator.hasNext()) {
            hPoints.add((b) iterator.next());
        }
        for (int j = 0; j < p - p2; j++) {
            // The knot index is knots.size() - hPoints.size() + 2j, and hPoints.size() is read
            // again on every pass, so the index follows whatever t.a leaves in hPoints.
            t.a((Double) knots.get_Item(knots.size() - hPoints.size() - 1 + 1 + j * 2), knots, hPoints);
        }
        // Segment si uses bezier points si and si+1 with handles hPoints[2si+1] and
        // hPoints[2si+2], so hPoints needs at least 2 * (beziers.size() - 1) + 1 entries. Both
        // ends of each segment are sampled, so each inner bezier point appears twice: 3 bezier
        // points with 4 steps give 8 samples.
        for (int si = 0; si < beziers.size() - 1; si++) {
            for (int i = 0; i < steps; i++) {
                samplePoints.addItem(M.a(i / (double)(steps - 1), (b) beziers.get_Item(si), (b) hPoints.get_Item(si * 2 + 1), (b) hPoints.get_Item(si * 2 + 2), (b) beziers.get_Item(si + 1)));
            }
        }
        final com.belvovio.comparison.internal.c.a.cd.l.b.a.i fpoints = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>();
        // As in the B-spline route, samples for which ab.c holds on a checked coordinate are left
        // out.
        for (int j = 0; j < samplePoints.size(); j++) {
            final b pt = (b) samplePoints.get_Item(j);
            final c_2 vec = new c_2(pt.dYh(), pt.dYi(), pt.dYk());
            if (is3D) {
                if (com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(vec.auy()) || com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(vec.auz()) || com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(vec.getZ())) {
                    continue;
                }
                fpoints.addItem(vec);
            }
            else {
                if (com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(vec.auy()) || com.belvovio.comparison.internal.c.a.cd.f.p.ab.c(vec.auz())) {
                    continue;
                }
                fpoints.addItem(vec);
            }
        }
        return fpoints;
    }

    // cubic Bezier point at parameter t
    private static b a(double t, b p0, b p1, b p2, b p3) {
        // The four factors are the cubic Bernstein weights and add up to 1. At t = 0.5 they are
        // 0.125, 0.375, 0.375 and 0.125. At t = 0 only p0 counts and at t = 1 only p3, so each
        // segment starts and ends on its bezier points.
        final double u = 1 - t;
        final double tt = t * t;
        final double uu = u * u;
        return b.m(b.m(b.m(b.b(p0, uu * u), b.b(p1, 3 * uu * t)), b.b(p2, 3 * u * tt)), b.b(p3, tt * t));
    }
}
