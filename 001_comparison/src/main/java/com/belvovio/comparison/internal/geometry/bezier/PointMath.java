/*
 * Plane geometry on HomogeneousPoint values, used to place the arc pieces. Each method reads only
 * x, y and z and returns a new point or a number.
 */
package com.belvovio.comparison.internal.geometry.bezier;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class PointMath {
    /**
     * Returns the direction from first to second in [0, 2π), counterclockwise from +x.
     * asin(|dy|/length) gives a reference angle in [0, π/2], and the signs of dx and dy choose the
     * quadrant; e.g. dx = −1, dy = −1 gives π + π/4. Coincident points give 0/0, so the result is
     * NaN.
     */
    public static double angleBetween(HomogeneousPoint first, HomogeneousPoint second) {
        double angle;
        double xDiff = second.getX() - first.getX();
        double yDiff = second.getY() - first.getY();
        double length = MathUtils.sqrt(MathUtils.pow(xDiff, 2) + MathUtils.pow(yDiff, 2));
        double normalizedXDiff = MathUtils.abs(yDiff) / length;
        double normalizedAngle = MathUtils.asin(normalizedXDiff);
        if (xDiff >= 0) {
            if (yDiff >= 0) {
                angle = normalizedAngle;
            } else {
                angle = 2 * Math.PI - normalizedAngle;
            }
        } else {
            // When dy = 0 and dx < 0, this branch returns π − 0 = π.
            if (yDiff < 0) {
                angle = Math.PI + normalizedAngle;
            } else {
                angle = Math.PI - normalizedAngle;
            }
        }
        return angle;
    }

    /**
     * Distance in the x–y plane only; z is ignored.
     */
    public static double distanceBetween(HomogeneousPoint first, HomogeneousPoint second) {
        double xDiff = second.getX() - first.getX();
        double yDiff = second.getY() - first.getY();
        return MathUtils.sqrt(MathUtils.pow(xDiff, 2) + MathUtils.pow(yDiff, 2));
    }

    public static HomogeneousPoint addPoints(HomogeneousPoint first, HomogeneousPoint second) {
        double x = first.getX() + second.getX();
        double y = first.getY() + second.getY();
        double z = first.getZ() + second.getZ();
        return new HomogeneousPoint(x, y, z);
    }

    public static HomogeneousPoint rotateAboutZ(HomogeneousPoint first, double angle) {
        // Rotation about Z (yaw)
        //X′=X*cos(γ)-Y*sin(γ)
        //Y′=X*sin(γ)+Y*cos(γ)
        //Z′=Z
        double x = MathUtils.cos(angle) * first.getX() - MathUtils.sin(angle) * first.getY();
        double y = MathUtils.sin(angle) * first.getX() + MathUtils.cos(angle) * first.getY();
        double z = first.getZ();
        return new HomogeneousPoint(x, y, z);
    }

    /**
     * Scales each axis on its own, so unequal x and y factors turn a circle into an axis-aligned
     * ellipse.
     */
    public static HomogeneousPoint scalePoint(HomogeneousPoint initialPosition, double xScale, double yScale, double zScale) {
        double x = initialPosition.getX() * xScale;
        double y = initialPosition.getY() * yScale;
        double z = initialPosition.getZ() * zScale;
        return new HomogeneousPoint(x, y, z);
    }
}
