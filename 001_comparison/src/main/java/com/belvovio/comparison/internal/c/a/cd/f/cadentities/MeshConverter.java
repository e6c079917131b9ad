/*
 * Turns a mesh entity into drawing geometry in two ways. The wireframe path projects every vertex
 * with the renderer's transform and joins the vertex pairs named by the edge list as line subpaths
 * of one dashed path. The bounding-box path transforms face vertices with the insert-chain matrix,
 * groups faces whose rounded normals match and whose points stay on a common plane, and returns
 * one convex outline per group. Each outline comes from flattening a group onto a 2D basis in its
 * plane, gift-wrapping the 2D points and mapping the hull points back to their 3D originals.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.api.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.core.api.cad.engine.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.core.api.cad.runtime.system.collections.Dictionary;
import com.belvovio.comparison.internal.core.api.cad.runtime.system.collections.KeyValuePair;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/// <summary>
/// Mesh converter
/// </summary>
public class MeshConverter extends CadEntityHandlerBase {

    /**
     * The casts to CadMesh in the other methods assume that the entity passed in is of this type.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.MESH;
    }

    @Override
    public PathElement buildGraphics(CadEntityBase cadEntity, CadImageRenderer renderer, DimensionParams dimParams) {
        final CadMesh mesh = (CadMesh) cadEntity;
        // Vertices come back in vertex-list order, so the edge indexes below address this list
        // directly.
        ItemList<Vector3D> meshPoints = this.getBounds(cadEntity, renderer);
        CompositePath compositePath = DashPatterns.createDashedPath(dimParams, mesh.getLineTypeName(), mesh.getLayerName(), mesh.getLineScale(), renderer);
        // the edge list holds pairs of vertex indexes
        for (int i = 0; i < mesh.getEdgeList().size(); i += 2) {
            final Subpath subpath = Subpath.fromLine(meshPoints.get_Item(mesh.getEdgeList().get_Item(i)),
                    meshPoints.get_Item(mesh.getEdgeList().get_Item(i + 1)));
            compositePath.addChild(subpath);
        }
        return compositePath;
    }

    /**
     * Projects each mesh vertex through the renderer's current transform and view parameters into
     * a new list, keeping the vertex order so that buildGraphics can index it with edge-list
     * values.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase cadEntity, CadImageRenderer renderer) {
        final CadMesh mesh = (CadMesh) cadEntity;
        final Transform2 transform = renderer.getTransform();
        ItemList<Vector3D> mafVertices = new ItemList<Vector3D>();
        for (int i = 0; i < mesh.getVertexList().size(); i++) {
            Cad3DPoint point = mesh.getVertexList().get_Item(i);
            mafVertices.addItem(PointTransformer.projectPoint(new HomogeneousPoint(point.getX(), point.getY(), point.getZ()),
                    transform, null, renderer.getViewParameters()));
        }
        return mafVertices;
    }

    /**
     * The three dictionaries share one group key: normals holds the group's rounded face normal,
     * hullVectors its accumulated 3D points and activeIndexes the vertex indexes already in it.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase cadEntity, CadImageRenderer renderer) {
        final CadMesh mesh = (CadMesh) cadEntity;
        // Face points use the insert-chain matrix and transformPoint rather than the projection
        // used by getBounds, so the outlines stay in that space.
        final Transform2 matrix = CadViewTransforms.buildInsertChainMatrix(renderer);
        final int digitsAfterDecimalPoint = 6;
        final ItemList<Vector3D[]> geometry = new ItemList<Vector3D[]>();
        final Dictionary<Integer, /*Normal vector*/Vector3D> normals
                = new Dictionary<Integer, /*Normal vector*/Vector3D>();
        final Dictionary<Integer, ItemList<Vector3D>> hullVectors
                = new Dictionary<Integer, ItemList<Vector3D>>();
        final Dictionary<Integer, ItemList<Integer>> activeIndexes
                = new Dictionary<Integer, ItemList<Integer>>();
        int groupId = 0; /*grouping id*/
        // the face list holds, per face, its vertex count followed by that many vertex indexes
        for (int i = 0; i < mesh.getSizeOfFaceList(); i++) {
            final int sizeOfFace = mesh.getFaceList().get_Item(i);
            final Vector3D[] points = new Vector3D[sizeOfFace];
            final ItemList<Integer> faceIndexes = new ItemList<Integer>();
            for (int index = 0; index < sizeOfFace; index++) {
                faceIndexes.addItem(mesh.getFaceList().get_Item(index + i + 1));
                final Cad3DPoint facePoint = mesh.getVertexList().get_Item(mesh.getFaceList().get_Item(index + i + 1));
                points[index] = PointTransformer.transformPoint(new HomogeneousPoint(facePoint.getX(), facePoint.getY(), facePoint.getZ()),
                        matrix, null, renderer.getViewParameters());
            }
            // Fewer than three points cannot give a normal, so such faces are skipped, still
            // advancing i past their indexes.
            if (sizeOfFace < 3) {
                i += sizeOfFace;
                continue;
            }
            // The normal is the cross product of the two edges meeting at the second point and is
            // not normalized, so faces with the same orientation but different edge lengths get
            // different normals and fall into different groups.
            Vector3D normal = Vector3D.cross(Vector3D.subtract(points[0], points[1]), Vector3D.subtract(points[2], points[1]));

            // A NaN in any component makes the normal unusable, so the face is skipped like a
            // degenerate one.
            if (NumberUtils.isNaN(normal.getX()) || NumberUtils.isNaN(normal.getY()) || NumberUtils.isNaN(normal.getZ())) {
                i += sizeOfFace;
                continue;
            }

            // Rounding to six decimals lets normals that differ only by floating-point noise
            // compare equal in the containsValue lookup below.
            normal.setX(MathUtils.round(normal.getX(), digitsAfterDecimalPoint));
            normal.setY(MathUtils.round(normal.getY(), digitsAfterDecimalPoint));
            normal.setZ(MathUtils.round(normal.getZ(), digitsAfterDecimalPoint));

            // A zero normal defines no plane, so the face is dropped.
            if (normal.getX() == 0 && normal.getY() == 0 && normal.getZ() == 0) {
                i += sizeOfFace;
                continue;
            }

            if (normals.containsValue(normal))
            {
                // When several groups share this normal, the loop leaves the key of the last one
                // that matches.
                int indexInHV = 0;
                Iterator<KeyValuePair<Integer, Vector3D>> iterator = normals.iterator();
                try {
                    while (iterator.hasNext()) {
                        final KeyValuePair<Integer, Vector3D> kvPair = iterator.next();
                        if(kvPair.getValue().equals(normal)) indexInHV = kvPair.getKey();
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                // Each vertex not already in the group is tested against the group's three most
                // recently added points. A vertex on that plane joins the group, while any other
                // starts a new group keyed normals.size() + 1 holding the whole face; indexInHV is
                // not updated, so later vertices are still tested against the first group.
                for (int index = 0; index < faceIndexes.size(); index++) {
                    final ItemList<Integer> groupIndexes = activeIndexes.get_Item(indexInHV);
                    if (groupIndexes.containsItem(faceIndexes.get_Item(index))) continue;
                    if (hullVectors.get_Item(indexInHV).size() < 3) continue;
                    if (isCoplanar(hullVectors.get_Item(indexInHV).get_Item(hullVectors.get_Item(indexInHV).size() - 1),
                            hullVectors.get_Item(indexInHV).get_Item(hullVectors.get_Item(indexInHV).size() - 2),
                            hullVectors.get_Item(indexInHV).get_Item(hullVectors.get_Item(indexInHV).size() - 3),
                            points[index])) {
                        hullVectors.get_Item(indexInHV).addItem(points[index]);
                        activeIndexes.get_Item(indexInHV).addItem(faceIndexes.get_Item(index));
                    } else {
                        groupId = normals.size() + 1;
                        normals.addItem(groupId, normal);
                        hullVectors.addItem(groupId, new ItemList<Vector3D>(ArrayUtils.asIterable(points)));
                        activeIndexes.addItem(groupId, faceIndexes);
                    }
                }
            } else {
                // A normal not seen before always starts its own group with all of the face's
                // points and indexes.
                groupId++;
                normals.addItem(groupId, normal);
                hullVectors.addItem(groupId, new ItemList<Vector3D>(ArrayUtils.asIterable(points)));
                activeIndexes.addItem(groupId, faceIndexes);
            }
            // Together with the loop's own increment this moves i past the face's indexes onto the
            // next count: for the list 3,0,1,2,4,... the face at i = 0 reads entries 1 to 3, then
            // i becomes 3 and then 4.
            i += sizeOfFace;
        }

        // Each group becomes one outline; groups whose hull comes back empty are left out.
        Iterator<KeyValuePair<Integer, Vector3D>> iterator = normals.iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair<Integer, Vector3D> kvPair = iterator.next();
                int groupIndex = kvPair.getKey();
                Vector3D normal = kvPair.getValue();
                final Vector3D[] points = getHullVertices(hullVectors.get_Item(groupIndex), normal);
                if(points.length > 0) {
                    geometry.addItem(points);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return geometry;
    }

    /**
     * Builds the plane through extremeBottomLeft spanned by the other two points, with (a, b, c)
     * the cross product of the two edge vectors and d chosen so that the first point satisfies it,
     * then plugs the trial point in. The value is not divided by the normal's length, so the
     * tolerance of about 1e-4 scales with it: for (0,0,0), (1,0,0), (0,1,0) the plane is z = 0 and
     * (5, 5, 0.00005) gives 0.00005 and passes. Collinear points give an all-zero plane, which
     * accepts any trial point.
     */
    private static boolean isCoplanar(Vector3D extremeBottomLeft, Vector3D rightVector,
                                      Vector3D leftVector, Vector3D trialPoint) {
        double v1x = rightVector.getX() - extremeBottomLeft.getX();
        double v1y = rightVector.getY() - extremeBottomLeft.getY();
        double v1z = rightVector.getZ() - extremeBottomLeft.getZ();
        double v2x = leftVector.getX() - extremeBottomLeft.getX();
        double v2y = leftVector.getY() - extremeBottomLeft.getY();
        double v2z = leftVector.getZ() - extremeBottomLeft.getZ();

        double a = v1y * v2z - v2y * v1z;
        double b = v2x * v1z - v1x * v2z;
        double c = v1x * v2y - v1y * v2x;
        double d = -a * extremeBottomLeft.getX() - b * extremeBottomLeft.getY() - c * extremeBottomLeft.getZ();

        double value = a * trialPoint.getX() + b * trialPoint.getY() + c * trialPoint.getZ() + d;
        return MathUtils.abs(value) < 9.999999747378752e-05;
    }

    /**
     * Flattens a group into its plane: the x axis runs from the second point toward the first, the
     * y axis is the cross product of that axis with the normal, and each point's coordinates are
     * its dot products with the two axes. The hull is found in 2D and each hull point is mapped
     * back through indexOf, so when two points flatten to equal coordinates the first one's 3D
     * position is returned. At least two points are needed.
     */
    private Vector3D[] getHullVertices(ItemList<Vector3D> vectors, Vector3D normal) {
        ItemList<Vector3D> vectors2D = new ItemList<Vector3D>();

        Vector3D xAxis = Vector3D.normalize(Vector3D.subtract(vectors.get_Item(0), vectors.get_Item(1)));
        Vector3D yAxis = Vector3D.normalize(Vector3D.cross(xAxis, normal));

        for (int i = 0; i < vectors.size(); i++) {
            final double x = Vector3D.dot(vectors.get_Item(i), xAxis);
            final double y = Vector3D.dot(vectors.get_Item(i), yAxis);
            vectors2D.addItem(new Vector3D(x, y));
        }

        ItemList<Vector3D> hullPoints = convexHull(vectors2D);

        Vector3D[] geometry = new Vector3D[hullPoints.size()];

        for (int i = 0; i < hullPoints.size(); i++) {
            geometry[i] = vectors.get_Item(vectors2D.indexOf(hullPoints.get_Item(i)));
        }
        return geometry;
    }

    /**
     * Compares the 2D cross product of m1→m2 and m1→m3 with zero; findExtremePoint treats -1, a
     * negative product, as m3 lying clockwise of the m1→m2 direction and 0 as the three points
     * being collinear.
     */
    private static int orientation(Vector3D m1, Vector3D m2, Vector3D m3) {
        int orientation = NumberUtils.compare((m2.getX() - m1.getX()) * (m3.getY() - m1.getY()) -
                (m3.getX() - m1.getX()) * (m2.getY() - m1.getY()),
                0.0);
        return orientation;
    }

    private static double squaredDistance(Vector3D m1, Vector3D m2) {
        double dx = m2.getX() - m1.getX();
        double dy = m2.getY() - m1.getY();
        return dx * dx + dy * dy;
    }

    /**
     * One gift-wrapping step: the candidate starts at m1 itself, so the first point at nonzero
     * distance replaces it; after that any point clockwise of m1→candidate, or collinear and
     * farther away, replaces it. No point ends up clockwise of the result, so repeated calls walk
     * the hull counter-clockwise. From (0,0) over (1,0) and (0,1), (1,0) is taken and (0,1) is
     * kept out because its cross product is 1.
     */
    public static Vector3D findExtremePoint(ItemList<Vector3D> vectors, Vector3D m1) {
        Vector3D m2 = m1;
        Iterator<Vector3D> iterator = vectors.iterator();
        try {
            while (iterator.hasNext()) {
                final Vector3D m3 = iterator.next();
                int o = orientation(m1, m2, m3);
                if (o == -1 || o == 0 && squaredDistance(m1, m3) > squaredDistance(m1, m2)) m2 = m3;
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return m2;
    }

    /**
     * Finds the start point in one pass, then keeps appending findExtremePoint's answer for the
     * latest hull point until that answer equals the start. The loop bound grows with result, so
     * the loop ends once nothing more is added. An empty input gives an empty result and a single
     * point gives just that point; the square (0,0), (1,0), (1,1), (0,1) yields those four points
     * in that order.
     */
    public static ItemList<Vector3D> convexHull(ItemList<Vector3D> vectors) {
        ItemList<Vector3D> result = new ItemList<Vector3D>();

        Iterator<Vector3D> iterator = vectors.iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D v = iterator.next();
                // The start point is the leftmost, and the lowest among equal x values.
                if (result.size() == 0) {
                    //Initialize the result array
                    result.addItem(v);
                } else if (result.get_Item(0).getX() > v.getX()) {
                    //Keep the leftmost point
                    result.set_Item(0, v);
                } else if (result.get_Item(0).getX() == v.getX()
                        && result.get_Item(0).getY() > v.getY()) {
                    //Keep the lowest of the leftmost points
                    result.set_Item(0, v);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        //Extend the hull from the first point until it wraps back
        for (int i = 0; i < result.size(); i++) {
            Vector3D p1 = result.get_Item(i);
            Vector3D p2 = findExtremePoint(vectors, p1);
            if (!p2.equals(result.get_Item(0))) result.addItem(p2);
        }

        return result;
    }
}
