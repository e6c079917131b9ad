/*
 * Each overload computes one point near the midpoint of two points. The midpoint is shifted
 * slightly along the line from the first point to the second, and slightly sideways along that
 * direction turned a quarter turn in the XY plane. The three overloads do the same work for double
 * Vector3D, float Vector3F and float FloatVector3 inputs. Each returns success as a boolean and
 * the point through the one-element output array.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.model.impl.vectors.FloatVector3;

/**
 * Computes a point offset from the midpoint of two points, rejecting invalid input and results.
 */
public class TriangleNormals {

    /**
     * Tangent of a fixed small angle; multiplied by half the segment length, it gives the sideways
     * offset.
     */
    static final double angleTolerance = MathUtils.tan(0.004363323129985824);

    public static boolean tryComputeNormal(Vector3D obj1, Vector3D obj2, Vector3D[] faceNormal) {
        // The output slot is reset to a default-constructed vector first, so a false return from
        // the input check leaves that vector rather than whatever the caller passed in.
        faceNormal[0] = new Vector3D();
        // Input is rejected when the two points are exactly equal, which leaves no direction, or
        // when any coordinate is NaN or infinite.
        if (obj1.getX() == obj2.getX() && obj1.getY() == obj2.getY() && obj1.getZ() == obj2.getZ()
                || NumberUtils.isNaN(obj1.getX()) || NumberUtils.isInfinity(obj1.getX())
                || NumberUtils.isNaN(obj1.getY()) || NumberUtils.isInfinity(obj1.getY())
                || NumberUtils.isNaN(obj1.getZ()) || NumberUtils.isInfinity(obj1.getZ())
                || NumberUtils.isNaN(obj2.getX()) || NumberUtils.isInfinity(obj2.getX())
                || NumberUtils.isNaN(obj2.getY()) || NumberUtils.isInfinity(obj2.getY())
                || NumberUtils.isNaN(obj2.getZ()) || NumberUtils.isInfinity(obj2.getZ())) {
            return false;
        }

        Vector3D obj2Minusobj1 = Vector3D.subtract(obj2, obj1);
        double obj2Minusobj1L2 = MathUtils.sqrt(obj2Minusobj1.lengthSquared());

        // d1 is half the distance, and d2 is the sideways offset, capped at 0.5 for long segments.
        // Example: (0,0,0) and (2,0,0) give d1 = 1, v1 = (1,0,0), v2 = (0,1,0), and a result of (1
        // + 0.011557…, angleTolerance, 0).
        double d1 = 0.5 * obj2Minusobj1L2;
        double d2 = MathUtils.min(0.5, angleTolerance * d1);
        Vector3D v1 = Vector3D.normalize(obj2Minusobj1);
        // v2 turns v1's x and y a quarter turn and keeps its z, so it is perpendicular to v1 only
        // when v1 has no z component.
        Vector3D v2 = new Vector3D(-v1.getY(), v1.getX(), v1.getZ());
        faceNormal[0] = Vector3D.add(
                Vector3D.add(
                        Vector3D.multiply((Vector3D.add(obj1, obj2)), 0.5), // orig. center
                        Vector3D.multiply(Vector3D.multiply(v1, d1), 0.011557273497909219)),
                Vector3D.multiply(v2, d2));
        // The result is checked again because finite inputs can still overflow, for example when
        // coordinates of opposite sign near the double limit are subtracted.
        if (NumberUtils.isNaN(faceNormal[0].getX()) || NumberUtils.isInfinity(faceNormal[0].getX())
                || NumberUtils.isNaN(faceNormal[0].getY()) || NumberUtils.isInfinity(faceNormal[0].getY())
                || NumberUtils.isNaN(faceNormal[0].getZ()) || NumberUtils.isInfinity(faceNormal[0].getZ())) {
            return false;
        }
        return true;
    }

