/*
 * Triangulates a planar polygon with optional holes by ear clipping, emitting triangles as
 * consecutive point triples. setup turns the outline and each hole into a circular doubly linked
 * VertexRing of SpatialNode objects, and fixes the plane normal that every orientation test uses.
 * mergeHoles then splices each hole into the outline through a bridge found by a ray cast, so that
 * a single ring remains. triangulate clips ears from that ring until it is exhausted or stalls.
 * The static helpers normalizePolygon and remapPoints are separate: they can flatten slightly
 * non-planar input onto one plane beforehand and record which points moved.
 */
package com.belvovio.comparison.internal.c.a.cd.f.spatialindex;

import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.utils.types.TypeUtils;

import java.util.Iterator;

/**
 * The instance is reusable, because each triangulate call rebuilds the rings and the result list
 * through setup.
 */
public class PolygonTriangulator {
    /**
     * After mergeHoles this one ring also holds every bridged hole.
     */
    private VertexRing outline;
    /**
     * Stays null when setup gets no holes, and mergeHoles empties it one hole at a time.
     */
    private ItemList<VertexRing> holes;
    private Vector3D normal;
    /**
     * Tolerance shared by distance ties in findBridgeCandidate, the degenerate-angle check in
     * findBestEar and the zero-normal check in normalizePolygon.
     */
    private static double epsilon = 1e-06;
    /**
     * Flat list in which each three consecutive points form one triangle.
     */
    private ItemList<Vector3D> result;

    public final ItemList<Vector3D> getResult() {
        return result;
    }

    private void setResult(ItemList<Vector3D> value) {
        result = value;
    }

    /**
     * Takes normalGuess as given without normalizing it, and otherwise derives the normal from the
     * outline alone, ignoring the holes.
     */
    public void setup(ItemList<Vector3D> outline, ItemList<ItemList<Vector3D>> holes, Vector3D normalGuess) {
        if (normalGuess == null) {
            computeNormal(outline);
        } else {
            this.normal = normalGuess;
        }

        this.outline = new VertexRing();
        buildRing(this.outline, outline);
        if (holes != null) {
            this.holes = new ItemList<VertexRing>();
            for (int i = 0; i < holes.size(); i++) {
                VertexRing hole = new VertexRing();
                buildRing(hole, holes.get_Item(i));
                this.holes.addItem(hole);
            }
        }

        // A new list per call, so the triangles of an earlier run are not carried over.
        setResult(new ItemList<Vector3D>());
    }

    // Accumulates the polygon normal with Newell's method.
    private void computeNormal(ItemList<Vector3D> points) {
        // Example: the counter-clockwise unit square (0,0,0),(1,0,0),(1,1,0),(0,1,0) gives x and y
        // sums of 0, and a z sum of 0+0+2+0 = 2, so the normal is (0,0,2).
        Vector3D normal = new Vector3D();
        for (int i = 0; i < points.size(); i++) {
            int next = (i + 1) % points.size();
            normal.setX(normal.getX() + (points.get_Item(i).getY() - points.get_Item(next).getY()) * (points.get_Item(i).getZ() + points.get_Item(next).getZ()));
            normal.setY(normal.getY() + (points.get_Item(i).getZ() - points.get_Item(next).getZ()) * (points.get_Item(i).getX() + points.get_Item(next).getX()));
            normal.setZ(normal.getZ() + (points.get_Item(i).getX() - points.get_Item(next).getX()) * (points.get_Item(i).getY() + points.get_Item(next).getY()));
        }

        // Not normalized: its length is twice the polygon's area, which is 2 for the unit square.
        this.normal = normal;
    }

    /**
     * Links one node per input point into a closed ring, with leftChild as the previous node and
     * rightChild as the next. It expects at least one point, since first must be non-null when the
     * ring is closed.
     */
    private void buildRing(VertexRing nodeLoop, ItemList<Vector3D> points) {
        SpatialNode first = null;
        SpatialNode last = null;
        // Repeated coordinates are mapped to the first Vector3D instance seen, so nodes at the
        // same spot share one object, which the identity checks in containsAnyPoint rely on.
        Dictionary2<Vector3D, Vector3D> visited = new Dictionary2<Vector3D, Vector3D>();
        int count = 0;
        for (int i = 0; i < points.size(); i++) {
            Vector3D p;
            if (visited.containsKey(points.get_Item(i))) {
                p = visited.get_Item(points.get_Item(i));
            } else {
                p = points.get_Item(i);
                visited.addItem(p, p);
                // count counts distinct points, not nodes.
                count++;
            }

            SpatialNode node = new SpatialNode(p, new ItemList<SpatialNode>(), nodeLoop);
            first = ((i == 0) ? node : first);
            if (last != null) {
                last.rightChild = node;
            }

            node.leftChild = last;
            last = node;
        }

        // Closes the loop: the last node points back to the first and the first points back to the
        // last.
        first.leftChild = last;
        last.rightChild = first;
        nodeLoop.head = first;
        nodeLoop.count = count;
    }

