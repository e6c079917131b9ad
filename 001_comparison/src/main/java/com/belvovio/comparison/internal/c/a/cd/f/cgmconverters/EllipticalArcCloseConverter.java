/*
 * Samples a CGM elliptical arc close command as 181 points on a rotated ellipse. Those points
 * either widen the renderer's bounds or become a styled CompositePath. Radii and rotation come
 * from the two conjugate-diameter vectors. The start and end angles come from the static helpers
 * in EllipticalArcConverter. The closure type decides whether the arc closes with a chord or with
 * two segments through the center.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.vendor.imaging.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.EllipticalArcClose;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.enums.ClosureType;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converter of Elliptical Arc Close command.
 */
public class EllipticalArcCloseConverter extends CommandHandler {
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        // A new map is built on every call, so a caller that edits it does not change later
        // results.
        Dictionary2<ClassCode, Integer> map = new Dictionary2<ClassCode, Integer>();
        map.addItem(ClassCode.GraphicalPrimitiveElements,
                GraphicalPrimitiveElement.ELLIPTICAL_ARC_CLOSE.ordinal());
        return map;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer renderer, boolean onlyBounds) {
        EllipticalArcClose arc = (EllipticalArcClose) command;
        // Casting a null command yields null, which ends here with a null result; a command of
        // another type fails at the cast instead.
        if (arc == null) return null;

        Transform2 transform2 = newPathBuilder(renderer);

        ItemList<Vector3D> points = new ItemList<Vector3D>();

        // Convert to rotated ellipse.
        double cx = arc.getCenter().getX();
        double cy = arc.getCenter().getY();

        double dx1 = arc.getFirstConjugateDiameterEndPoint().getX() - cx;
        double dy1 = arc.getFirstConjugateDiameterEndPoint().getY() - cy;
        // a and b are the lengths of the two diameter vectors measured from the center; a center
        // (0,0) with endpoint (3,4) gives a = 5.
        double a = MathUtils.sqrt(MathUtils.pow(dx1, 2.0) + MathUtils.pow(dy1, 2.0));

        double dx2 = arc.getSecondConjugateDiameterEndPoint().getX() - cx;
        double dy2 = arc.getSecondConjugateDiameterEndPoint().getY() - cy;
        double b = MathUtils.sqrt(MathUtils.pow(dx2, 2.0) + MathUtils.pow(dy2, 2.0));

        // theta, the direction of the first diameter vector, becomes the ellipse's x-axis; b is
        // always laid along theta plus a right angle, whatever the second endpoint's direction.
        double theta = MathUtils
                .atan2(arc.getFirstConjugateDiameterEndPoint().getY() - cy, arc.getFirstConjugateDiameterEndPoint().getX() - cx);

        // Compute start and end angle in rotated ellipse.
        double startAngle = EllipticalArcConverter.computeEndAngle(arc.getStartVectorDeltaX(), arc.getStartVectorDeltaY(), theta, a,
                b);
        double endAngle = EllipticalArcConverter.computeEndAngle(arc.getEndVectorDeltaX(), arc.getEndVectorDeltaY(), theta, a, b);

        // Restore turn direction.
        Vector3D p1 = new Vector3D(cx + arc.getStartVectorDeltaX(), cy + arc.getStartVectorDeltaY());
        Vector3D p2 = new Vector3D(cx + arc.getEndVectorDeltaX(), cy + arc.getEndVectorDeltaY());

        // Both orientations use the rule documented on EllipticalArcConverter.turnDirection: one
        // for start against end vector, one for first against second diameter endpoint.
        int turnDirection = EllipticalArcConverter.turnDirection(p1, new Vector3D(cx, cy), p2);
        int turnDirection2 = EllipticalArcConverter.turnDirection(
                new Vector3D(arc.getFirstConjugateDiameterEndPoint().getX(), arc.getFirstConjugateDiameterEndPoint().getY()), new Vector3D(cx, cy),
                new Vector3D(arc.getSecondConjugateDiameterEndPoint().getX(), arc.getSecondConjugateDiameterEndPoint().getY()));

        // 6.283185307179586 is 2π; adding it makes the sweep increase, so start 1.0 and end 0.5
        // become a sweep from 1.0 to 6.783.
        if (endAngle < startAngle) {
            endAngle += 6.283185307179586;
        }

        // When both orientations are 1 and the angles straddle zero, the end drops a full turn so
        // the sweep runs backwards: start -0.5 and end 0.5 become -0.5 down to -5.783.
        if (turnDirection2 == 1 && turnDirection == 1 && startAngle < 0 && endAngle > 0) {
            endAngle -= 6.283185307179586;
        }

        // Build ellipse path.
        final int Steps = 180;

        double cosTheta = MathUtils.cos(theta);
        double sinTheta = MathUtils.sin(theta);

        for (int i = 0; i <= Steps; i++) {
            // i runs from 0 to 180 inclusive, so both end angles are sampled exactly.
            double angle = startAngle + (double) i / Steps * (endAngle - startAngle);

            // Calculate ellipse point
            double px = a * MathUtils.cos(angle);
            double py = b * MathUtils.sin(angle);

            double x = px * cosTheta - py * sinTheta;
            double y = px * sinTheta + py * cosTheta;

            // Transform into absolute
            HomogeneousPoint point = new HomogeneousPoint();
            // The rotated offset is shifted to the center before the renderer transform, so the
            // transform receives absolute coordinates.
            point.setX(x + cx);
            point.setY(y + cy);
            point.transform(transform2);

            // Add transformed point
            points.addItem(new Vector3D(point.getX(), point.getY(), point.getZ()));
        }

        // Bounds mode only merges the points and the method returns null.
        if (onlyBounds) {
            renderer.mergeBounds(points);
        } else {
            // CHORD makes fromPoints join the last sample straight back to the first; every other
            // closure type leaves this path open.
            boolean isClosed = arc.getClosureType() == ClosureType.CHORD;
            CompositePath result = CompositePath.fromPoints(points.toArray(new Vector3D[0]), isClosed);
            applyLineStyle(result, renderer, command);

            // Close ellipse
            if (arc.getClosureType() == ClosureType.PIE) {
                // PIE adds two open subpaths, first sample to center and center to last sample;
                // the center goes through the same transform as the samples.
                HomogeneousPoint point = new HomogeneousPoint(cx, cy, 0);
                point.transform(transform2);

                Vector3D center = new Vector3D(point.getX(), point.getY(), point.getZ());
                result.addChild(Subpath.fromPolygon(new Vector3D[] { points.get_Item(0), center }, false));
                result.addChild(Subpath.fromPolygon(new Vector3D[] { center, points.get_Item(points.size() - 1) }, false));
            }

            return result;
        }

        return null;
    }
}
