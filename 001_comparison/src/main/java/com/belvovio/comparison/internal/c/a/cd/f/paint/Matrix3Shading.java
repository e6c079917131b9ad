/*
 * Builds a local frame and a rectangle from fourteen float values: point A (values 0–2), point B
 * (3–5) and a third point (6–8) define the axes, and values 9 and 10, halved, give the rectangle's
 * half-extents around B. createMatrix derives three mutually perpendicular unit axes from the
 * direction B−A and two cross products. createPrimary, createSecondary and createPatches recompute
 * the same axes, offset B along them and map each corner through that matrix with
 * PointTransformer. createPrimary and createSecondary return two opposite corners, and
 * createPatches returns all four as a CompositePath; values 11–13 are not read here.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.imaging.drawing.model.matrix.Transform2;
import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

public class Matrix3Shading extends Shape2 {

    /**
     * Must stay declared before values: fields initialise in order, so moving it below would size
     * the array from a count that is still zero.
     */
    private int floatCount = 14;
    private byte mode;
    /**
     * getValues returns this array itself, so callers fill it in place; every builder reads
     * indices 0 to 10.
     */
    private float[] values = new float[floatCount];

    public final byte getMode() {
        return this.mode;
    }

    public final void setMode(byte value) {
        this.mode = value;
    }

    public final float[] getValues() {
        return this.values;
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(62);
    }

    /**
     * Returns the corner B + crossC·h9 − crossABC·h10 after transformation, where h9 and h10 are
     * values 9 and 10 halved; this equals points[1] of createPatches.
     */
    public final HomogeneousPoint createPrimary() {
        HomogeneousPoint pointA = new HomogeneousPoint(getValues()[0], getValues()[1], getValues()[2], 1.0);
        HomogeneousPoint pointB = new HomogeneousPoint(getValues()[3], getValues()[4], getValues()[5], 1.0);
        HomogeneousPoint point = new HomogeneousPoint(getValues()[6], getValues()[7], getValues()[8], 1.0);

        // crossC and crossABC here are createMatrix's crossABC and crossABCA under other names;
        // the formulas are the same.
        final HomogeneousPoint crossAB = HomogeneousPoint.subtract(pointB, pointA).normalize();
        // The third point is crossed as a position vector, not relative to A; if it is parallel to
        // B−A the cross product is zero and the frame has no defined axes.
        final HomogeneousPoint crossC = HomogeneousPoint.cross(point, crossAB).normalize();
        final HomogeneousPoint crossABC = HomogeneousPoint.cross(crossAB, crossC).normalize();

        final Vector3D c =
                PointTransformer.transform(
                        HomogeneousPoint.add(HomogeneousPoint.add(pointB, HomogeneousPoint.scale(crossC, values[9] / 2f)), HomogeneousPoint.scale(HomogeneousPoint.scale(crossABC, -1.0), values[10] / 2f))
                        , createMatrix()
                        , null
                        , QualityLevel.High
                );

        return new HomogeneousPoint(c);
    }

    /**
     * Returns the corner opposite createPrimary, B − crossC·h9 + crossABC·h10, which equals
     * points[3] of createPatches.
     */
    public final HomogeneousPoint createSecondary() {
        HomogeneousPoint pointA = new HomogeneousPoint(getValues()[0], getValues()[1], getValues()[2], 1.0);
        HomogeneousPoint pointB = new HomogeneousPoint(getValues()[3], getValues()[4], getValues()[5], 1.0);
        HomogeneousPoint point = new HomogeneousPoint(getValues()[6], getValues()[7], getValues()[8], 1.0);

        final HomogeneousPoint crossAB = HomogeneousPoint.subtract(pointB, pointA).normalize();
        final HomogeneousPoint crossC = HomogeneousPoint.cross(point, crossAB).normalize();
        final HomogeneousPoint crossABC = HomogeneousPoint.cross(crossAB, crossC).normalize();

        final Vector3D c = PointTransformer.transform
                (HomogeneousPoint.add(
                        HomogeneousPoint.add(pointB
                                , HomogeneousPoint.scale(HomogeneousPoint.scale(crossC, -1.0), values[9] / 2f))
                        , HomogeneousPoint.scale(crossABC, values[10] / 2f))

                        , createMatrix()
                        , null
                        , QualityLevel.High
                );

        return new HomogeneousPoint(c);
    }

    /**
     * Recomputes the axes from values on every call, so edits to the array take effect at once.
     * With the usual cross product, A=(0,0,0), B=(0,0,1) and a third point (1,0,0) give crossAB
     * (0,0,1), crossABC (0,−1,0) and crossABCA (1,0,0), so the rows are (0,1,0), (−1,0,0) and
     * (0,0,1).
     */
    public final Transform2 createMatrix() {
        HomogeneousPoint pointA = new HomogeneousPoint(getValues()[0], getValues()[1], getValues()[2], 1.0);
        HomogeneousPoint pointB = new HomogeneousPoint(getValues()[3], getValues()[4], getValues()[5], 1.0);
        HomogeneousPoint point = new HomogeneousPoint(getValues()[6], getValues()[7], getValues()[8], 1.0);
        final HomogeneousPoint crossAB = HomogeneousPoint.subtract(pointB, pointA).normalize();
        final HomogeneousPoint crossABC =
                HomogeneousPoint.cross(point, crossAB).normalize();
        final HomogeneousPoint crossABCA =
                HomogeneousPoint.cross(crossAB, crossABC).normalize();

        final HomogeneousPoint cABC = HomogeneousPoint.scale(crossABC, -1.0);
        final HomogeneousPoint cABCA = HomogeneousPoint.scale(crossABCA, -1.0);

        // Rows: both negated cross axes, then the direction from the first to the second point
        return new Transform2(new double[]{cABC.getX(), cABC.getY(), cABC.getZ(),
                cABCA.getX(), cABCA.getY(), cABCA.getZ(),
                crossAB.getX(), crossAB.getY(), crossAB.getZ(),
        }, false);
    }

    /**
     * Builds the matrix once and reuses it for all four corners, which run around the rectangle
     * with signs (−,−), (+,−), (+,+) and (−,+) on crossC and crossABC.
     */
    public final CompositePath createPatches() {
        HomogeneousPoint pointA = new HomogeneousPoint(getValues()[0], getValues()[1], getValues()[2], 1.0);
        HomogeneousPoint pointB = new HomogeneousPoint(getValues()[3], getValues()[4], getValues()[5], 1.0);
        HomogeneousPoint point = new HomogeneousPoint(getValues()[6], getValues()[7], getValues()[8], 1.0);

        final HomogeneousPoint crossAB = HomogeneousPoint.subtract(pointB, pointA).normalize();
        final HomogeneousPoint crossC = HomogeneousPoint.cross(point, crossAB).normalize();
        final HomogeneousPoint crossABC = HomogeneousPoint.cross(crossAB, crossC).normalize();
        Vector3D[] points = new Vector3D[4];
        Transform2 matrix = createMatrix();

        points[0] = PointTransformer.transform
                (HomogeneousPoint.add(
                        HomogeneousPoint.add(pointB,
                                HomogeneousPoint.scale(
                                        HomogeneousPoint.scale(crossC, -1.0)
                                        , values[9] / 2f))
                        , HomogeneousPoint.scale(HomogeneousPoint.scale(crossABC, -1.0), values[10] / 2f))
                        , matrix
                        , null, QualityLevel.High);

        // With the sample frame from createMatrix and values 9 = 2 and 10 = 4, this corner before
        // transformation is (0,0,1) + (0,−1,0) − (2,0,0) = (−2,−1,1).
        points[1] = PointTransformer.transform(
                HomogeneousPoint.add(HomogeneousPoint.add(pointB, HomogeneousPoint.scale(crossC, values[9] / 2f))
                        , HomogeneousPoint.scale(HomogeneousPoint.scale(crossABC, -1.0), values[10] / 2f))
                , matrix
                , null
                , QualityLevel.High
        );

        points[2] = PointTransformer.transform(
                HomogeneousPoint.add(HomogeneousPoint.add(pointB, HomogeneousPoint.scale(crossC, values[9] / 2f)),
                        HomogeneousPoint.scale(crossABC, values[10] / 2f))
                , matrix
                , null
                , QualityLevel.High
        );

        points[3] = PointTransformer.transform(
                HomogeneousPoint.add(HomogeneousPoint.add(pointB, HomogeneousPoint.scale(HomogeneousPoint.scale(crossC, -1.0), values[9] / 2f)),
                        HomogeneousPoint.scale(crossABC, values[10] / 2f))
                , matrix
                , null
                , QualityLevel.High
        );
        // The corners are passed in perimeter order, so consecutive points are adjacent corners of
        // the rectangle.
        return CompositePath.fromPoints(points, true);
    }
}