    /**
     * Converts both inputs with ItemList.fromJava and always lets the normal be computed from the
     * outline.
     */
    public final void decompose(ItemList<Vector3D> polygon, ItemList<ItemList<Vector3D>> holes) {
        triangulate(ItemList.<Vector3D>fromJava(polygon), ItemList.<ItemList<Vector3D>>fromJava(holes), null);
    }

    /**
     * Each outer pass clips at most one ear, namely the first convex node in ring order whose
     * triangle contains no reflex vertex, and then rescans the ring from the head.
     */
    public void triangulate(ItemList<Vector3D> outline, ItemList<ItemList<Vector3D>> holes, Vector3D normalGuess) {
        setup(outline, holes, normalGuess);
        if (this.holes != null && this.holes.size() > 0) {
            mergeHoles();
        }

        // Computed once and then only shrunk, as neighbours of clipped ears turn convex; no node
        // is ever added back.
        ItemList<SpatialNode> reflex = getReflexNodes(this.outline);
        while (this.outline.count > 2) {
            boolean found = false;
            Iterator<SpatialNode> iterator = this.outline.getNodes().iterator();
            try {
                while (iterator.hasNext()) {
                    SpatialNode node = iterator.next();
                    // The reflex list is the only set of points tested against the candidate
                    // triangle, since a convex vertex cannot make an ear invalid on its own.
                    if (isConvex(node) && !containsAnyPoint(node.leftChild.getPoint(), node.getPoint(), node.rightChild.getPoint(), reflex)) {
                        found = true;
                        this.getResult().addItem(node.leftChild.getPoint());
                        this.getResult().addItem(node.getPoint());
                        this.getResult().addItem(node.rightChild.getPoint());
                        // Neighbour convexity is tested before removeNode, so it still uses the
                        // links that run through the clipped node.
                        if (isConvex(node.leftChild)) {
                            int index = reflex.indexOf(node.leftChild);
                            if (index >= 0) {
                                reflex.removeAt(index);
                            }
                        }

                        if (isConvex(node.rightChild)) {
                            int index = reflex.indexOf(node.rightChild);
                            if (index >= 0) {
                                reflex.removeAt(index);
                            }
                        }

                        // This break is needed because the iterator walks a snapshot from
                        // getNodes, which would still list the removed node.
                        this.outline.removeNode(node);
                        break;
                    }

                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

            // Stops once every remaining corner has orientation 0 (a flat ring), or when a full
            // scan finds no ear, which keeps a stalled ring from looping forever.
            if (isNonDegenerate(this.outline) || !found) {
                break;
            }
        }
    }

    /**
     * Returns true only if no corner has a nonzero orientation, so a ring whose corners are all
     * collinear counts as true.
     */
    private boolean isNonDegenerate(VertexRing ring) {
        Iterator<SpatialNode> iterator = ring.getNodes().iterator();
        try {
            while (iterator.hasNext()) {
                SpatialNode node = iterator.next();
                if (AngleCalculator.orientation(node.leftChild.getPoint(), node.getPoint(), node.rightChild.getPoint(), this.normal) != 0) {
                    return false;
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return true;
    }

    /**
     * Strictly convex only: an orientation of 0 (collinear) is not convex.
     */
    private boolean isConvex(SpatialNode node) {
        return AngleCalculator.orientation(node.leftChild.getPoint(), node.getPoint(), node.rightChild.getPoint(), this.normal) == 1;
    }

    /**
     * Bridges every hole into the outline in the order of the holes list.
     */
    private void mergeHoles() {
        // The index stays at 0: each pass bridges and then removes the first remaining hole.
        for (int i = 0; i < this.holes.size(); --i, i++) {
            ItemList<VertexRing> loops = new ItemList<VertexRing>();
            loops.addItem(this.outline);
            loops.addRange(this.holes);
            SpatialNode holeNode = null, mergeNode = null;
            SpatialNode[] holeNode_ref = {holeNode};
            SpatialNode[] mergeNode_ref = {mergeNode};
            // i is always 0, so index 1 picks the first remaining hole in loops, whose slot 0 is
            // the outline.
            findBridge(i + 1, loops, holeNode_ref, mergeNode_ref);
            holeNode = holeNode_ref[0];
            mergeNode = mergeNode_ref[0];
            // When no bridge vertex is found the hole is still removed below, so it is dropped
            // from the triangulation.
            if (mergeNode != null) {
                connectHole(mergeNode, holeNode);
            }

            this.holes.removeAt(i);
        }
    }

    /**
     * Cuts in a zero-width seam: prev → copy of mergeNode → holeNode → the rest of the hole → node
     * duplicating holeNode → mergeNode. Duplicating both ends lets the seam be walked in both
     * directions.
     */
    private void connectHole(SpatialNode mergeNode, SpatialNode holeNode) {
        // The merged ring's count absorbs the hole's, and the hole's nodes are re-pointed at that
        // ring in the loop below.
        mergeNode.getBounds().count += holeNode.getBounds().count;
        SpatialNode hole = holeNode;
        SpatialNode copy = new SpatialNode(mergeNode.getPoint(), mergeNode.getOwner(), mergeNode.getBounds());
        copy.leftChild = mergeNode.leftChild;
        copy.leftChild.rightChild = copy;
        copy.rightChild = holeNode;
        copy.rightChild.leftChild = copy;
        SpatialNode merge = mergeNode;
        SpatialNode p = null;
        SpatialNode q = null;
        // Walks the hole from holeNode until it wraps around. The hole ring is still closed at
        // this point, so p ends on the last node before holeNode.
        do {
            hole.setBounds(mergeNode.getBounds());
            p = hole;
            hole = hole.rightChild;
        } while (holeNode != hole);

        // The duplicate of holeNode shares its Vector3D, its owner list and the merged ring.
        q = new SpatialNode(hole.getPoint(), hole.getOwner(), mergeNode.getBounds());
        p.rightChild = q;
        q.leftChild = p;
        q.rightChild = merge;
        merge.leftChild = q;
    }

    /**
     * Chooses a hole vertex, casts a ray from it to find the nearest edge of another loop, and
     * returns through the two single-element arrays the hole vertex and the vertex to bridge to.
     */
    private void findBridge(int index, ItemList<VertexRing> polygons, SpatialNode[] outHoleNode, SpatialNode[] outBridge) {
        outHoleNode[0] = findBestEar(polygons.get_Item(index));
        // The ray direction lies in the polygon plane, perpendicular to the hole's first edge
        // (from head to head.rightChild).
        Vector3D tangent = Vector3D.cross(Vector3D.subtract(polygons.get_Item(index).head.rightChild.getPoint(), polygons.get_Item(index).head.getPoint()), this.normal);
        NearestSearchState nearest = findBridgeCandidate(outHoleNode[0], polygons, index, tangent);
        ItemList<SpatialNode>[] affectedLoop = new ItemList[]{null};
        // Looks for a node in the hit ring whose point equals the hit point exactly, that is, a
        // ray that lands on a vertex.
        boolean ringFound = polygons.get_Item(nearest.depth).findRingOf(nearest.nearestPoint, affectedLoop);
        ItemList<SpatialNode> bridge = affectedLoop[0];
        if (ringFound) {
            Iterator<SpatialNode> iterator = bridge.iterator();
            try {
                while (iterator.hasNext()) {
                    SpatialNode node = iterator.next();
                    // Several nodes can share the hit point; the first one whose corner has the
                    // hole vertex on side 1 is taken.
                    if (AngleCalculator.sideOfEdge(node.getPoint(), node.rightChild.getPoint(), node.leftChild.getPoint(), outHoleNode[0].getPoint(), this.normal) == 1) {
                        outBridge[0] = node;
                        return;
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

            outBridge[0] = null;
        } else {
            // The ray hit the inside of an edge, so a vertex near that hit is chosen instead.
            outBridge[0] = pickBridgeVertex(nearest, polygons, outHoleNode[0], tangent);
        }
    }

    /**
     * Starts from the end of the hit edge with the smaller x (ties broken by smaller y). If any
     * reflex vertex of that ring lies in the triangle formed by the hole vertex, the hit point and
     * that end, the best aligned such vertex is returned instead.
     */
    private SpatialNode pickBridgeVertex(NearestSearchState nearest, ItemList<VertexRing> polygons, SpatialNode holeNode, Vector3D entering) {
        SpatialNode p = nearest.nearestNode;
        SpatialNode q = nearest.nearestNode.rightChild;
        Vector3D p1 = p.getPoint();
        Vector3D q1 = q.getPoint();
        // Example: for the edge (2,5)→(2,3) the x values tie, so the lower y wins and p becomes
        // the right end.
        if (q1.getX() < p1.getX() || (q1.getX() == p1.getX() && q1.getY() < p1.getY())) {
            p = q;
        }

        // Removes the entry matching p's coordinates, scanning from the end, so that p does not
        // count as lying inside its own triangle.
        ItemList<SpatialNode> reflex = getReflexNodes(polygons.get_Item(nearest.depth));
        for (int i = reflex.size() - 1; i >= 0; i--) {
            if (ObjectUtils.areEqual(reflex.get_Item(i).getPoint(), p.getPoint())) {
                reflex.removeAt(i);
                break;
            }

        }

        Vector3D start = holeNode.getPoint();
        Vector3D dest = nearest.nearestPoint;
        Vector3D dest2 = p.getPoint();
        ItemList<SpatialNode> inside = new ItemList<SpatialNode>();
        // Swaps the last two corners so that the triangle passed to isInsideTriangle is not of
        // orientation -1.
        if (AngleCalculator.orientation(start, dest, dest2, this.normal) == -1) {
            Vector3D t = dest;
            dest = dest2;
            dest2 = t;
        }

        Iterator<SpatialNode> iterator = reflex.iterator();
        try {
            while (iterator.hasNext()) {
                SpatialNode node = iterator.next();
                if (AngleCalculator.isInsideTriangle(start, dest, dest2, node.getPoint(), this.normal)) {
                    inside.addItem(node);
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // No reflex vertex blocks the direct segment, so p itself is used.
        if (inside.size() == 0) {
            return p;
        }

        return findClosestBridge(inside, start, entering);
    }

    /**
     * Returns the vertex whose direction from start is most parallel to entering, in either
     * direction, because the rank is a squared cosine.
     */
    private SpatialNode findClosestBridge(ItemList<SpatialNode> insideVertices, Vector3D start, Vector3D entering) {
        double bestRank = -Double.MAX_VALUE;
        SpatialNode bestVertex = null;
        Iterator<SpatialNode> iterator = insideVertices.iterator();
        try {
            while (iterator.hasNext()) {
                SpatialNode node = iterator.next();
                Vector3D a = entering, b = Vector3D.subtract(node.getPoint(), start);
                // The rank equals |a|²cos²θ, so the distance cancels out. Example: with a=(1,0,0),
                // b=(3,4,0) gives 9/25 = 0.36 and b=(4,3,0) gives 16/25 = 0.64, so the second
                // wins. A vertex at start gives 0/0 = NaN, which never beats bestRank.
                double rank = Vector3D.dot(a, b) * Vector3D.dot(a, b) / Vector3D.dot(b, b);
                if (rank > bestRank) {
                    bestRank = rank;
                    bestVertex = node;
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return bestVertex;
    }

    /**
     * Returns the nearest edge hit by the ray over all loops except the hole itself, together with
     * the loop index and the hit point.
     */
    private NearestSearchState findBridgeCandidate(SpatialNode holeNode, ItemList<VertexRing> polygons, int skipIndex, Vector3D tangent) {
        NearestSearchState best = new NearestSearchState();
        for (int i = 0; i < polygons.size(); i++) {
            // Skips the hole's own loop, so the ray cannot be stopped by the hole's own edges.
            if (i != skipIndex) {
                Iterator<SpatialNode> iterator = polygons.get_Item(i).getNodes().iterator();
                try {
                    while (iterator.hasNext()) {
                        SpatialNode node = iterator.next();
                        Vector3D[] hit_ref = {null};
                        double[] dist_ref = {0};
                        boolean intersects = AngleCalculator.intersectRay(hit_ref, dist_ref, holeNode.getPoint(), tangent, node.getPoint(), node.rightChild.getPoint(), tangent);
                        Vector3D hit = hit_ref[0];
                        double dist = dist_ref[0];
                        if (intersects) {
                            // For hits at equal distance within epsilon, such as a shared vertex
                            // of two edges, the later edge wins only when the hole vertex lies on
                            // its positive side.
                            if (MathUtils.abs(dist - best.minDistance) < epsilon) {
                                if (AngleCalculator.orientation(node.getPoint(), node.rightChild.getPoint(), holeNode.getPoint(), this.normal) == 1) {
                                    best.minDistance = dist;
                                    best.nearestNode = node;
                                    best.depth = i;
                                    best.nearestPoint = hit;
                                }

                            } else if (dist < best.minDistance) {
                                best.minDistance = dist;
                                best.nearestNode = node;
                                best.depth = i;
                                best.nearestPoint = hit;
                            }

                        }

                    }
                } finally {
                    if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }

            }

        }

        return best;
    }

    /**
     * Scores every node by cornerAngle against the fixed points head and head.rightChild, and
     * keeps the first node with the highest score.
     */
    private SpatialNode findBestEar(VertexRing ringLoop) {
        double bestAngle = -1;
        SpatialNode nearestVertex = null;
        Vector3D leftPoint = ringLoop.head.getPoint();
        Vector3D rightPoint = ringLoop.head.rightChild.getPoint();
        Iterator<SpatialNode> iterator = ringLoop.getNodes().iterator();
        try {
            while (iterator.hasNext()) {
                SpatialNode node = iterator.next();
                double angle = AngleCalculator.cornerAngle(leftPoint, rightPoint, node.getPoint());
                if (angle > bestAngle) {
                    nearestVertex = node;
                    bestAngle = angle;
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // Falls back to head when the ring is empty or every angle is below epsilon, that is, when
        // all points lie along the first edge.
        if (nearestVertex == null || bestAngle < epsilon) {
            nearestVertex = ringLoop.head;
        }

        return nearestVertex;
    }

    /**
     * True if any reflex point other than the three corners lies inside the triangle.
     */
    private boolean containsAnyPoint(Vector3D leftVertex, Vector3D triVertex, Vector3D rightVertex, ItemList<SpatialNode> reflex) {
        Iterator<SpatialNode> iterator = reflex.iterator();
        try {
            while (iterator.hasNext()) {
                SpatialNode p = iterator.next();
                // The corners are excluded by reference identity, not by equals. Because buildRing
                // and connectHole reuse one Vector3D instance per coordinate, duplicate nodes at a
                // corner are also excluded.
                if (( ( p.getPoint() != leftVertex ) && ( p.getPoint() != triVertex ) && ( p.getPoint() != rightVertex ) && AngleCalculator.isInsideTriangle(leftVertex, triVertex, rightVertex, p.getPoint(), this.normal) ) ) {
                    return true;
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return false;
    }

    /**
     * Orientation 0 counts as reflex here, so collinear vertices also block ears.
     */
    private ItemList<SpatialNode> getReflexNodes(VertexRing ring) {
        ItemList<SpatialNode> result = new ItemList<SpatialNode>();
        Iterator<SpatialNode> iterator = ring.getNodes().iterator();
        try {
            while (iterator.hasNext()) {
                SpatialNode node = iterator.next();
                if (AngleCalculator.orientation(node.leftChild.getPoint(), node.getPoint(), node.rightChild.getPoint(), this.normal) != 1) {
                    result.addItem(node);
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return result;
    }

    /**
     * Indices wrap over the whole list passed in, so neighbours are taken across its start and
     * end.
     */
    private static ItemList<Vector3D> computeVertexNormals(ItemList<Vector3D> vertices) {
        ItemList<Vector3D> normals = new ItemList<Vector3D>();
        for (int i = 0; i < vertices.size(); i++) {
            Vector3D prev = vertices.get_Item((i - 1 + vertices.size()) % vertices.size());
            Vector3D curr = vertices.get_Item(i);
            Vector3D next = vertices.get_Item((i + 1) % vertices.size());
            // The cross product of the two edge vectors is zero at collinear or repeated points.
            normals.addItem(Vector3D.cross(Vector3D.subtract(prev, curr), Vector3D.subtract(next, curr)));
        }

        return normals;
    }

    /**
     * Arithmetic mean, which normalizePolygon uses as an average direction of the vertex normals.
     */
    private static Vector3D computeCentroid(ItemList<Vector3D> vertices) {
        Vector3D sum = new Vector3D();
        for (int i = 0; i < vertices.size(); i++) {
            sum = Vector3D.add(sum, vertices.get_Item(i));
        }

        return Vector3D.divide(sum, vertices.size());
    }

    /**
     * Keeps order and length, replacing each point that has an entry in pointMap and passing the
     * others through unchanged.
     */
    public static ItemList<Vector3D> remapPoints(ItemList<Vector3D> source, Dictionary2<Vector3D, Vector3D> pointMap) {
        ItemList<Vector3D> remapped = new ItemList<Vector3D>();
        for (int i = 0; i < source.size(); i++) {
            Vector3D p = source.get_Item(i);
            Vector3D[] inPlace = {null};
            boolean found = pointMap.tryGetValue(p, inPlace);
            Vector3D np = inPlace[0];
            if (found) {
                remapped.add(np);
            } else {
                remapped.addItem(p);
            }

        }

        return remapped;
    }

    /**
     * Expects a non-empty outline and a non-null holes list. The returned map holds only points
     * that projectPoint changed; for example, a planar input leaves it empty.
     */
    public static Pair<ItemList<Vector3D>, ItemList<ItemList<Vector3D>>> normalizePolygon(ItemList<Vector3D> outline, ItemList<ItemList<Vector3D>> holes, Dictionary2<Vector3D, Vector3D>[] outMap) {
        outMap[0] = new Dictionary2<Vector3D, Vector3D>();
        ItemList<Vector3D> verticeList = new ItemList<Vector3D>();
        verticeList.addRange(outline);
        Iterator<ItemList<Vector3D>> iterator = holes.iterator();
        try {
            while (iterator.hasNext()) {
                ItemList<Vector3D> hole = iterator.next();
                verticeList.addRange(hole);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        ItemList<Vector3D> normals = computeVertexNormals(verticeList);
        // Normals are not scaled before averaging, so corners with longer edges weigh more.
        Vector3D normal = computeCentroid(normals);
        // Takes the actual vertex normal closest in angle to the average; on ties the earlier one
        // is kept.
        Vector3D dom = normals.get_Item(0);
        double progress = normals.get_Item(0).angleTo(normal);
        for (int i = 1; i < normals.size(); i++) {
            double p = normals.get_Item(i).angleTo(normal);
            if (p < progress) {
                progress = p;
                dom = normals.get_Item(i);
            }

        }

        // A near-zero normal gives no plane to project onto, so the input lists are returned
        // themselves, not copies, with an empty map.
        if (( MathUtils.abs(dom.getX()) < epsilon ) && ( MathUtils.abs(dom.getY()) < epsilon ) && ( MathUtils.abs(dom.getZ()) < epsilon )) {
            return new Pair<ItemList<Vector3D>, ItemList<ItemList<Vector3D>>>(outline, holes);
        }

        // The first outline point is the reference point for every projection, holes included.
        Vector3D O = outline.get_Item(0);
        ItemList<Vector3D> patchedOutline = new ItemList<Vector3D>();
        for (int i = 0; i < outline.size(); i++) {
            Vector3D projection = outline.get_Item(i).projectPoint(dom, O);
            patchedOutline.addItem(projection);
            // Only moved points are mapped, which lets remapPoints pass unmoved ones through.
            if (! outline.get_Item(i).equals(projection)) {
                outMap[0].set_Item(outline.get_Item(i), projection);
            }

        }

        ItemList<ItemList<Vector3D>> patchedHoles = new ItemList<ItemList<Vector3D>>();
        Iterator<ItemList<Vector3D>> holesIterator = holes.iterator();
        try {
            while (holesIterator.hasNext()) {
                ItemList<Vector3D> hole = holesIterator.next();
                ItemList<Vector3D> patchedHole = new ItemList<Vector3D>();
                for (int i = 0; i < hole.size(); i++) {
                    Vector3D projection = hole.get_Item(i).projectPoint(dom, O);
                    patchedHole.addItem(projection);
                    if (! hole.get_Item(i).equals(projection)) {
                        outMap[0].set_Item(hole.get_Item(i), projection);
                    }

                }

                patchedHoles.addItem(patchedHole);
            }
        } finally {
            if (TypeUtils.isInstanceOf(holesIterator, Disposable.class))
                ((Disposable) holesIterator).dispose();
        }

        return new Pair<ItemList<Vector3D>, ItemList<ItemList<Vector3D>>>(patchedOutline, patchedHoles);
    }
}
