/*
 * Appends points to the current graphics state's clip path list. Each add method treats the value
 * from getColorSpace as the running current point: it adds the offsets, stores the result back,
 * maps it through the state matrix and appends the mapped point. The list therefore holds
 * transformed coordinates while the current point stays untransformed. replaceLastPoint reuses the
 * newest mapped PointD.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.helpers.BitOps;

class PathFactory {
    public static PointD addPoint(PsContext context, double deltaX, double deltaY) {
        GraphicsState state = context.getStateStack().getCurrent();

        double x = deltaX;
        double y = deltaY;
        double temp_x = 0;
        double temp_y = 0;

        // Example: current point (10, 20) with deltas (5, -3) becomes (15, 17) before mapping.
        state.setColorSpace((new DoublePair(state.getColorSpace().getX() + x, state.getColorSpace().getY() + y)));

        // One-element arrays act as output parameters for transform.
        double[] p_ref = new double[]{temp_x};
        double[] p_ref1 = new double[]{temp_y};

        state.getMatrix().transform(state.getColorSpace().getX(), state.getColorSpace().getY(), p_ref, p_ref1);

        temp_x = p_ref[0];
        temp_y = p_ref1[0];
        PointD pd = new PointD(temp_x, temp_y);
        CoList list = state.getClipPath().getList();
        list.add(pd);

        return pd;
    }

    public static ScalePair addCurvePoint(PsContext context, double deltaX, double deltaY) {
        GraphicsState state = context.getStateStack().getCurrent();

        double x = deltaX;
        double y = deltaY;
        double temp_x = 0;
        double temp_y = 0;
        // Same update-then-map sequence as addPoint; only the appended type differs.
        state.setColorSpace(new DoublePair(state.getColorSpace().getX() + x, state.getColorSpace().getY() + y));
        double[] p_ref = new double[]{temp_x};
        double[] p_ref1 = new double[]{temp_y};
        state.getMatrix().transform(state.getColorSpace().getX(), state.getColorSpace().getY(), p_ref, p_ref1);

        temp_x = p_ref[0];
        temp_y = p_ref1[0];
        ScalePair cd = new ScalePair(temp_x, temp_y);
        CoList list = state.getClipPath().getList();
        list.add(cd);

        return cd;
    }

    // Offsets are relative: each point is taken from the previous one, then all three are transformed.
    public static Matrix addCurve(PsContext context, double deltaX, double deltaY, double tangX, double tangY, double deltaX1, double deltaY1) {
        GraphicsState state = context.getStateStack().getCurrent();
        // Example: from (0, 0) with (1, 2), (3, 4) and (5, 6), the points are (1, 2), (4, 6) and
        // (9, 12). Only (9, 12) becomes the current point.
        double x = state.getColorSpace().getX() + deltaX;
        double y = state.getColorSpace().getY() + deltaY;
        double tangX1 = x + tangX;
        double tangY1 = y + tangY;
        double x3 = tangX1 + deltaX1;
        double y3 = tangY1 + deltaY1;

        double p1 = 0;
        double p2 = 0;
        double p3 = 0;
        double p4 = 0;
        double p5 = 0;
        double p6 = 0;

        state.setColorSpace(new DoublePair(x3, y3));
        double[] p = new double[]{p1};
        double[] p_ref = new double[]{p2};

        state.getMatrix().transform(x, y, p, p_ref);

        p1 = p[0];
        p2 = p_ref[0];
        double[] p4_ref = new double[]{p3};
        double[] p3_ref = new double[]{p4};

        state.getMatrix().transform(tangX1, tangY1, p4_ref, p3_ref);

        // Despite the crossed array names, p3 gets the mapped x and p4 the mapped y. p5 and p6
        // below work the same way.
        p4 = p3_ref[0];
        p3 = p4_ref[0];

        double[] p6_ref = new double[]{p5};
        double[] p5_ref = new double[]{p6};

        state.getMatrix().transform(x3, y3, p6_ref, p5_ref);

        p6 = p5_ref[0];
        p5 = p6_ref[0];
        // Packs the three mapped points in order x1, y1, x2, y2, x3, y3.
        Matrix cm = new Matrix(p1, p2, p3, p4, p5, p6);
        CoList list1 = state.getClipPath().getList();
        list1.add(cm);

        return cm;
    }

    static PointPair replaceLastPoint(PsContext context) {
        PointPair pp = null;
        GraphicsState gs = context.getStateStack().getCurrent();
        // Scans from the end for the newest PointD and appends a PointPair with its coordinates.
        // The PointD stays in place and the current point is unchanged. Returns null when the list
        // holds no PointD.
        for (int i = gs.getClipPath().getList().size() - 1; i >= 0; i--) {
            if (BitOps.isInstance(gs.getClipPath().getList().getItem(i), PointD.class)) {
                PointD d = (PointD) gs.getClipPath().getList().getItem(i);
                pp = new PointPair(d.getX(), d.getY());
                gs.getClipPath().getList().add(pp);
                break;
            }
        }
        return pp;
    }
}
