/*
 * Appends points and curves to the path data of a GraphicsPath's current state. Each method treats
 * its coordinates as offsets from the current position, moves that position, and maps the result
 * through the state's transform before storing the new shape. appendLastPoint reuses the latest
 * stored PageSetup.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

import com.belvovio.comparison.internal.holder.TypeChecks;

class ShapeFactory {
    public static PageSetup addPoint(GraphicsPath gpath, double x, double y) {
        GraphicsState current = gpath.getState().getCurrent();
        double dx = 0;
        double dy = 0;
        dx = x;
        dy = y;
        double rx = 0;
        double ry = 0;
        // Arguments are relative: at position (10,5), x=2 and y=3 move the position to (12,8).
        rx = current.getPosition().getX() + dx;
        ry = current.getPosition().getY() + dy;
        current.moveTo(new PointD(rx, ry));
        double x2p = 0;
        double y2p = 0;
        double[] tResult = new double[] { x2p };
        double[] tResult2 = new double[] { y2p };
        // The one-element arrays serve as output slots for the transformed coordinates, which are
        // read back into x2p and y2p.
        current.getTransform().transform(current.getPosition().getX(), current.getPosition().getY(), tResult, tResult2);
        x2p = tResult[0];
        y2p = tResult2[0];
        // The stored point holds transformed coordinates, while the state position stays
        // untransformed.
        PageSetup point = new PageSetup(x2p, y2p);
        current.getPathData().getItems().add(point);
        return point;
    }

    /**
     * Same steps as addPoint, but the stored item is a FloatPoint.
     */
    public static FloatPoint addFloatPoint(GraphicsPath gpath, double x, double y) {
        GraphicsState current = gpath.getState().getCurrent();
        double dx = 0;
        double dy = 0;
        dx = x;
        dy = y;
        double rx = 0;
        double ry = 0;
        rx = current.getPosition().getX() + dx;
        ry = current.getPosition().getY() + dy;
        current.moveTo(new PointD(rx, ry));
        double x2p = 0;
        double y2p = 0;
        double[] tResult = new double[] { x2p };
        double[] tResult2 = new double[] { y2p };
        current.getTransform().transform(current.getPosition().getX(), current.getPosition().getY(), tResult, tResult2);
        x2p = tResult[0];
        y2p = tResult2[0];
        FloatPoint point = new FloatPoint(x2p, y2p);
        current.getPathData().getItems().add(point);
        return point;
    }

    public static CurveShape addCurve(GraphicsPath gpath, double x1, double y1, double x2, double y2, double x3, double y3) {
        GraphicsState current = gpath.getState().getCurrent();

        double x0 = current.getPosition().getX();
        double y0 = current.getPosition().getY();

        // Each control point is relative to the previous one rather than to the start: from (0,0),
        // offsets (1,0), (1,1) and (0,1) give (1,0), (2,1) and (2,2).
        double dx1 = x0 + x1;
        double dy1 = y0 + y1;
        double dx2 = dx1 + x2;
        double dy2 = dy1 + y2;
        double dx3 = dx2 + x3;
        double dy3 = dy2 + y3;

        double rx1 = 0;
        double ry1 = 0;
        double rx2 = 0;
        double ry2 = 0;
        double rx3 = 0;
        double ry3 = 0;

        // The position moves to the curve's end point before the three points are transformed, and
        // the transform is applied to the untransformed absolute points.
        current.moveTo(new PointD(dx3, dy3));

        double x2p = 0;
        double y2p = 0;
        double[] tResult = new double[] { x2p };
        double[] tResult2 = new double[] { y2p };
        current.getTransform().transform(dx1, dy1, tResult, tResult2);
        x2p = tResult[0];
        y2p = tResult2[0];

        double x3p = 0;
        double y3p = 0;
        tResult = new double[] { x3p };
        tResult2 = new double[] { y3p };
        current.getTransform().transform(dx2, dy2, tResult, tResult2);
        x3p = tResult[0];
        y3p = tResult2[0];

        double x4p = 0;
        double y4p = 0;
        tResult = new double[] { x4p };
        tResult2 = new double[] { y4p };
        current.getTransform().transform(dx3, dy3, tResult, tResult2);
        x4p = tResult[0];
        y4p = tResult2[0];

        // The start point is not stored in the curve, only the two control points and the end
        // point.
        CurveShape curve = new CurveShape(x2p, y2p, x3p, y3p, x4p, y4p);
        current.getPathData().getItems().add(curve);
        return curve;
    }

    static PointShape appendLastPoint(GraphicsPath gpath) {
        GraphicsState current = gpath.getState().getCurrent();

        PointShape last = null;
        // Walks backwards, so the most recent PageSetup wins; the coordinates copied from it are
        // already transformed.
        for (int i = current.getPathData().getItems().size() - 1; i >= 0; i--) {
            // search backwards for the most recent point
            if (TypeChecks.isType(current.getPathData().getItems().get(i), PageSetup.class)) {
                PageSetup pnt = (PageSetup) current.getPathData().getItems().get(i);
                last = new PointShape(pnt.getX(), pnt.getY());
                current.getPathData().getItems().add(last);
                break;
            }
        }

        // Null, with nothing appended, when the path data holds no PageSetup.
        return last;
    }
}
