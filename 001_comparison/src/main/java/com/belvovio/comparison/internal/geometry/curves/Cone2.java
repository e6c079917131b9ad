/*
 * Maps between (u, height) parameters and points on a cone: u counts turns around the axis, and
 * height runs from the base ring at origin (0) to the apex (1). pointAt and toParams share one
 * frame, perpendicularTo(axis) and its cross product with the axis, so their angles agree.
 * toParams also routes its angle through the inherited unwrapAngle, so its results depend on
 * earlier calls on the same instance.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.engine.imaging.cad.core.errors.CadFormatException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class Cone2 extends Surface2
{
    private final boolean useRatio;
    private final Vector3D axis;
    private final double radius;
    private double baseSpan;
    private double spanRate;
    private double sweep;

    private double clamp(double val, double min, double max) {
        if (val < min) {
            return min;
        }
        if (val > max) {
            return max;
        }
        return val;
    }

    public Cone2(Vector3D point, Vector3D direction, double radiusOfBase, double angleRangeOfChordArc)
    {
        super(point);
        // The direction is reversed, so raising height moves the ring centre from origin against
        // the given direction.
        axis = Vector3D.multiply(Vector3D.normalize(direction), -1.0);
        radius = radiusOfBase;
        useRatio = false;
        sweep = angleRangeOfChordArc;
    }

    @Override
    public Vector3D pointAt(double u, double height)
    {
        final Vector3D perpendicular = perpendicularTo(axis);
        final Vector3D binormal = Vector3D.crossNormalized(axis, perpendicular);
        // The ring shrinks linearly. With radius 2, height 0.5 gives a ring of radius 1, and
        // height 1 collapses to the apex.
        final double ringRadius = (1.0 - height) * radius;
        final double angle = u * 2.0 * Math.PI;
        final Vector3D cosPart = Vector3D.multiply(perpendicular, ringRadius * MathUtils.cos(angle));
        final Vector3D sinPart = Vector3D.multiply(binormal, ringRadius * MathUtils.sin(angle));
        final Vector3D radial = Vector3D.add(cosPart, sinPart);
        // The constructor sets useRatio to false, so the apex distance is radius / tan(sweep). For
        // example, sweep π/4 gives tan 1, so the apex lies one radius from origin.
        final double scale = useRatio ? (radius * spanRate / baseSpan) : (radius / MathUtils.tan(sweep));
        final Vector3D axial = Vector3D.multiply(axis, height);
        final Vector3D center = Vector3D.add(origin, Vector3D.multiply(axial, scale));
        return Vector3D.add(center, radial);
    }

    @Override
    public Vector3D toParams(double x, double y, double z)
    {
        final Vector3D point = new Vector3D(x, y, z);
        final Vector3D perpendicular = perpendicularTo(axis);
        final Vector3D binormal = Vector3D.crossNormalized(axis, perpendicular);
        final Vector3D offset = Vector3D.subtract(point, origin);
        final double along = Vector3D.dot(offset, axis);
        final Vector3D radial = Vector3D.subtract(offset, Vector3D.multiply(axis, along));
        final double onPerpendicular = Vector3D.dot(radial, perpendicular);
        final double onBinormal = Vector3D.dot(radial, binormal);
        final double distance = MathUtils.sqrt(onPerpendicular * onPerpendicular + onBinormal * onBinormal);
        // Height is recovered only from the distance to the axis, ignoring the axial component,
        // and is clamped to [0, 1]. Distance 0.5 with radius 2 gives 0.75, and any point farther
        // out than the radius gives 0.
        final double heightParam = this.clamp(1.0 - distance / radius, 0.0, 1.0);
        double angle = MathUtils.atan2(onBinormal, onPerpendicular);
        if (angle < 0.0)
        {
            angle += Math.PI * 2.0;
        }
        return new Vector3D(unwrapAngle(angle), heightParam);
    }

    @Override
    public double distanceTo(Vector3D point)
    {
        // Every call throws CadFormatException, so no caller can measure distance to a cone.
        throw new CadFormatException();
    }
}
