/*
 * Triangulates a planar polygon in 3D, optionally with holes, into a flat point list in which each
 * three consecutive entries form one triangle. The outer contour and each hole become circular
 * VertexNode rings. The holes are then spliced one at a time into the outer ring along bridge
 * edges, and the single ring that remains is clipped ear by ear. Every orientation and containment
 * test goes through AngleCalculator with one shared normal, so that normal's direction decides
 * which turn counts as convex.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ring;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

// Ear-clipping triangulation of a polygon, with holes bridged into the outer ring first.
public class PolygonTriangulator {
    /**
     * Outer ring; after bridgeHoles it also carries every hole's vertices.
     */
    private SegmentRing root;
    /**
     * Holes still to be bridged; bridgeHoles removes each one as it is merged.
     */
    private ItemList<SegmentRing> holes;
    private Vector3D normal;

    /**
     * Null until the first triangulation; each run starts a new list.
     */
    private ItemList<Vector3D> triangles;

    public final ItemList<Vector3D> getTriangles() {
        return triangles;
    }

    private void setTriangles(ItemList<Vector3D> value) {
        triangles = value;
    }

    private void initialize(ItemList<Vector3D> points, ItemList<ItemList<Vector3D>> innerPointLists, Vector3D normal) {
        // When no normal is given, the contour's winding fixes it through computeNormal.
        if (normal == null) {
            computeNormal(points);
        } else {
            this.normal = normal;
        }

        root = new SegmentRing();
        linkVertices(root, points);
        if (innerPointLists != null) {
            holes = new ItemList<SegmentRing>();
            for (int i = 0; i < innerPointLists.size(); i++) {
                SegmentRing hole = new SegmentRing();
                linkVertices(hole, innerPointLists.get_Item(i));
                holes.addItem(hole);
            }
        }

        setTriangles(new ItemList<Vector3D>());
    }

    /**
     * Sums cross terms over every edge of the closed contour and leaves the vector unnormalised.
     * For the square (0,0,0),(1,0,0),(1,1,0),(0,1,0) the X and Y sums vanish and the Z edge terms
     * are 0, 0, 2, 0, so the normal is (0,0,2): counter-clockwise in XY points along +Z.
     */
    private void computeNormal(ItemList<Vector3D> points) {
        Vector3D result = new Vector3D();
        for (int i = 0; i < points.size(); i++) {
            int j = (i + 1) % points.size();
            result.setX(result.getX() + (points.get_Item(i).getY() - points.get_Item(j).getY()) *
                (points.get_Item(i).getZ() + points.get_Item(j).getZ()));
            result.setY(result.getY() + (points.get_Item(i).getZ() - points.get_Item(j).getZ()) *
                (points.get_Item(i).getX() + points.get_Item(j).getX()));
            result.setZ(result.getZ() + (points.get_Item(i).getX() - points.get_Item(j).getX()) *
                (points.get_Item(i).getY() + points.get_Item(j).getY()));
        }

        normal = result;
    }

    /**
     * Links one node per input point, repeats included, into a circular list headed by the first
     * node, but size counts only distinct points: A, B, A makes three nodes and size 2. An empty
     * list leaves first null, so the closing links throw NullPointerException.
     */
    private void linkVertices(SegmentRing ring, ItemList<Vector3D> points) {
        VertexNode prev = null, first = null;
        // Equal points share one instance, so later identity comparisons match them.
        Dictionary2<Vector3D, Vector3D> set = new Dictionary2<Vector3D, Vector3D>();
        int distinctCount = 0;
        Vector3D p;
        for (int i = 0; i < points.size(); i++) {
            if (set.containsKey(points.get_Item(i))) {
                p = set.get_Item(points.get_Item(i));
            } else {
                p = points.get_Item(i);
                set.addItem(p, p);
                distinctCount++;
            }

            VertexNode node = new VertexNode(p, new ItemList<VertexNode>(), ring);
            first = (i == 0) ? node : first;
            if (prev != null) {
                prev.next = node;
            }

            node.prev = prev;
            prev = node;
        }

        first.prev = prev;
        prev.next = first;
        ring.head = first;
        ring.size = distinctCount;
    }

    public final void triangulate(List<Vector3D> contour) {
        triangulateWithHoles(ItemList.fromJava(contour), null, null);
    }

    public final void triangulateWithHoles(ItemList<Vector3D> contour,
                                           ItemList<ItemList<Vector3D>> holes, Vector3D normal) {
        initialize(contour, holes, normal);

        // Bridging comes first so that the reflex list below is built from the merged ring.
        if (this.holes != null && this.holes.size() > 0) {
            bridgeHoles();
        }

        // Built once; during clipping, vertices only leave this list and are never added back.
        ItemList<VertexNode> reflexLookup = getReflexVertices(root);
        // Each pass clips at most one ear and restarts the scan from the ring's start. The loop
        // ends below three vertices, when a pass clips no ear, or when all remaining vertices are collinear.
        while (root.size > 2) {
            boolean allDegenerate = true;
            Iterator<VertexNode> iterator = root.entries().iterator();
            try {
                while (iterator.hasNext()) {
                    VertexNode node = iterator.next();
                    // An ear needs a convex turn and no reflex or straight vertex inside its
                    // triangle.
                    if (isConvexEar(node) &&
                        !containsOtherPoint(node.prev.getPoint(), node.getPoint(), node.next.getPoint(), reflexLookup)) {
                        allDegenerate = false;
                        getTriangles().addItem(node.prev.getPoint());
                        getTriangles().addItem(node.getPoint());
                        getTriangles().addItem(node.next.getPoint());

                        // A neighbour that tests convex leaves the reflex list so it stops
                        // blocking ears. The test runs before root.remove, so it uses the
                        // neighbour's links from before the clip.
                        if (isConvexEar(node.prev)) {
                            int index = reflexLookup.indexOf(node.prev);
                            if (index >= 0) {
                                reflexLookup.removeAt(index);
                            }
                        }

                        if (isConvexEar(node.next)) {
                            int index = reflexLookup.indexOf(node.next);
                            if (index >= 0) {
                                reflexLookup.removeAt(index);
                            }
                        }

                        // The ring has changed, so the scan breaks instead of continuing with this
                        // iterator.
                        root.remove(node);
                        break;
                    }
                }
            } finally {
                // Iterators that implement Disposable are released even on break or exception;
                // each scan below does the same.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Without this exit, a ring with no clippable ear would loop forever; the triangles
            // found so far are kept.
            if (allDegenerate || allCollinear(root)) {
                break;
            }
        }
    }

    /**
     * Returns false at the first vertex whose turn is not 0.
     */
    private boolean allCollinear(SegmentRing ring) {
        Iterator<VertexNode> iterator = ring.entries().iterator();
        try {
            while (iterator.hasNext()) {
                VertexNode node = iterator.next();
                if (AngleCalculator.orientation(node.prev.getPoint(), node.getPoint(), node.next.getPoint(), normal) != 0) {
                    return false;
                }
            }

            return true;
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void bridgeHoles() {
        // The index stays at 0: each pass bridges the first remaining hole and then removes it.
        for (int i = 0; i < holes.size(); i--, i++) {
            // Rebuilt on each pass with the root first, so hole i is at index i + 1, which is the
            // index findBridge receives.
            ItemList<SegmentRing> rings = new ItemList<SegmentRing>();
            rings.addItem(root);
            rings.addRange(holes);
            VertexNode[] resultHoleVertex = {null};
            VertexNode[] resultOuterVertex = {null};
            findBridge(i + 1, rings, resultHoleVertex, resultOuterVertex);
            VertexNode holeVertex = resultHoleVertex[0];
            VertexNode outerVertex = resultOuterVertex[0];
            mergeBridge(outerVertex, holeVertex);
            holes.removeAt(i);
        }
    }

    /**
     * Splices the hole into the outer ring through a bridge that is walked both ways. Outer ... P,
     * O, Q ... and hole H, H1, ..., Hn become P, O', H, H1, ..., Hn, H', O, Q. O' and H' are new
     * nodes that share the point references of O and H, and each hole node is given the outer ring
     * as its data.
     */
    private void mergeBridge(VertexNode outer, VertexNode hole) {
        {
            outer.getData().size += hole.getData().size;
            VertexNode currHole = hole;
            VertexNode outStart = outer;
            VertexNode pin = new VertexNode(outer.getPoint(), outer.getList(), outer.getData());
            pin.prev = outer.prev;
            pin.prev.next = pin;
            pin.next = hole;
            pin.next.prev = pin;

            VertexNode e = null;
            do {
                // The walk follows next links, which the splice has not yet changed, and it leaves
                // e on Hn.
                currHole.setData(outer.getData());
                e = currHole;
                currHole = currHole.next;
            } while (hole != currHole);

            VertexNode rin = new VertexNode(currHole.getPoint(), currHole.getList(), outer.getData());
            {
                // Hn must be relinked only after the walk; relinking it earlier would keep the
                // walk from returning to H.
                e.next = rin;
                rin.prev = e;
            }

            rin.next = outStart;
            outStart.prev = rin;
        }
    }

    /**
     * The hole vertex is the hole's farthest point on one side of its first edge, or head if there
     * is none. The ray from it runs along that edge crossed with the normal, which is a direction
     * in the polygon's plane perpendicular to the edge. Results come back through the one-element
     * arrays.
     */
    private void findBridge(int holeIndex, final ItemList<SegmentRing> related,
                            VertexNode[] resultHoleVertex, VertexNode[] resultOuterVertex) {
        {
            resultHoleVertex[0] = findFarthestVertex(related.get_Item(holeIndex));
            Vector3D direction =
                Vector3D.cross(
                    Vector3D.subtract(related.get_Item(holeIndex).head.next.getPoint(), related.get_Item(holeIndex).head.getPoint()),
                    normal);
            NearestCandidate nearest = findNearestEdge(resultHoleVertex[0], related, holeIndex, direction);
            ItemList<VertexNode>[] resultItems = (ItemList<VertexNode>[]) new ItemList[] {null};
            // When findGroup reports nodes at the hit point, the bridge goes to the first node
            // whose sideOf test against the hole vertex returns 1, and it stays null if none does.
            // Otherwise selectBridgeTarget picks the vertex.
            boolean hasSect = related.get_Item(nearest.index).findGroup(nearest.point, resultItems);
            ItemList<VertexNode> nodes = resultItems[0];
            if (!hasSect) {
                resultOuterVertex[0] = selectBridgeTarget(nearest, related, resultHoleVertex[0], direction);
            } else {
                resultOuterVertex[0] = null;
                Iterator<VertexNode> iterator = nodes.iterator();
                try {
                    while (iterator.hasNext()) {
                        VertexNode n = iterator.next();
                        if (AngleCalculator.sideOf(n.getPoint(), n.next.getPoint(),
                            n.prev.getPoint(), resultHoleVertex[0].getPoint(), normal) == 1) {
                            resultOuterVertex[0] = n;
                            break;
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
    }

    /**
     * Starts from the endpoint of the hit edge with the larger X, or edge.next on a tie. Reflex or
     * straight vertices of the hit ring that lie inside the triangle formed by the hole vertex,
     * the hit point and that endpoint take precedence. If there are none, the endpoint is
     * returned; otherwise the vertex best aligned with the ray is returned.
     */
    private VertexNode selectBridgeTarget(NearestCandidate nearest, ItemList<SegmentRing> related,
                                          VertexNode holeVertex, Vector3D direction) {
        ItemList<VertexNode> lookup = null;
        VertexNode advance = null;
        if (nearest.edge.getPoint().getX() > nearest.edge.next.getPoint().getX()) {
            advance = nearest.edge;
        } else {
            advance = nearest.edge.next;
        }

        lookup = getReflexVertices(related.get_Item(nearest.index));
        // Removed so that the endpoint cannot count as inside its own triangle.
        lookup.removeItem(advance);
        Vector3D hole = holeVertex.getPoint();
        Vector3D intersection = nearest.point;
        Vector3D adv = advance.getPoint();
        ItemList<VertexNode> sort = new ItemList<VertexNode>();
        // Swapping the far corners when the triangle turns -1 gives isInside one consistent
        // winding.
        if (AngleCalculator.orientation(hole, intersection, adv, normal) == -1) {
            {
                Vector3D temp = intersection;
                intersection = adv;
                adv = temp;
            }
        }

        Iterator<VertexNode> iterator = lookup.iterator();
        try {
            while (iterator.hasNext()) {
                VertexNode n = iterator.next();
                if (AngleCalculator.isInside(hole, intersection, adv, n.getPoint(), normal)) {
                    sort.addItem(n);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (sort.size() == 0) {
            return advance;
        }

        return findClosestVertex(sort, hole, direction);
    }

    /**
     * Keeps the entry with the highest (d·b)²/(b·b), which is |d|² times the squared cosine
     * between the ray direction d and the offset b. With d = (1,0,0), b = (3,4,0) scores 9/25 =
     * 0.36 and b = (4,3,0) scores 16/25 = 0.64, so the second wins. Squaring drops the sign, so
     * points behind the ray score like points ahead. An entry at a yields 0/0 = NaN and never
     * wins.
     */
    private VertexNode findClosestVertex(ItemList<VertexNode> entries, Vector3D a, Vector3D direction) {
        VertexNode closest = null;
        double maxProject = -Double.MAX_VALUE;
        Iterator<VertexNode> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                VertexNode t = iterator.next();
                Vector3D projection = direction;
                Vector3D b = Vector3D.subtract(t.getPoint(), a);
                double nproj = Vector3D.dot(projection, b) * Vector3D.dot(projection, b) / Vector3D.dot(b, b);
                if (nproj > maxProject) {
                    closest = t;
                    maxProject = nproj;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return closest;
    }

    /**
     * Tests the ray against each edge, from node to node.next, of every ring except the hole,
     * including holes not yet bridged, and keeps the hit with the smallest t. index is the ring's
     * position in related. With no hit, edge and point stay null and index stays 0.
     */
    private NearestCandidate findNearestEdge(VertexNode holeVertex, ItemList<SegmentRing> related,
                                             int holeIndex, Vector3D direction) {
        NearestCandidate result = new NearestCandidate();
        for (int i = 0; i < related.size(); i++) {
            if (i == holeIndex) {
                continue;
            }

            Iterator<VertexNode> iterator = related.get_Item(i).entries().iterator();
            try {
                while (iterator.hasNext()) {
                    VertexNode node = iterator.next();
                    double[] resultT = {0};
                    Vector3D[] resultIntersection = {null};
                    boolean hasIntersection = AngleCalculator.intersectEdge(resultIntersection, resultT,
                        holeVertex.getPoint(), direction, node.getPoint(), node.next.getPoint(), direction);
                    Vector3D intersection = resultIntersection[0];
                    double t = resultT[0];
                    if (hasIntersection) {
                        // On an exact tie in t, the later edge wins only when the hole vertex
                        // turns 1 relative to it.
                        if (t == result.distance) {
                            if (AngleCalculator.orientation(node.getPoint(), node.next.getPoint(), holeVertex.getPoint(), normal) ==
                                1) {
                                result.distance = t;
                                result.edge = node;
                                result.index = i;
                                result.point = intersection;
                            }
                        } else if (t < result.distance) {
                            result.distance = t;
                            result.edge = node;
                            result.index = i;
                            result.point = intersection;
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return result;
    }

    /**
     * Among the vertices that turn negative relative to the line from head to head.next, returns
     * the one farthest from that line. maxDistance starts at 0, so points on the line never win,
     * and head is returned when no vertex lies strictly on that side.
     */
    private VertexNode findFarthestVertex(SegmentRing source) {
        double maxDistance = 0.0;
        {
            VertexNode farthest = null;
            Vector3D p0 = source.head.getPoint();
            Vector3D p1 = source.head.next.getPoint();
            Iterator<VertexNode> iterator = source.entries().iterator();
            try {
                while (iterator.hasNext()) {
                    VertexNode node = iterator.next();
                    if (AngleCalculator.orientation(p0, p1, node.getPoint(), normal) < 0) {
                        {
                            double distance = AngleCalculator.distanceFromEdge(p0, p1, node.getPoint());
                            if (distance > maxDistance) {
                                maxDistance = distance;
                                farthest = node;
                            }
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return (farthest == null) ? source.head : farthest;
        }
    }

    /**
     * Corners are skipped by reference. This still matches repeated points because linkVertices
     * shares instances and the bridge copies reuse point references.
     */
    private boolean containsOtherPoint(Vector3D a, Vector3D b, Vector3D c, ItemList<VertexNode> reflexLookup) {
        Iterator<VertexNode> iterator = reflexLookup.iterator();
        try {
            while (iterator.hasNext()) {
                VertexNode v = iterator.next();
                if (v.getPoint() == a || v.getPoint() == c || v.getPoint() == b) {
                    continue;
                }

                if (AngleCalculator.isInside(a, b, c, v.getPoint(), normal)) {
                    return true;
                }
            }

            return false;
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Keeps every vertex whose turn is not 1, so reflex (-1) and straight (0) vertices are both
     * included.
     */
    private ItemList<VertexNode> getReflexVertices(SegmentRing ring) {
        ItemList<VertexNode> reflexLookup = new ItemList<VertexNode>();
        Iterator<VertexNode> iterator = ring.entries().iterator();
        try {
            while (iterator.hasNext()) {
                VertexNode node = iterator.next();
                if (AngleCalculator.orientation(node.prev.getPoint(), node.getPoint(),
                    node.next.getPoint(), normal) != 1) {
                    reflexLookup.addItem(node);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return reflexLookup;
    }

    /**
     * Checks only the turn at the vertex; whether the triangle is empty is left to
     * containsOtherPoint.
     */
    private boolean isConvexEar(VertexNode vertex) {
        return AngleCalculator.orientation(vertex.prev.getPoint(), vertex.getPoint(), vertex.next.getPoint(),
            normal) == 1;
    }
}
