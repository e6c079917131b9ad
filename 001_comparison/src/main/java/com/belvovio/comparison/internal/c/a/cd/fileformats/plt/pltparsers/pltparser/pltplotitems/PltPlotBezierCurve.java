/*
 * Models one cubic Bezier segment that runs from the pen's current point through two control
 * points to an end point. Every point is passed through rotate before it is stored. The start is
 * not stored here: it is read from the pen on each call. The constructor writes the rotated start
 * back to that pen before computing bounds. The bounding box comes from points sampled along the
 * curve, not from the control polygon, and is rounded and converted to pixels only in the Cad
 * getters.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.UnitConverter;
import com.belvovio.comparison.internal.c.a.cd.core.rounding.Rounding;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;

/**
 * Represents Bezier curve.
 */
public class PltPlotBezierCurve extends PltPlotObject {

    private final Vector2 endPoint = new Vector2();
    private Vector2 minPoint = new Vector2();
    private Vector2 maxPoint = new Vector2();
    private Vector2 controlPoint1 = new Vector2();
    private Vector2 controlPoint2 = new Vector2();

    /**
     * Constructor.
     *
     * @param p           The properties.
     * @param computePts1 First control point.
     * @param computePts2 Second control point.
     * @param end         End point.
     */
    private PltPlotBezierCurve(PltPlotProperties p, Vector2 computePts1, Vector2 computePts2, Vector2 end) {
        super(p);
        // The rotated current point is stored back on the pen. This must happen before
        // updateBounds, because getStartPoint reads the pen.
        this.getProperties().getPen().setCurrentPoint(this.rotate(this.getProperties().getPen().getCurrentPoint().copy()).copy());
        this.setControlPoint1(this.rotate(computePts1.copy()).copy());
        this.setControlPoint2(this.rotate(computePts2.copy()).copy());
        // The end point is copied into the final field rather than replacing the field.
        this.rotate(end.copy()).copyTo(this.endPoint);
        // Bounds are computed last, after the start, both control points and the end are all set.
        this.updateBounds();
    }

    /**
     * Creates a new instance of Bezier curve.
     *
     * @param p           The properties.
     * @param computePts1 First control point.
     * @param computePts2 Second control point.
     * @param end         End point.
     */
    public static PltPlotBezierCurve create(PltPlotProperties p, Vector2 computePts1, Vector2 computePts2, Vector2 end) {
        return new PltPlotBezierCurve(p, computePts1, computePts2, end);
    }

    @Override
    Vector2 getMinPoint_internalized() {
        return this.minPoint;
    }

    @Override
    Vector2 getMaxPoint_internalized() {
        return this.maxPoint;
    }

    @Override
    public Vector2 getStartPoint() {
        // The start is read from the pen at call time, so it follows any later change to that
        // pen's current point.
        return this.getProperties().getPen().getCurrentPoint();
    }

    @Override
    public Vector2 getEndPoint() {
        // Returns the stored vector itself, whereas the control point getters return copies.
        return this.endPoint;
    }

    /**
     * Gets the first control point.
     */
    final Vector2 getControlPoint1_internalized() {
        return this.controlPoint1.copy();
    }

    private void setControlPoint1(Vector2 value) {
        this.controlPoint1 = value.copy();
    }

    /**
     * Gets the first control point.
     */
    public final Cad3DPoint getControlPoint1Cad() {
        float x = this.getControlPoint1_internalized().getX();
        float y = this.getControlPoint1_internalized().getY();
        // The coordinates are rounded before the millimetre-to-pixel conversion, so the pixel
        // value derives from the rounded millimetres.
        x = Rounding.round(x);
        y = Rounding.round(y);
        return new Cad3DPoint(UnitConverter.millimetersToPixels(x), UnitConverter.millimetersToPixels(y));
    }

    /**
     * Gets the second control point.
     */
    final Vector2 getControlPoint2_internalized() {
        return this.controlPoint2.copy();
    }

    private void setControlPoint2(Vector2 value) {
        this.controlPoint2 = value.copy();
    }

    /**
     * Gets the second control point.
     */
    public final Cad3DPoint getControlPoint2Cad() {
        float x = this.getControlPoint2_internalized().getX();
        float y = this.getControlPoint2_internalized().getY();
        x = Rounding.round(x);
        y = Rounding.round(y);
        return new Cad3DPoint(UnitConverter.millimetersToPixels(x), UnitConverter.millimetersToPixels(y));
    }

    private Vector2 pointAt(double t) {
        // Uses the Bernstein form (1-t)^3*P0 + 3(1-t)^2*t*P1 + 3t^2(1-t)*P2 + t^3*P3. At t = 0.5
        // the weights are 0.125, 0.375, 0.375 and 0.125. With P0=(0,0), P1=(0,4), P2=(4,4) and
        // P3=(4,0), this gives the point (2,3).
        float x = (float) (MathUtils.pow(1 - t, 3.0) * this.getStartPoint().getX() + MathUtils.pow(1 - t, 2.0) * 3 * t * this.getControlPoint1_internalized().getX() + MathUtils.pow(t, 2.0) * 3 * (1 - t) * this.getControlPoint2_internalized().getX() + MathUtils.pow(t, 3.0) * this.getEndPoint().getX());
        float y = (float) (MathUtils.pow(1 - t, 3.0) * this.getStartPoint().getY() + MathUtils.pow(1 - t, 2.0) * 3 * t * this.getControlPoint1_internalized().getY() + MathUtils.pow(t, 2.0) * 3 * (1 - t) * this.getControlPoint2_internalized().getY() + MathUtils.pow(t, 3.0) * this.getEndPoint().getY());
        return new Vector2(x, y);
    }

    /**
     * Updates bounds.
     */
    private void updateBounds() {
        // The box is seeded with the exact start and end points. This keeps both endpoints inside
        // the box even if the accumulated floating-point t steps past 1 before reaching it.
        this.maxPoint = new Vector2(MathUtils.max(this.getStartPoint().getX(), this.getEndPoint().getX()), MathUtils.max(this.getStartPoint().getY(), this.getEndPoint().getY()));
        this.minPoint = new Vector2(MathUtils.min(this.getStartPoint().getX(), this.getEndPoint().getX()), MathUtils.min(this.getStartPoint().getY(), this.getEndPoint().getY()));
        Vector2 pt;
        // The curve is sampled in steps of 0.05. In the example above the box peaks at y=3, not at
        // the control points' y=4, because only curve samples are taken.
        for (double t = 0; t <= 1; t += 0.05) {
            pt = this.pointAt(t).copy();
            this.maxPoint = new Vector2(MathUtils.max(this.maxPoint.getX(), pt.getX()), MathUtils.max(this.maxPoint.getY(), pt.getY()));
            this.minPoint = new Vector2(MathUtils.min(this.minPoint.getX(), pt.getX()), MathUtils.min(this.minPoint.getY(), pt.getY()));
        }
    }
}
