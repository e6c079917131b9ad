/*
 * Fits a plane to the closed outline held by a PolylineBuilder and triangulates the outline in
 * that plane. extractPlanarPath rejects outlines that are too short or have near-coincident
 * neighbours. It then looks for a normal, accepting one only if every point lies within 1e-5 of
 * its plane. A transform rotates that normal onto +Z, PolygonTriangulator works on the flattened
 * points, and the inverse maps the output back. Each call overwrites the instance fields, which
 * carry these intermediate results between the helpers.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.core.engine.model.impl.transform.Transform2;
import com.belvovio.comparison.internal.core.engine.model.impl.triangulation.PlanarPoint;
import com.belvovio.comparison.internal.core.engine.model.impl.triangulation.PolygonTriangulator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.model.impl.lang.func.Converter;
import com.belvovio.comparison.internal.core.engine.model.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Finds the plane of a closed path built by a {@link PolylineBuilder} and triangulates the path.
 */
public class PlanarPathFitter {

    private PolylineBuilder pathBuilder;
    private ItemList<Vector3D> points;
    private Vector3D normal;
    private Transform2 transform;
    private Transform2 inverseTransform;
    private boolean transformed;
    private double planeZ;

    private boolean hasDistinctPoints() {
        // Finds the smallest gap between neighbouring points, and the check passes only if that
        // gap exceeds 1e-5. Neighbours that are the same object, such as a vertex the builder
        // repeated, are skipped rather than counted as zero gaps. If no pair is compared, distSq
        // stays at Double.MAX_VALUE and the check passes.
        double distSq = Double.MAX_VALUE;
        Vector3D P0 = this.points.get_Item(0);
        Iterator iterator = this.points.iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D P1 = (Vector3D) iterator.next();
                if (P1 != P0) {
                    distSq = MathUtils.min(Vector3D.subtract(P1, P0).lengthSquared(), distSq);
                    P0 = P1;
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return MathUtils.sqrt(distSq) > 1.0e-5;
    }

    private boolean computePlaneNormal(ItemList<Vector3D> ringPoints, Vector3D[] outPlaneNormal) {
        outPlaneNormal[0] = null;
        int numPoints = ringPoints.size();
        if (numPoints < 3) {
            return false;
        }

        double sumX = 0;
        double sumY = 0;
        double sumZ = 0;
        for (int i = 0; i < numPoints; i++) {
            sumX += ringPoints.get_Item(i).getX();
            sumY += ringPoints.get_Item(i).getY();
            sumZ += ringPoints.get_Item(i).getZ();
        }
        double centroidX = sumX / numPoints;
        double centroidY = sumY / numPoints;
        double centroidZ = sumZ / numPoints;

        // Covariance matrix of the centered points
        double A = 0;
        double B = 0;
        double C = 0;
        double D = 0;
        double E = 0;
        double F = 0;
        for (int i = 0; i < numPoints; i++) {
            double centeredX = ringPoints.get_Item(i).getX() - centroidX;
            double centeredY = ringPoints.get_Item(i).getY() - centroidY;
            double centeredZ = ringPoints.get_Item(i).getZ() - centroidZ;
            A += centeredX * centeredX;
            B += centeredX * centeredY;
            C += centeredX * centeredZ;
            D += centeredY * centeredY;
            E += centeredY * centeredZ;
            F += centeredZ * centeredZ;
        }

        // This is the determinant of the symmetric matrix [[A,B,C],[B,D,E],[C,E,F]]. The normal
        // below is its first cofactor row. For a matrix near rank two, every adjugate row points
        // along the eigenvector of least spread. Points exactly in a plane make det zero, e.g. all
        // z = 0 gives C = E = F = 0, so the caller falls back to the cross product.
        double det = A * (D * F - E * E) - B * (B * F - E * C) + C * (B * E - D * C);

        if (det != 0) {
            outPlaneNormal[0] = new Vector3D(D * F - E * E, C * E - B * F, B * E - C * D);
            outPlaneNormal[0] = Vector3D.normalize(outPlaneNormal[0]);
            return true;
        }

        return false;
    }

    private boolean isValidNormal(Vector3D normal) {
        if (NumberUtils.isInfinity(normal.getX()) || NumberUtils.isNaN(normal.getX())
                || NumberUtils.isInfinity(normal.getY()) || NumberUtils.isNaN(normal.getY())
                || NumberUtils.isInfinity(normal.getZ()) || NumberUtils.isNaN(normal.getZ())) {
            return false;
        }

        return MathUtils.sqrt(normal.lengthSquared()) > 1e-5;
    }

    // Checks whether all shape points lay in plane with Normal vector
    private boolean isCoplanar(Vector3D planeNormal) {
        // Two points always lie in a common plane, while a single point yields false because
        // isCoplanar starts out false.
        if (this.points.size() == 2) {
            return true;
        }

        boolean isCoplanar = this.points.size() >= 2;

        // da is minus the plane offset through the first point, so d is each point's signed
        // distance from that plane when the normal has unit length. The loop stops at the first
        // point farther than 1e-5.
        double da = -Vector3D.dot(this.points.get_Item(0), planeNormal);

        for (int i = 0; isCoplanar && i < this.points.size(); i++) {
            double d = Vector3D.dot(this.points.get_Item(i), planeNormal) + da;
            isCoplanar = isCoplanar && MathUtils.abs(0.0 - d) < 1.0e-5;
        }

        return isCoplanar;
    }

    private boolean buildPlaneTransform(Transform2[] outTransform,
            Transform2[] outInverseTransform) {
        // A normal already along ±Z yields identity transforms and false, and the caller then
        // uses the raw points.
        if (!NumberUtils.areEqual(this.normal.getZ(), 1.0)
                && !NumberUtils.areEqual(this.normal.getZ(), -1.0)) {
            outTransform[0] =
                    Transform2.rotationBetween(
                            new HomogeneousPoint(this.normal.getX(), this.normal.getY(),
                                    this.normal.getZ()),
                            new HomogeneousPoint(0.0, 0.0, 1.0));

            // The rotation is combined with a translation that moves the first point to the
            // origin. The inverse computed next undoes both when triangulated points are mapped
            // back.
            outTransform[0] =
                    Transform2
                            .multiply(outTransform[0],
                                    Transform2.translation(-this.points.get_Item(0).getX(), -this.points
                                            .get_Item(0).getY(), -this.points.get_Item(0)
                                            .getZ()));

            outInverseTransform[0] = outTransform[0].inverse();
            return true;
        }
        outTransform[0] = new Transform2();
        outInverseTransform[0] = new Transform2();
        return false;
    }

    public final boolean extractPlanarPath(PolylineBuilder pathBuilder,
            ItemList<Vector3D>[] outputPoints) {
        // The output stays null on every return before triangulation. The points are requested
        // forced closed, so three vertices arrive as four points.
        outputPoints[0] = null;

        this.pathBuilder = pathBuilder;
        this.points = this.pathBuilder.getPoints(true);
        if (this.points.size() < 3) {
            return false;
        }

        if (!hasDistinctPoints()) {
            return false;
        }

        Vector3D trueNormal = null;
        boolean normalIsSet = false;
        int n = 0;
        // At most two normals are tried, in order: the covariance normal, then the cross product
        // of the edges from point 0 to points 1 and 2. The loop ends at the first normal that is
        // finite, longer than 1e-5, and has every point within 1e-5 of its plane.
        while ((!normalIsSet) && (n < 2)) {
            switch (n) {
            case 0:
                Vector3D[] outNormal = { trueNormal };
                normalIsSet = computePlaneNormal(this.points, outNormal);
                trueNormal = outNormal[0];
                if (!normalIsSet || !isValidNormal(trueNormal)
                        || !isCoplanar(trueNormal)) {
                    normalIsSet = false;
                }
                break;

            case 1:
                trueNormal = Vector3D.crossNormalized(Vector3D
                        .subtract(this.points.get_Item(0), this.points.get_Item(1)), Vector3D.subtract(this.points.get_Item(0),
                                this.points.get_Item(2)));
                normalIsSet = isValidNormal(trueNormal) && isCoplanar(trueNormal);
                break;
            }
            n++;
        }

        if (!normalIsSet) {
            return false;
        }

        this.normal = trueNormal;

        try {
            Transform2[] outTransform = { transform };
            Transform2[] outInverseTransform = { inverseTransform };
            this.transformed = buildPlaneTransform(outTransform, outInverseTransform);
            Transform2 planeTransform = outTransform[0];
            Transform2 inversePlaneTransform = outInverseTransform[0];
            this.transform = planeTransform;
            this.inverseTransform = inversePlaneTransform;

            // With the normal already along ±Z, the points keep their coordinates. planeZ then
            // stores the first point's z, which isCoplanar has shown all points share within 1e-5.
            if (this.transformed) {
                this.points = this.pathBuilder.getTransformedPoints(this.transform);
            } else {
                this.planeZ = this.points.get_Item(0).getZ();
            }

            String sErrorMessage = null;
            // The triangulator receives a list holding a single array, one ring. The converter
            // tells it how to get a Vector3D from each PlanarPoint.
            ItemList pointsToTriangulate = new ItemList<>();
            pointsToTriangulate.addItem(this.points.toArray(new Vector3D[0]));

            String[] sErrorMessages = { sErrorMessage };
            boolean bError = !PolygonTriangulator
                    .triangulate(
                            pointsToTriangulate,
                            new Converter<PlanarPoint, Vector3D>() {
                                @Override
                                public Vector3D convert(PlanarPoint arg) {
                                    return arg.getPoint();
                                }
                            },
                            outputPoints, sErrorMessages);

            sErrorMessage = sErrorMessages[0];
            if (bError) {
                return false;
            }

            // An empty result counts as failure even when the triangulator reports success.
            if (outputPoints[0].size() == 0) {
                return false;
            }

            // Position points into the original coordinate system
            for (int i = 0; i < outputPoints[0].size(); i++) {
                if (!this.transformed) {
                    outputPoints[0].get_Item(i).setZ(this.planeZ);
                } else {
                    Vector3D p = outputPoints[0].get_Item(i);
                    // Each output point is taken as homogeneous (x, y, z, 1), mapped by the
                    // inverse transform, and written back through its setters. This modifies the
                    // Vector3D objects in the output list in place.
                    double[] ixt =
                            this.inverseTransform.transform(
                                    new double[] { p.getX(), p.getY(), p.getZ(), 1.0 });
                    outputPoints[0].get_Item(i).setX(ixt[0]);
                    outputPoints[0].get_Item(i).setY(ixt[1]);
                    outputPoints[0].get_Item(i).setZ(ixt[2]);
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
