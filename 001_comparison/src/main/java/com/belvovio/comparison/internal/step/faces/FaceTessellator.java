/*
 * Defines what every face tessellator provides: the STEP item types it handles, and conversion of
 * an item, under a given transform, into drawable path elements or mesh geometry. The static
 * helpers are the common toolkit for subclasses. They convert STEP cartesian points into vectors,
 * either singly or as rows of a grid. They also reject triangles that have non-finite coordinates,
 * zero or very short edges, or a non-finite or zero-length normal.
 */
package com.belvovio.comparison.internal.step.faces;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public abstract class FaceTessellator {
    /**
     * Names the item types whose handling this tessellator supplies.
     */
    public abstract ItemList<StepItemType> getSupportedItemTypes();

    public abstract List<PathElement> createFaceModels(StepRepresentationItem item, StepModelRenderer modelRenderer, Transform2 transform);

    public abstract List<Geometric> createMeshes(StepRepresentationItem item, Transform2 transform);

    /**
     * Accepts a triangle only when all of these hold: every coordinate is finite; the edges B−A,
     * C−B and C−A each have a squared length at or above the threshold; and the normal from edge1
     * and edge2 is finite and non-zero. It returns false on the first failing check. Example:
     * A=(0,0,0), B=(1,0,0), C=(1,1,0) gives squared edge lengths 1, 1 and 2, all above the
     * threshold, so only the normal checks remain.
     */
    protected static boolean isValidTriangle(Vector3D vA, Vector3D vB, Vector3D vC) {
        // Check for invalid vertices
        if (NumberUtils.isNaN(vA.getX()) || NumberUtils.isInfinity(vA.getX()) ||
                NumberUtils.isNaN(vA.getY()) || NumberUtils.isInfinity(vA.getY()) ||
                NumberUtils.isNaN(vA.getZ()) || NumberUtils.isInfinity(vA.getZ())) {
            return false;
        }

        if (NumberUtils.isNaN(vB.getX()) || NumberUtils.isInfinity(vB.getX()) ||
                NumberUtils.isNaN(vB.getY()) || NumberUtils.isInfinity(vB.getY()) ||
                NumberUtils.isNaN(vB.getZ()) || NumberUtils.isInfinity(vB.getZ())) {
            return false;
        }

        if (NumberUtils.isNaN(vC.getX()) || NumberUtils.isInfinity(vC.getX()) ||
                NumberUtils.isNaN(vC.getY()) || NumberUtils.isInfinity(vC.getY()) ||
                NumberUtils.isNaN(vC.getZ()) || NumberUtils.isInfinity(vC.getZ())) {
            return false;
        }

        // Check for coincident vertices
        Vector3D edge1 = Vector3D.subtract(vB, vA);
        // Only these two edges are tested for exact zero; the third edge, C−A, is caught by its
        // squared-length test below.
        Vector3D edge2 = Vector3D.subtract(vC, vB);

        if (edge1.isZero() || edge2.isZero()) {
            return false;
        }

        // Check for edges that are too short
        double crossLengthSquared = edge1.lengthSquared();
        // Comparing the squared length against the threshold avoids taking a square root.
        if (crossLengthSquared < 9.999999960041972e-13) {

            return false;
        }

        Vector3D edge3 = Vector3D.subtract(vC, vA);
        double crossLengthSquared3 = edge3.lengthSquared();
        if (crossLengthSquared3 < 9.999999960041972e-13) {

            return false;
        }

        double crossLengthSquared2 = edge2.lengthSquared();
        if (crossLengthSquared2 < 9.999999960041972e-13) {

            return false;
        }

        // Compute normal and check if it's valid
        Vector3D normal = Vector3D.crossNormalized(edge1, edge2);

        // Check for invalid normal components
        if (NumberUtils.isNaN(normal.getX()) || NumberUtils.isInfinity(normal.getX()) ||
                NumberUtils.isNaN(normal.getY()) || NumberUtils.isInfinity(normal.getY()) ||
                NumberUtils.isNaN(normal.getZ()) || NumberUtils.isInfinity(normal.getZ())) {
            return false;
        }

        // Check if normal has zero length
        double normalLength = Vector3D.length(normal);

        // This is an exact comparison, so any non-zero length, however small, passes.
        if (normalLength == 0) {
            return false;
        }

        // All checks passed, this is a valid triangle
        return true;
    }

    /**
     * Copies each point's X, Y and Z into a new Vector3D, keeping input order; an empty input
     * gives an empty list.
     */
    protected static List<Vector3D> toVertices(List<StepCartesianPoint> points) {
        List<Vector3D> vectors = new ItemList<Vector3D>();

        Iterator<StepCartesianPoint> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                StepCartesianPoint point = iterator.next();
                vectors.add(new Vector3D(point.getX(), point.getY(), point.getZ()));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return vectors;
    }

    /**
     * Keeps the row structure: each input array becomes one output array of the same length and
     * order, so a grid of R rows stays R rows.
     */
    protected static List<Vector3D[]> toVertexArrays(List<StepCartesianPoint[]> points) {
        List<Vector3D[]> vectorsArrays = new ItemList<Vector3D[]>();
        Iterator<StepCartesianPoint[]> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                StepCartesianPoint[] p = iterator.next();
                ItemList<Vector3D> list = new ItemList<Vector3D>();
                for (StepCartesianPoint point : p) {
                    list.addItem(new Vector3D(point.getX(), point.getY(), point.getZ()));
                }

                // toArray with an empty array sizes the result from the list, giving exactly one
                // vector per input point.
                vectorsArrays.add(list.toArray(new Vector3D[0]));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return vectorsArrays;
    }
}
