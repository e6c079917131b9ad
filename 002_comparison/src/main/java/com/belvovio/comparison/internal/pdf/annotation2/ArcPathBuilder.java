/*
 * Builds a closed path of two straight strokes that start at a fixed origin and lean 20 degrees to
 * either side of the line toward a target. The constructor copies both points into private fields.
 * buildArcPath calls addArcSegments once per sign, and each call rotates the target about the
 * origin and places the stroke end via computeArcPoint.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.collections.ArrayList2;
import com.belvovio.comparison.internal.bundled.core.pd.impl.collections.List2;
import com.belvovio.comparison.internal.bundled.core.pd.impl.figures.ClosePath;
import com.belvovio.comparison.internal.bundled.core.pd.impl.graphics.PathElement;
import com.belvovio.comparison.internal.bundled.core.pd.impl.points.Point2;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.MathUtil;
import com.belvovio.comparison.internal.bundled.core.pd.impl.segments.LineTo;
import com.belvovio.comparison.internal.bundled.core.pd.impl.segments.MoveTo;
import com.belvovio.comparison.internal.bundled.core.pd.impl.utils.CssUtils;

class ArcPathBuilder {
    private final Point2 origin = new Point2();
    private final Point2 target = new Point2();

    public ArcPathBuilder(Point2 origin, Point2 target) {
        origin.copyTo(this.origin);
        target.copyTo(this.target);
    }

    /**
     * Emits MoveTo/LineTo for the positive rotation, then for the negative, then a ClosePath; the
     * list is new on every call, so repeated calls give independent paths.
     */
    public List2<PathElement> buildArcPath() {
        List2<PathElement> figure = new ArrayList2<PathElement>();
        addArcSegments(1.0, figure);
        addArcSegments(-1.0, figure);
        figure.addItem(new ClosePath());
        return figure;
    }

    private void addArcSegments(double swapSign, List2<PathElement> figure) {
        double originX = origin.getX();
        double originY = origin.getY();

        // Rotation by 20 degrees in the direction of swapSign
        double targetRotation = swapSign * 0.3490658503988659;
        Point2 targetRotatePoint = rotatePoint(target.copy(), origin.copy(), targetRotation).copy();
        figure.addItem(new MoveTo(originX, originY));

        Point2 point = computeArcPoint(swapSign, targetRotatePoint.copy()).copy();
        figure.addItem(new LineTo(point.getX(), point.getY()));
    }


    /**
     * Direction comes from atan of the slope to the rotated target, scaled to length 10; the signs
     * come from where the unrotated target lies relative to the origin, falling back to
     * CssUtils.sign of swapSign on a tie. Example: origin (0,0), target (10,10), swapSign 1
     * rotates to about (5.98, 12.82), angle 65 degrees, giving about (4.23, 9.06).
     */
    private Point2 computeArcPoint(double swapSign, Point2 targetRotatePoint) {
        double radianAngle = MathUtil.atan((targetRotatePoint.getY() - origin.getY()) / (targetRotatePoint.getX() - origin.getX()));
        float x = MathUtil.toFloat(CssUtils.round(10 * MathUtil.cos(radianAngle), 14));
        float y = MathUtil.toFloat(CssUtils.round(10 * MathUtil.sin(radianAngle), 14));

        int multiplierX;
        if (target.getX() > origin.getX()) {
            multiplierX = 1;
        } else if (target.getX() < origin.getX()) {
            multiplierX = -1;
        } else {
            multiplierX = CssUtils.sign(swapSign, 14);
        }

        int multiplierY;
        if (target.getY() > origin.getY()) {
            multiplierY = 1;
        } else if (target.getY() < origin.getY()) {
            multiplierY = -1;
        } else {
            multiplierY = CssUtils.sign(swapSign, 14);
        }

        return new Point2(origin.getX() + multiplierX * x, origin.getY() + multiplierY * y);
    }

    /**
     * Standard 2D rotation of point about origin by angle radians, with each coordinate passed
     * through CssUtils.round with 14.
     */
    private static Point2 rotatePoint(Point2 point, Point2 origin, double angle) {
        double cos = MathUtil.cos(angle);
        double sin = MathUtil.sin(angle);

        return new Point2(CssUtils.round(cos * (point.getX() - origin.getX()) - (sin * (point.getY() - origin.getY())) + origin.getX(), 14),
                CssUtils.round(sin * (point.getX() - origin.getX()) + (cos * (point.getY() - origin.getY())) + origin.getY(), 14));
    }
}
