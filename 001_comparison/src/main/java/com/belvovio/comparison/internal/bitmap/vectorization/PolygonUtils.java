/*
 * Static helpers for point lists treated as closed polygons or contours: a random-sampling test
 * for whether integer points mostly lie on one line, a winding-number inside test, cleanup steps,
 * a snapping step for linked points and a farthest-pair search. The cleanup steps drop consecutive
 * duplicates, rotate the start to the leftmost point and cut the tail after a retraced spike. The
 * methods share no state. alignPoints and removeStraightRuns change the list they are given, while
 * removeDuplicates and rotateToMinX build new lists. alignPoints and findFarthestPair also return
 * a number through a one-element double array supplied by the caller.
 */
package com.belvovio.comparison.internal.bitmap.vectorization;

import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.geometry.IntVector;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.RandomSource;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.dictionary.enumeration.Enumerator;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PolygonUtils {

    /**
     * Runs 1000 samples with an inlier distance limit of 2 units, wrapping the Java list for
     * hasLinearInliers.
     */
    protected static boolean isLinear(List<IntVector> points) {
        return hasLinearInliers(ItemList.fromJava(points), 1000, 2);
    }

    /**
     * Checks by random sampling whether more than three quarters of the points lie close to a line
     * through two samples that are far apart in the list.
     */
    static boolean hasLinearInliers(ItemList<IntVector> points, int samples, double threshold) {
        RandomSource random = new RandomSource();
        double maxPoints = -Double.MAX_VALUE;
        int numPoints = points.size();
        // Pairs of indices closer than half the list length are skipped, so only lines through
        // points far apart in the contour are tried; a skipped draw still uses up one sample.
        for (int sampleNo = 0; sampleNo < samples; sampleNo++) {
            int randomIndex1 = random.nextInt(0, numPoints);
            int randomIndex2 = random.nextInt(0, numPoints);
            if (MathUtils.abs(randomIndex2 - randomIndex1) < (0.5) * numPoints)
                continue;
            IntVector point1 = points.get_Item(randomIndex1).copy();
            IntVector point2 = points.get_Item(randomIndex2).copy();
            // a, b and c give the line a*x + b*y + c = 0 through both samples. For (0,0) and (4,0)
            // they are 0, 4 and 0, so point (1,1) lies |4|/4 = 1 away and is an inlier under
            // threshold 2.
            double a = point1.y - point2.y;
            double b = point2.x - point1.x;
            double c = (point1.x * point2.y) - (point2.x * point1.y);
            double div = ((point1.x - point2.x) * (point1.x - point2.x)) +
                    ((point1.y - point2.y) * (point1.y - point2.y));

            ItemList<IntVector> inliers = new ItemList<>();

            Iterator iterator = points.iterator();
            try {
                while (iterator.hasNext()) {
                    IntVector point = (IntVector) iterator.next();
                    // If both samples share coordinates, a and b are zero, the distance is NaN and
                    // no point passes the comparison below.
                    double distance = MathUtils.abs((a * point.x) + (b * point.y) + c) / MathUtils.sqrt((a * a) + (b * b));
                    if (distance < threshold)
                        inliers.addItem(point.copy());
                }
            } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Stops at the first line with strictly more than three quarters of the points as
            // inliers, e.g. at least 76 of 100.
            if (inliers.size() > (0.75 * numPoints))
                return true;
        }

        return false;
    }

    /**
     * Winding-number test; a point lying on an edge counts as outside.
     */
    static boolean isPointInPolygon(ItemList<Vector3D> polygon, double x, double y) {
        // An edge from vertex i to i+1 (the last wraps to the first) adds 1 when it crosses the
        // point's horizontal line upward with the point on its left, and subtracts 1 when it
        // crosses downward with the point on its right; a nonzero total means inside. An empty
        // polygon gives false.
        int windingNumber = 0;

        for (int i = 0; i < polygon.size(); i++) {
            Vector3D p1 = polygon.get_Item(i);
            Vector3D p2 = polygon.get_Item((i + 1) % polygon.size());

            if (isPointOnSegment(p1, p2, x, y))
                return false;

            double position = sideOfLine(p1, p2, x, y);

            if (p1.getY() <= y) {
                if (p2.getY() > y && position > 0)
                    windingNumber++;
            }
            else {
                if (p2.getY() <= y && position < 0)
                    windingNumber--;
            }
        }

        return windingNumber != 0;
    }

    /**
     * True when the point is inside the box spanned by the edge and the cross product of the edge
     * with the vector to the point is below 1e-6 in magnitude.
     */
    private static boolean isPointOnSegment(Vector3D p1, Vector3D p2, double x, double y) {
        double minX = MathUtils.min(p1.getX(), p2.getX());
        double maxX = MathUtils.max(p1.getX(), p2.getX());
        double minY = MathUtils.min(p1.getY(), p2.getY());
        double maxY = MathUtils.max(p1.getY(), p2.getY());

        return (x >= minX && x <= maxX) &&
                (y >= minY && y <= maxY) &&
                (MathUtils.abs((y - p1.getY()) * (p2.getX() - p1.getX()) - (x - p1.getX()) * (p2.getY() - p1.getY())) < 1.0e-6);
    }

    /**
     * Cross product of p1->p2 and p1->point: positive when the point is left of the directed edge,
     * negative when right. For p1 (0,0), p2 (1,0) and point (0,1) it is 1*1 - 0*0 = 1.
     */
    private static double sideOfLine(Vector3D p1, Vector3D p2, double x, double y) {
        return (p2.getX() - p1.getX()) * (y - p1.getY()) - (x - p1.getX()) * (p2.getY() - p1.getY());
    }

    /**
     * Drops only points equal to the one just before them, so [A, A, B, A] becomes [A, B, A]. Null
     * or empty input gives a new empty list.
     */
    static ItemList<Vector3D> removeDuplicates(ItemList<Vector3D> polygonPoints) {
        if (polygonPoints == null || polygonPoints.size() == 0)
            return new ItemList<>();

        ItemList<Vector3D> newPoints = new ItemList<>();
        newPoints.addItem(polygonPoints.get_Item(0));

        for (int i = 1; i < polygonPoints.size(); i++) {
            if (!polygonPoints.get_Item(i).equals(polygonPoints.get_Item(i - 1)))
                newPoints.addItem(polygonPoints.get_Item(i));
        }

        return newPoints;
    }

    /**
     * Rotate polygon so that the point with the minimum X coordinate is on the first position.
     */
    static ItemList<Vector3D> rotateToMinX(ItemList<Vector3D> polygonPoints) {
        // Optional.get throws on an empty list; indexOf then finds the first element equal to the
        // minimum.
        Vector3D minPoint = ItemList.toJava(polygonPoints).stream().min(Comparator.comparing(Vector3D::getX)).get();
        ItemList<Vector3D> list2 = new ItemList<>();
        int minIdx = polygonPoints.indexOf(minPoint);
        list2.addItem(minPoint);
        int idx = minIdx;
        // Copies the points after the minimum, then those before it: [B, C, A, D] with A leftmost
        // becomes [A, D, B, C].
        while (idx < polygonPoints.size() - 1) {
            idx++;
            list2.addItem(polygonPoints.get_Item(idx));
        }
        int idx2 = 0;
        while (idx2 <= minIdx - 1) {
            list2.addItem(polygonPoints.get_Item(idx2));
            idx2++;
        }

        return list2;
    }

    /**
     * Look for similar points between the original polygons.
     */
    static ItemList<Vector3D> alignPoints(ItemList<Vector3D> polygonPoints, Dictionary<Vector3D, ItemList<Integer>> linkingInfo, double[] detectionRes) {
        ItemList<Vector3D> ptsKeys = new ItemList<>();
        Enumerator keysEnumerator = linkingInfo.getKeys().iterator();
        try {
            while (keysEnumerator.hasNext()) {
                ptsKeys.add((Vector3D) keysEnumerator.next());
            }
        } finally {
            if (TypeUtils.is(keysEnumerator, Disposable.class)) {
                keysEnumerator.dispose();
            }
        }
        Dictionary<Integer, Integer> map = new Dictionary<>();
        int searchRadius = 3;
        detectionRes[0] = 0;
        int detections = 0;
        // Only keys linked to exactly one index are snapped. Candidates lie within 3 positions of
        // that index, excluding the index itself and positions at or above size - 4. For idx 10 in
        // 20 points, candidates are 7 to 13 except 10.
        for (int i = 0; i < ptsKeys.size(); i++) {
            ItemList<Integer> linked = linkingInfo.get_Item(ptsKeys.get_Item(i));
            if (linked.size() != 1)
                continue;

            Vector3D pt = ptsKeys.get_Item(i);
            int idx = linked.get_Item(0);
            double minD = Double.MAX_VALUE;
            Vector3D minPt = null;
            int minIdx = -1;
            for (int px = -searchRadius + idx; px <= searchRadius + idx; px++) {
                if ((px < 0) || (px >= (polygonPoints.size() - searchRadius - 1)))
                    continue;

                if (px == idx)
                    continue;

                Vector3D q = polygonPoints.get_Item(px);
                double dist = MathUtils.abs(q.getX() - pt.getX()) + MathUtils.abs(q.getY() - pt.getY());
                if (dist < minD) {
                    minD = dist;
                    minPt = q;
                    minIdx = px;
                    // Half of every improved minimum is summed and counted, not only the final one
                    // per key.
                    detectionRes[0] += 0.5 * minD;
                    detections += 1;
                }
            }

            if (minPt != null)
                map.addItem(idx, minIdx);
        }

        ItemList<Integer> keysList = new ItemList<>();
        Enumerator mapEnumerator = map.getKeys().iterator();
        try {
            while (mapEnumerator.hasNext()) {
                keysList.add((Integer) mapEnumerator.next());
            }
        } finally {
            if (TypeUtils.is(mapEnumerator, Disposable.class)) {
                mapEnumerator.dispose();
            }
        }
        // Replacements run in place after all searches, in key order, so a source already
        // overwritten is read with its new value.
        for (int i = 0; i < keysList.size(); i++) {
            polygonPoints.set_Item(keysList.get_Item(i), polygonPoints.get_Item(map.get_Item(keysList.get_Item(i))));
        }

        // With no detections this is 0.0 / 0, which is NaN.
        detectionRes[0] = detectionRes[0] / detections;
        return polygonPoints;
    }

    /**
     * Remove straight duplicates.
     */
    static ItemList<Vector3D> removeStraightRuns(ItemList<Vector3D> polygonPoints) {
        ItemList<Vector3D> last5 = new ItemList<>();
        int numrepeats = 0;
        ItemList<Integer> repeat_inds = new ItemList<>();
        new ItemList<>();
        Vector3D pt = polygonPoints.get_Item(0);
        for (int i = 1; i < polygonPoints.size(); i++) {
            // The five points after index 0 only fill the window. Later it holds points i-5 to
            // i-1. A match means i-4 equals i-1 and i-3 equals i-2 in X and Y, within a total of
            // 1e-3: the path turns and retraces itself. Index i is then recorded.
            if (last5.size() < 5) {
                last5.addItem(polygonPoints.get_Item(i));
                continue;
            }
            double idiff_dist = MathUtils.abs(MathUtils.abs(last5.get_Item(1).getX() - (last5.get_Item(4).getX())) + MathUtils.abs((last5.get_Item(1).getY() - last5.get_Item(4).getY())) +
                    MathUtils.abs(last5.get_Item(2).getX() - last5.get_Item(3).getX()) + MathUtils.abs((last5.get_Item(2).getY() - last5.get_Item(3).getY())));
            if (idiff_dist < 1e-3) {
                numrepeats++;
                repeat_inds.addItem(i);
            }
            last5.addItem(polygonPoints.get_Item(i));
            last5.removeAt(0);
        }
        // Only a single match changes the list. The second argument, size - (r - 1), counts the
        // elements from index r - 1 to the end; r = 9 in 20 points gives 8 and 12.
        if (numrepeats == 1) {
            int rend = polygonPoints.size();
            polygonPoints.removeRange(repeat_inds.get_Item(0) - 1, rend - repeat_inds.get_Item(0) + 1);
        }
        return polygonPoints;
    }

    /**
     * Returns null with distance 0 for an empty contour or one whose points all coincide.
     */
    static Pair<Vector3D, Vector3D> findFarthestPair(ItemList<Vector3D> polyedge_contour, double[] distance) {
        distance[0] = 0;
        Pair<Vector3D, Vector3D> ret = null;
        // j is not reset for each i, so every search resumes from the previous partner. The inner
        // loop moves j only while the distance strictly grows, so it cannot cycle.
        for (int i = 0, j = 1, count = polyedge_contour.size(); i < count; i++) {
            // Advance j while the next contour point is farther from point i
            while (distance(polyedge_contour.get_Item(i), polyedge_contour.get_Item(j)) < distance(polyedge_contour.get_Item(i), polyedge_contour.get_Item((j + 1) % count))) {
                j = (j + 1) % count;
            }
            double dist = distance(polyedge_contour.get_Item(i), polyedge_contour.get_Item(j));
            if (dist > distance[0]) {
                ret = new Pair<>(polyedge_contour.get_Item(i), polyedge_contour.get_Item(j));
                distance[0] = dist;
            }
        }
        return ret;
    }

    /**
     * Euclidean distance in X and Y; Z is ignored.
     */
    private static double distance(Vector3D p1, Vector3D p2) {
        return MathUtils.sqrt(MathUtils.pow((p1.getX() - p2.getX()), 2) + MathUtils.pow((p1.getY() - p2.getY()), 2));
    }
}