    public static boolean tryComputeNormal(Vector3F obj1, Vector3F obj2, Vector3F[] faceNormal) {
        faceNormal[0] = new Vector3F();
        if (obj1.coordX == obj2.coordX && obj1.coordY == obj2.coordY && obj1.coordZ == obj2.coordZ
                || FloatParser.isNaN(obj1.coordX) || FloatParser.isInfinity(obj1.coordX)
                || FloatParser.isNaN(obj1.coordY) || FloatParser.isInfinity(obj1.coordY)
                || FloatParser.isNaN(obj1.coordZ) || FloatParser.isInfinity(obj1.coordZ)
                || FloatParser.isNaN(obj2.coordX) || FloatParser.isInfinity(obj2.coordX)
                || FloatParser.isNaN(obj2.coordY) || FloatParser.isInfinity(obj2.coordY)
                || FloatParser.isNaN(obj2.coordZ) || FloatParser.isInfinity(obj2.coordZ)) {
            return false;
        }

        // These are the same steps as the Vector3D overload in float precision. The difference
        // vector is normalized in place through copyTo, and angleTolerance is narrowed to float.
        Vector3F obj2Minusobj1 = Vector3F.subtract(obj2, obj1).copy();
        Vector3F v1 = new Vector3F();
        float obj2Minusobj1L2 = (float) MathUtils.sqrt(obj2Minusobj1.lengthSquared());

        float d1 = 0.5f * obj2Minusobj1L2;
        float d2 = MathUtils.min(0.5f, (float) angleTolerance * d1);
        obj2Minusobj1.normalized().copyTo(obj2Minusobj1);
        Vector3F v2 = new Vector3F(-obj2Minusobj1.coordY, obj2Minusobj1.coordX, obj2Minusobj1.coordZ);

        // center accumulates the midpoint plus the shift along the line, and the sideways shift is
        // added straight into the output slot.
        Vector3F center = Vector3F.scale(Vector3F.add(obj1, obj2), 0.5f).copy(); // orig. center
        Vector3F.add(center, Vector3F.scale(Vector3F.scale(obj2Minusobj1, d1), 0.011557274f)).copyTo(center);
        Vector3F.add(center, Vector3F.scale(v2, d2)).copyTo(faceNormal[0]);
        if (FloatParser.isNaN(faceNormal[0].coordX) || FloatParser.isInfinity(faceNormal[0].coordX)
                || FloatParser.isNaN(faceNormal[0].coordY) || FloatParser.isInfinity(faceNormal[0].coordY)
                || FloatParser.isNaN(faceNormal[0].coordZ) || FloatParser.isInfinity(faceNormal[0].coordZ)) {
            return false;
        }
        return true;
    }

    public static boolean tryComputeNormal(FloatVector3 obj1, FloatVector3 obj2, FloatVector3[] faceNormal) {
        faceNormal[0] = new FloatVector3();
        if (obj1.x == obj2.x && obj1.y == obj2.y && obj1.z == obj2.z
                || FloatParser.isNaN(obj1.x) || FloatParser.isInfinity(obj1.x)
                || FloatParser.isNaN(obj1.y) || FloatParser.isInfinity(obj1.y)
                || FloatParser.isNaN(obj1.z) || FloatParser.isInfinity(obj1.z)
                || FloatParser.isNaN(obj2.x) || FloatParser.isInfinity(obj2.x)
                || FloatParser.isNaN(obj2.y) || FloatParser.isInfinity(obj2.y)
                || FloatParser.isNaN(obj2.z) || FloatParser.isInfinity(obj2.z)) {
            return false;
        }

        // Mirrors the Vector3F overload step for step, using FloatVector3's x, y and z fields.
        FloatVector3 obj2Minusobj1 = FloatVector3.subtract(obj2, obj1).copy();
        FloatVector3 v1 = new FloatVector3();
        float obj2Minusobj1L2 = (float) MathUtils.sqrt(obj2Minusobj1.lengthSquared());

        float d1 = 0.5f * obj2Minusobj1L2;
        float d2 = MathUtils.min(0.5f, (float) angleTolerance * d1);
        obj2Minusobj1.normalized().copyTo(obj2Minusobj1);
        FloatVector3 v2 = new FloatVector3(-obj2Minusobj1.y, obj2Minusobj1.x, obj2Minusobj1.z);

        FloatVector3 center = FloatVector3.scale(FloatVector3.add(obj1, obj2), 0.5f).copy(); // orig. center
        FloatVector3.add(center, FloatVector3.scale(FloatVector3.scale(obj2Minusobj1, d1), 0.011557274f)).copyTo(center);
        FloatVector3.add(center, FloatVector3.scale(v2, d2)).copyTo(faceNormal[0]);
        // As in the other overloads, a non-finite coordinate in the result makes the call return
        // false while the slot keeps that value.
        if (FloatParser.isNaN(faceNormal[0].x) || FloatParser.isInfinity(faceNormal[0].x)
                || FloatParser.isNaN(faceNormal[0].y) || FloatParser.isInfinity(faceNormal[0].y)
                || FloatParser.isNaN(faceNormal[0].z) || FloatParser.isInfinity(faceNormal[0].z)) {
            return false;
        }
        return true;
    }
}
