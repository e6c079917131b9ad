/*
 * Samples a CGM elliptical arc command as an open polyline of 181 points on a rotated ellipse, or
 * merges those points into the renderer's bounds. The radii, rotation and angle handling are the
 * same as in EllipticalArcCloseConverter, which calls the two static helpers defined here.
 * computeEndAngle turns a start or end vector into the ellipse's parametric angle. turnDirection
 * gives the orientation of three points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.vendor.imaging.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.EllipticalArc;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converter of Elliptical Arc command.
 */
public class EllipticalArcConverter extends CommandHandler {
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> map = new Dictionary2<ClassCode, Integer>();
        map.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.ELLIPTICAL_ARC.ordinal());
        return map;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer renderer, boolean onlyBounds) {
        EllipticalArc arc = (EllipticalArc) command;
        // A null command casts to null and returns null; any other command type fails at the cast.
        if (arc == null) return null;

        Transform2 transform2 = newPathBuilder(renderer);

        ItemList<Vector3D> points = new ItemList<Vector3D>();

        // Convert to rotated ellipse.
        double cx = arc.getCenter().getX();
        double cy = arc.getCenter().getY();

        double dx1 = arc.getFirstConjugateDiameterEndPoint().getX() - cx;
        double dy1 = arc.getFirstConjugateDiameterEndPoint().getY() - cy;
        // Radii are the lengths of the diameter vectors from the center, e.g. (0,0) to (0,-2)
        // gives b = 2.
        double a = MathUtils.sqrt(MathUtils.pow(dx1, 2.0) + MathUtils.pow(dy1, 2.0));

        double dx2 = arc.getSecondConjugateDiameterEndPoint().getX() - cx;
        double dy2 = arc.getSecondConjugateDiameterEndPoint().getY() - cy;
        double b = MathUtils.sqrt(MathUtils.pow(dx2, 2.0) + MathUtils.pow(dy2, 2.0));

        // The first diameter's direction is the rotation applied to every sample below.
        double theta = MathUtils.atan2(arc.getFirstConjugateDiameterEndPoint().getY() - cy, arc.getFirstConjugateDiameterEndPoint().getX() - cx);

        // Compute start and end angle in rotated ellipse.
        double startAngle = computeEndAngle(arc.getStartVectorDeltaX(), arc.getStartVectorDeltaY(), theta, a, b);
        double endAngle = computeEndAngle(arc.getEndVectorDeltaX(), arc.getEndVectorDeltaY(), theta, a, b);

        // Restore turn direction.
        Vector3D p1 = new Vector3D(cx + arc.getStartVectorDeltaX(), cy + arc.getStartVectorDeltaY());
        Vector3D p2 = new Vector3D(cx + arc.getEndVectorDeltaX(), cy + arc.getEndVectorDeltaY());

        int turnDirection = turnDirection(p1, new Vector3D(cx, cy), p2);
        int turnDirection2 = turnDirection(
                new Vector3D(arc.getFirstConjugateDiameterEndPoint().getX(), arc.getFirstConjugateDiameterEndPoint().getY()), new Vector3D(cx, cy),
                new Vector3D(arc.getSecondConjugateDiameterEndPoint().getX(), arc.getSecondConjugateDiameterEndPoint().getY()));

        // Besides lifting an end below the start by 2π, angles within 0.0001 of each other also
        // gain a full turn, so equal start and end vectors draw the whole ellipse instead of one
        // repeated point.
        if (endAngle < startAngle || MathUtils.abs(endAngle - startAngle) < 0.0001) {
            endAngle += 6.283185307179586;
        }

        // With both orientations 1 and angles straddling zero, the sweep is turned backwards: -0.5
        // to 0.5 becomes -0.5 to -5.783.
        if (turnDirection2 == 1 && turnDirection == 1 && startAngle < 0 && endAngle > 0) {
            endAngle -= 6.283185307179586;
        }

        // Build ellipse path.
        final int Steps = 180;

        double cosTheta = MathUtils.cos(theta);
        double sinTheta = MathUtils.sin(theta);

        for (int i = 0; i <= Steps; i++) {
            // Angles are evenly spaced; i = 0 gives startAngle and i = 180 gives endAngle.
            double angle = startAngle + (double) i / Steps * (endAngle - startAngle);

            // Calculate ellipse point
            double px = a * MathUtils.cos(angle);
            double py = b * MathUtils.sin(angle);

            double x = px * cosTheta - py * sinTheta;
            double y = px * sinTheta + py * cosTheta;

            // Transform into absolute
            HomogeneousPoint point = new HomogeneousPoint();
            point.setX(x + cx);
            point.setY(y + cy);
            point.transform(transform2);

            // Add transformed point
            points.addItem(new Vector3D(point.getX(), point.getY(), point.getZ()));
        }

        if (onlyBounds) {
            renderer.mergeBounds(points);
        } else {
            // The arc is always returned open; this command has no closure handling.
            CompositePath result = CompositePath.fromPoints(points.toArray(new Vector3D[0]), false);
            applyLineStyle(result, renderer, command);

            return result;
        }

        return null;
    }

    /**
     * Rotates the vector (x, y) by -theta into the ellipse's own axes, then divides by a and b so
     * atan2 yields the parameter t of x = a·cos t, y = b·sin t, in the range -π to π. Example:
     * theta 0, a 2, b 1 and vector (0, 1) give atan2(1, 0) = π/2.
     */
    static double computeEndAngle(double x, double y, double theta, double a, double b) {
        double cx = (x * MathUtils.cos(-theta) - y * MathUtils.sin(-theta));
        double cy = (x * MathUtils.sin(-theta) + y * MathUtils.cos(-theta));

        // Compute angle of the rotated point scaled onto the unit circle.
        return MathUtils.atan2(cy / b, cx / a);
    }

    /**
     * Computes the cross product of (p1 - p2) and (p3 - p2) with its sign flipped: in a y-up frame
     * 1 means p3 lies clockwise of p1 around p2, -1 counter-clockwise, and 0 collinear or
     * coincident. Example: p2 (0,0), p1 (1,0), p3 (0,1) gives 0·0 - 1·1 = -1.
     */
    static int turnDirection(Vector3D p1, Vector3D p2, Vector3D p3) {
        double val = (p3.getX() - p2.getX()) * (p1.getY() - p2.getY()) - (p1.getX() - p2.getX()) * (p3.getY() - p2.getY());
        if (val > 0) {
            return 1;
        }
        if (val < 0) {
            return -1;
        }

        return 0;
    }
}
