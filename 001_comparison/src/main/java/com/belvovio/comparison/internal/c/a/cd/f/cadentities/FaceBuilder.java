/*
 * Turns a surface entity's B-rep data into drawable paths and point sets. buildFaces walks the
 * surface's faces, edges and curves, emits one line subpath per traced edge or face link plus one
 * polyline per sampled curve, and tags the result as a face. collectFacePoints follows the same
 * branches but gathers projected points into a single array. Both append raw points to the
 * entity's mesh data when it exists, so repeated calls keep adding to that list. Without mesh
 * data, buildFaces traces edges into a corner grid and, if isoline settings exist, lays U and V
 * isolines across it. Before that, it reshapes three-, four- and six-corner outlines and clips
 * each isoline to the outline.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.generic.enumerators.IntEnumerator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.geometry.RendererTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.EntityRendererRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.surfaces.SurfaceEntity;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.system.NumberConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.topology.EdgeRecord;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.topology.EllipseCurveRef;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.topology.Face2;
import com.belvovio.comparison.internal.cad.brep.topology.Point2;
import com.belvovio.comparison.internal.cad.brep.topology.Surface2;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.topology.SurfaceEdge;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.transforms.Transform2;
import com.belvovio.comparison.internal.shaded.vendor.cad.drawing.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

import java.util.Iterator;

/**
 * Contour builder for surface entities. Both overrides cast the entity to SurfaceEntity without a
 * check, so any other entity type throws. getTolerance, computeCornerGrid and toSubpath are
 * inherited from BaseContourBuilder.
 */
public class FaceBuilder extends BaseContourBuilder {

    /**
     * The result is built on one CompositePath in three stages: faces or edges, then non-periodic
     * curves, then the kind property. A null surface skips both geometry stages and yields an
     * empty path that is still tagged as a face.
     */
    @Override
    public CompositePath buildFaces(CadObjectRecord entity, Dictionary2<Integer, CadObjectRecord> dict, Transform2 matr, Transform2 detMatr, Surface2 surface, CadImageRenderer scaleTool, DimensionParams dimensions, QualityLevel quality) {
        SurfaceEntity surfaceEntity = (SurfaceEntity) entity;
        CompositePath cpath = new CompositePath();
        // An existing surface with no faces skips straight to the curve stage below.
        if (surface != null && surface.getFaces().size() > 0) {
            // The presence of mesh data selects the strategy. With it, faces are linked one by one
            // or edges are drawn. Without it, edges are traced into a corner grid that can carry
            // isolines.
            if (surfaceEntity.getMeshData() != null) {
                // The flag survives only if no face has a deviation whose magnitude is below the
                // tolerance. With a tolerance of 0.1, deviations of 0.2 and -0.3 keep it true. One
                // face at 0.05 clears it and stops the scan.
                boolean allTrackingHolesLoops = true;
                for (int i = 0; i < surface.getFaces().size(); i++) {
                    if (MathUtils.abs(surface.getFaces().get_Item(i).getDeviation()) < getTolerance()) {
                        allTrackingHolesLoops = false;
                        break;
                    }
                }
                if (allTrackingHolesLoops) {
                    for (int i = 0; i < surface.getFaces().size(); i++) {
                        // Each face is handed to the renderer the registry returns for it, with no
                        // dictionary and no dimensions, and that output becomes a child path. The
                        // face's boundary points then go into the mesh data in face order.
                        cpath.addChild(EntityRendererRegistry.getRenderer(surface.getFaces().get_Item(i)).buildFaces(surface.getFaces().get_Item(i), null, matr, detMatr, surface, scaleTool, null, quality));
                        surfaceEntity.getMeshData().items.addRange(surface.getFaces().get_Item(i).getBoundaryPoints());
                    }
                } else {
                    // When the face and point counts differ, each face is linked on its own. Equal
                    // counts fall through to plain edge tracing instead.
                    if (surface.getFaces().size() != surface.getPoints().size()) {
                        Point2 point;
                        for (int i = 0; i < surface.getFaces().size(); i++) {
                            Face2 face = surface.getFaces().get_Item(i);

                            // A face whose edge has points on both coedges is drawn as that single
                            // edge and skips the normal-direction search. A null anywhere in that
                            // chain sends the face to the search instead.
                            if (face.getEdge() != null && face.getEdge().getStartCoedge() != null && face.getEdge().getEndCoedge() != null) {
                                if (face.getEdge().getStartCoedge().getPoint() != null && face.getEdge().getEndCoedge().getPoint() != null) {
                                    HomogeneousPoint start = new HomogeneousPoint(face.getEdge().getStartCoedge().getPoint().getX(), face.getEdge().getStartCoedge().getPoint().getY(), face.getEdge().getStartCoedge().getPoint().getZ());
                                    HomogeneousPoint end = new HomogeneousPoint(face.getEdge().getEndCoedge().getPoint().getX(), face.getEdge().getEndCoedge().getPoint().getY(), face.getEdge().getEndCoedge().getPoint().getZ());
                                    Subpath subpath = new Subpath();
                                    cpath.addChild(subpath);
                                    subpath.addLine(PointTransformer.transformPoint(start, matr, detMatr, quality), PointTransformer.transformPoint(end, matr, detMatr, quality));
                                    if (surfaceEntity.getMeshData() != null) {
                                        surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(start, quality));
                                        surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(end, quality));
                                    }

                                    continue;
                                }
                            }

                            // The search looks along the face normal: a target counts when the
                            // unit vector from the face position to it nearly equals the unit
                            // normal. For a face at (0,0,0) with normal (0,0,2), a face at (0,0,5)
                            // gives direction (0,0,1) and matches, while one at (1,0,5) does not.
                            HomogeneousPoint normal = face.getNormal().normalize();

                            boolean isTrackingHole = false;

                            // The position is narrowed to float before the membership test against
                            // the surface's point list, so the test compares float coordinates.
                            point = new Point2();
                            point.setX((float) face.getPosition().getX());
                            point.setY((float) face.getPosition().getY());
                            point.setZ((float) face.getPosition().getZ());

                            // A face whose position is not among the surface points produces no
                            // segment and no mesh data.
                            if (surface.getPoints().containsItem(point)) {
                                // Every other face lying along the normal gets its own segment.
                                // The loop does not stop at the first match, so several segments
                                // can start at one face.
                                for (int j = 0; j < surface.getFaces().size(); j++) {
                                    if (i == j) continue;
                                    Face2 face2 = surface.getFaces().get_Item(j);
                                    HomogeneousPoint currVector = new HomogeneousPoint(face2.getPosition().getX() - face.getPosition().getX(), face2.getPosition().getY() - face.getPosition().getY(), face2.getPosition().getZ() - face.getPosition().getZ(), 1).normalize();
                                    if (currVector.nearlyEquals(normal)) {
                                        HomogeneousPoint start = face.getPosition().toAffine();
                                        HomogeneousPoint end = face2.getPosition().toAffine();
                                        Subpath subpath = new Subpath();
                                        cpath.addChild(subpath);
                                        subpath.addLine(PointTransformer.transformPoint(start, matr, detMatr, quality), PointTransformer.transformPoint(end, matr, detMatr, quality));
                                        isTrackingHole = true;

                                        if (surfaceEntity.getMeshData() != null) {
                                            surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(start, quality));
                                            surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(end, quality));
                                        }
                                    }

                                }

                                // The surface points are searched only when no face lies along the
                                // normal. Here the first point found in the normal direction ends
                                // the search, giving at most one segment.
                                if (!isTrackingHole) {
                                    for (int j = 0; j < surface.getPoints().size(); j++) {
                                        HomogeneousPoint currVector = new HomogeneousPoint(surface.getPoints().get_Item(j).getX() - face.getPosition().getX(), surface.getPoints().get_Item(j).getY() - face.getPosition().getY(), surface.getPoints().get_Item(j).getZ() - face.getPosition().getZ(), 1);
                                        point = new Point2();
                                        point.setX((float) face.getPosition().getX());
                                        point.setY((float) face.getPosition().getY());
                                        point.setZ((float) face.getPosition().getZ());
                                        if (surface.getPoints().containsItem(point)) {
                                            if (currVector.normalize().nearlyEquals(normal)) {
                                                HomogeneousPoint start = face.getPosition().toAffine();
                                                HomogeneousPoint end = new HomogeneousPoint(surface.getPoints().get_Item(j).getX(), surface.getPoints().get_Item(j).getY(), surface.getPoints().get_Item(j).getZ(), 1);
                                                Subpath subpath = new Subpath();
                                                cpath.addChild(subpath);
                                                subpath.addLine(PointTransformer.transformPoint(start, matr, detMatr, quality), PointTransformer.transformPoint(end, matr, detMatr, quality));
                                                if (surfaceEntity.getMeshData() != null) {
                                                    surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(start, quality));
                                                    surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(end, quality));
                                                }
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        // With equal face and point counts, edges are drawn through
                        // traceEdgesWithFaces, which adds one line subpath per traced edge to
                        // cpath. No corner grid or isolines are built on this branch.
                        ItemList<HomogeneousPoint> pathUnsorted = new ItemList<HomogeneousPoint>();
                        ItemList<Vector3D> cornersUnsorted = new ItemList<Vector3D>();
                        {
                            // Single-element arrays act as out parameters: traceEdgesWithFaces
                            // reads and writes element 0, and the values are read back from it
                            // afterwards.
                            ItemList<HomogeneousPoint>[] pathUnsortedRef = new ItemList[]{pathUnsorted};
                            ItemList<Vector3D>[] cornersUnsortedRef = new ItemList[]{cornersUnsorted};
                            CompositePath[] cpathRef = new CompositePath[]{cpath};

                            traceEdgesWithFaces(surface.getEdges(), matr, detMatr, dict, scaleTool, quality, pathUnsortedRef, cornersUnsortedRef, cpathRef);

                            pathUnsorted = pathUnsortedRef[0];
                            cornersUnsorted = cornersUnsortedRef[0];
                            cpath = cpathRef[0];
                        }
                    }

                }


            } else {
                // Edges are traced first because their deduplicated model points and transformed
                // corners are the inputs to computeCornerGrid.
                ItemList<HomogeneousPoint> pathUnsorted = new ItemList<HomogeneousPoint>();
                ItemList<Vector3D> cornersUnsorted = new ItemList<Vector3D>();
                {
                    ItemList<HomogeneousPoint>[] pathUnsortedRef = new ItemList[]{pathUnsorted};
                    ItemList<Vector3D>[] cornersUnsortedRef = new ItemList[]{cornersUnsorted};
                    CompositePath[] cpathRef = new CompositePath[]{cpath};

                    traceEdgesWithFaces(surface.getEdges(), matr, detMatr, dict, scaleTool, quality, pathUnsortedRef, cornersUnsortedRef, cpathRef);

                    pathUnsorted = pathUnsortedRef[0];
                    cornersUnsorted = cornersUnsortedRef[0];
                    cpath = cpathRef[0];
                }

                // computeCornerGrid returns the corner array and stores into cornerIndicesRef[0]
                // the indices that buildIsolineGrid uses to pick matching surface points. The
                // boolean passed to it says whether isoline settings exist.
                int[][] cornerIndicesRef = new int[][]{null};
                Vector3D[] corners = computeCornerGrid(pathUnsorted, cornersUnsorted, surfaceEntity.getIsolineSettings() != null, cornerIndicesRef);
                int[] cornerIndices = cornerIndicesRef[0];

                // Isolines are appended after the edge subpaths, so they follow them among cpath's
                // children.
                if (surfaceEntity.getIsolineSettings() != null) {
                    cpath.addChildren(buildIsolineGrid(surfaceEntity, matr, detMatr, surface, scaleTool, corners, cornerIndices, quality).toArray(new PathElement[0]));
                }
            }
        }

        // Curves are processed whichever face branch ran, including when the surface has no faces.
        if (surface != null && surface.getCurves().size() > 0) {
            Iterator iterator = surface.getCurves().iterator();
            try {
                while (iterator.hasNext()) {
                    EllipseCurveRef curve = (EllipseCurveRef) iterator.next();
                    // Periodic curves only add their pcurves to the mesh data and contribute no
                    // subpath.
                    if (curve.isPeriodic()) {
                        if (surfaceEntity.getMeshData() != null) {
                            surfaceEntity.getMeshData().items.addRange(curve.getPcurves());
                        }
                        continue;
                    }
                    // Each non-periodic curve object is stamped with the entity's type name before
                    // sampling; the curve itself is changed.
                    curve.setType(surfaceEntity.getTypeName());
                    // The ellipse given by radius, ratio, centre, major vector and normal is
                    // sampled from the start to the end angle, with 360 as the step argument.
                    HomogeneousPoint[] pts = CurveGeometry.sampleCurveSteps(curve.getRadius(), curve.getRatio(), curve.getCenter(),
                            curve.getMajorVector(), curve.getNormal(), curve.getStartAngle(), curve.getEndAngle(), 360);
                    Vector3D[] ptsVector = new Vector3D[pts.length];
                    for (int i = 0; i < pts.length; i++) {
                        // Samples go through the same matr and detMatr transform as the edge
                        // lines, so curves and edges share one coordinate space.
                        ptsVector[i] = PointTransformer.transformPoint(pts[i], matr, detMatr, quality);
                    }

                    if (surfaceEntity.getMeshData() != null) {
                        surfaceEntity.getMeshData().items.addRange(ArrayUtils.toList(ptsVector));
                    }

                    // The transformed samples become one polyline subpath per curve.
                    cpath.addChild(toSubpath(ptsVector));
                }
            } finally {
                // The iterator is disposed in finally, even if a cast or the sampling throws, but
                // only when it implements Disposable.
                if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }


        // The tag is set on every normal return, including an empty path.
        cpath.getProperties().setProperty("kind", "face");

        return cpath;
    }

    /**
     * Mirrors the branch structure of buildFaces but returns points instead of paths; the result
     * list holds exactly one array. Unlike buildFaces, surface is dereferenced without a null
     * check, so it must be non-null. The mesh-data face branches write only to the entity's mesh
     * data. Only traceEdgePoints output and non-periodic curve samples reach the returned array.
     */
    @Override
    public ItemList<Vector3D[]> collectFacePoints(CadObjectRecord entity, Dictionary2<Integer, CadObjectRecord> dict, Transform2 matr, Transform2 detMatr, Surface2 surface, CadImageRenderer scaleTool, DimensionParams dimensions, QualityLevel quality) {
        SurfaceEntity surfaceEntity = (SurfaceEntity) entity;
        ItemList<Vector3D> points = new ItemList<Vector3D>();
        // A surface with no faces goes straight to the curve stage.
        if (surface.getFaces().size() > 0) {
            if (surfaceEntity.getMeshData() != null) {
                // This is the same deviation test as in buildFaces: true only when no face has a
                // magnitude below the tolerance.
                boolean allTrackingHolesLoops = true;
                for (int i = 0; i < surface.getFaces().size(); i++) {
                    if (MathUtils.abs(surface.getFaces().get_Item(i).getDeviation()) < getTolerance()) {
                        allTrackingHolesLoops = false;
                        break;
                    }
                }
                if (allTrackingHolesLoops) {
                    for (int i = 0; i < surface.getFaces().size(); i++) {
                        surfaceEntity.getMeshData().items.addRange(surface.getFaces().get_Item(i).getBoundaryPoints());
                    }
                } else if (surface.getFaces().size() != surface.getPoints().size()) {
                    for (int i = 0; i < surface.getFaces().size(); i++) {
                        Face2 face = surface.getFaces().get_Item(i);
                        HomogeneousPoint normal = face.getNormal().normalize();

                        boolean isTrackingHole = false;

                        Point2 point = new Point2();
                        point.setX((float) face.getPosition().getX());
                        point.setY((float) face.getPosition().getY());
                        point.setZ((float) face.getPosition().getZ());

                        // The face-then-point search matches buildFaces: every face along the
                        // normal is recorded, and the point scan runs only if none is found.
                        if (surface.getPoints().containsItem(point)) {
                            for (int j = 0; j < surface.getFaces().size(); j++) {
                                if (i == j) continue;
                                Face2 face2 = surface.getFaces().get_Item(j);
                                HomogeneousPoint currVector = new HomogeneousPoint(face2.getPosition().getX() - face.getPosition().getX(), face2.getPosition().getY() - face.getPosition().getY(), face2.getPosition().getZ() - face.getPosition().getZ(), 1).normalize();
                                if (currVector.nearlyEquals(normal)) {
                                    HomogeneousPoint start = face.getPosition().toAffine();
                                    HomogeneousPoint end = face2.getPosition().toAffine();
                                    isTrackingHole = true;

                                    if (surfaceEntity.getMeshData() != null) {
                                        // Points are stored as toVector results of model
                                        // coordinates, without matr or detMatr.
                                        surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(start, quality));
                                        surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(end, quality));
                                    }
                                }
                            }

                            if (!isTrackingHole) {
                                for (int j = 0; j < surface.getPoints().size(); j++) {
                                    HomogeneousPoint currVector = new HomogeneousPoint(surface.getPoints().get_Item(j).getX() - face.getPosition().getX(), surface.getPoints().get_Item(j).getY() - face.getPosition().getY(), surface.getPoints().get_Item(j).getZ() - face.getPosition().getZ(), 1);
                                    point = new Point2();
                                    point.setX((float) face.getPosition().getX());
                                    point.setY((float) face.getPosition().getY());
                                    point.setZ((float) face.getPosition().getZ());
                                    if (surface.getPoints().containsItem(point)) {
                                        if (currVector.normalize().nearlyEquals(normal)) {
                                            HomogeneousPoint start = face.getPosition().toAffine();
                                            HomogeneousPoint end = new HomogeneousPoint(surface.getPoints().get_Item(j).getX(), surface.getPoints().get_Item(j).getY(), surface.getPoints().get_Item(j).getZ(), 1);
                                            if (surfaceEntity.getMeshData() != null) {
                                                surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(start, quality));
                                                surfaceEntity.getMeshData().items.addItem(PointTransformer.toVector(end, quality));
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With equal counts, the ordered endpoint chain from traceEdgePoints becomes
                    // the returned points.
                    ItemList<Vector3D> edgePoints = new ItemList<Vector3D>();
                    ItemList<Vector3D>[] edgePointsRef = new ItemList[]{edgePoints};
                    traceEdgePoints(surface.getEdges(), detMatr, dict, quality, edgePointsRef);
                    points.addRange(edgePointsRef[0]);
                }
            } else {
                // Without mesh data, only the edge chain is returned; there is no corner grid and
                // no isolines.
                ItemList<Vector3D> edgePoints = new ItemList<Vector3D>();
                ItemList<Vector3D>[] edgePointsRef = new ItemList[]{edgePoints};
                traceEdgePoints(surface.getEdges(), detMatr, dict, quality, edgePointsRef);
                points.addRange(edgePointsRef[0]);
            }
        }

        // Periodic curves again feed only the mesh data. Non-periodic samples go into the returned
        // points instead of the mesh data.
        if (surface.getCurves().size() > 0) {
            Iterator iterator = surface.getCurves().iterator();
            try {
                while (iterator.hasNext()) {
                    EllipseCurveRef curve = (EllipseCurveRef) iterator.next();
                    if (curve.isPeriodic()) {
                        if (surfaceEntity.getMeshData() != null) {
                            surfaceEntity.getMeshData().items.addRange(curve.getPcurves());
                        }
                        continue;
                    }
                    curve.setType(surfaceEntity.getTypeName());
                    HomogeneousPoint[] pts = CurveGeometry.sampleCurveSteps(curve.getRadius(), curve.getRatio(), curve.getCenter(),
                            curve.getMajorVector(), curve.getNormal(), curve.getStartAngle(), curve.getEndAngle(), 360);
                    Vector3D[] ptsVector = new Vector3D[pts.length];
                    // Samples are projected through the renderer's view transform from scaleTool
                    // plus detMatr, rather than through matr as in buildFaces.
                    Transform2 viewTransform = RendererTransforms.getViewTransform(scaleTool);
                    for (int i = 0; i < pts.length; i++) {
                        ptsVector[i] = PointTransformer.projectPoint(pts[i], viewTransform, detMatr, quality);
                    }
                    if (ptsVector.length > 0) {
                        points.addRange(ArrayUtils.toList(ptsVector));
                    }
                }
            } finally {
                if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // All collected points become one array, so callers get a single list entry even when it
        // is empty.
        ItemList<Vector3D[]> result = new ItemList<Vector3D[]>();
        result.addItem(points.toArray(new Vector3D[0]));
        return result;
    }

    /**
     * For each surface edge, finds two endpoint Point2 records and draws a line between them into
     * cpathRef[0]. It records each endpoint once in pathRef[0] in model space, and each
     * transformed endpoint once in cornersRef[0].
     */
    private void traceEdgesWithFaces(ItemList<SurfaceEdge> edges, Transform2 matr, Transform2 detMatr, Dictionary2<Integer, CadObjectRecord> dict, CadImageRenderer scaleTool, QualityLevel quality, ItemList<HomogeneousPoint>[] pathRef, ItemList<Vector3D>[] cornersRef, CompositePath[] cpathRef) {
        Iterator iterator = edges.iterator();
        try {
            while (iterator.hasNext()) {
                SurfaceEdge edge = (SurfaceEdge) iterator.next();
                Point2 first = null;
                Point2 second = null;
                // Endpoints are found through two dictionary hops: from the edge's id to an
                // EdgeRecord, then from that record's last id to a Point2.
                IntEnumerator enumerator = edge.getRecordIds().getEnumerator();
                try {
                    while (enumerator.moveNext()) {
                        int id = TypeUtils.unboxTo(Integer.valueOf(enumerator.getCurrent()), int.class).intValue();
                        // Ids missing from dict, or whose record is not an EdgeRecord, are
                        // skipped.
                        if (!dict.containsKey(id) || !TypeUtils.isInstanceOf(dict.get_Item(Integer.valueOf(id)), EdgeRecord.class)) {
                            continue;
                        }
                        EdgeRecord record = (EdgeRecord) dict.get_Item(id);
                        int count = record.getRecordIds().getCount();
                        // the last referenced record of an edge is its end point
                        if (dict.containsKey(record.getRecordIds().getAt(count - 1))
                                && TypeUtils.isInstanceOf(dict.get_Item(Integer.valueOf(record.getRecordIds().getAt(count - 1))), Point2.class)) {
                            // The first endpoint found fixes first, and every later one overwrites
                            // second. With endpoints P, Q and R, the line runs from P to R.
                            if (first == null) {
                                first = (Point2) dict.get_Item(record.getRecordIds().getAt(count - 1));
                                continue;
                            }
                            second = (Point2) dict.get_Item(record.getRecordIds().getAt(count - 1));
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                        ((Disposable) enumerator).dispose();
                    }
                }
                // Edges that yield fewer than two endpoints add nothing.
                if (first != null && second != null) {
                    HomogeneousPoint start = new HomogeneousPoint(first.getX(), first.getY(), first.getZ());
                    HomogeneousPoint end = new HomogeneousPoint(second.getX(), second.getY(), second.getZ());
                    // Model-space endpoints are kept in first-seen order and later feed
                    // computeCornerGrid.
                    if (!pathRef[0].containsItem(start)) {
                        pathRef[0].addItem(start.toAffine());
                    }
                    if (!pathRef[0].containsItem(end)) {
                        pathRef[0].addItem(end.toAffine());
                    }
                    Vector3D startVector = PointTransformer.transformPoint(start, matr, detMatr, quality);
                    Vector3D endVector = PointTransformer.transformPoint(end, matr, detMatr, quality);
                    Subpath subpath = new Subpath();
                    cpathRef[0].addChild(subpath);
                    subpath.addLine(startVector, endVector);
                    // Transformed corners are deduplicated too, so a closed loop of four edges
                    // leaves four corners rather than eight.
                    if (!cornersRef[0].containsItem(startVector)) {
                        cornersRef[0].addItem(startVector);
                    }
                    if (!cornersRef[0].containsItem(endVector)) {
                        cornersRef[0].addItem(endVector);
                    }
                }
            }
        } finally {
            if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds an ordered chain of endpoints in pointsRef[0] so that connected edges end up next to
     * each other.
     */
    private void traceEdgePoints(ItemList<SurfaceEdge> edges, Transform2 detMatr, Dictionary2<Integer, CadObjectRecord> dict, QualityLevel quality, ItemList<Vector3D>[] pointsRef) {
        Iterator iterator = edges.iterator();
        try {
            while (iterator.hasNext()) {
                SurfaceEdge edge = (SurfaceEdge) iterator.next();
                Point2 first = null;
                Point2 second = null;
                IntEnumerator enumerator = edge.getRecordIds().getEnumerator();
                try {
                    while (enumerator.moveNext()) {
                        int id = TypeUtils.unboxTo(Integer.valueOf(enumerator.getCurrent()), int.class).intValue();
                        if (!dict.containsKey(id) || !TypeUtils.isInstanceOf(dict.get_Item(Integer.valueOf(id)), EdgeRecord.class)) {
                            continue;
                        }
                        EdgeRecord record = (EdgeRecord) dict.get_Item(id);
                        int count = record.getRecordIds().getCount();
                        if (dict.containsKey(record.getRecordIds().getAt(count - 1))
                                && TypeUtils.isInstanceOf(dict.get_Item(Integer.valueOf(record.getRecordIds().getAt(count - 1))), Point2.class)) {
                            if (first == null) {
                                first = (Point2) dict.get_Item(record.getRecordIds().getAt(count - 1));
                                continue;
                            }
                            second = (Point2) dict.get_Item(record.getRecordIds().getAt(count - 1));
                        }
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                        ((Disposable) enumerator).dispose();
                    }
                }
                if (first != null && second != null) {
                    HomogeneousPoint start = new HomogeneousPoint(first.getX(), first.getY(), first.getZ());
                    HomogeneousPoint end = new HomogeneousPoint(second.getX(), second.getY(), second.getZ());
                    // Projection uses detMatr only, with no view transform.
                    Vector3D startVector = PointTransformer.projectPoint(start, null, detMatr, quality);
                    Vector3D endVector = PointTransformer.projectPoint(end, null, detMatr, quality);
                    // Worked example: from an empty list, edge (A,B) gives [A,B]. Then edge (B,C),
                    // where B is last, gives [A,B,C]. Edge (D,A), where A is at index 0 and not
                    // last, inserts D before it: [D,A,B,C].
                    if (!pointsRef[0].containsItem(startVector) && !pointsRef[0].containsItem(endVector)) {
                        pointsRef[0].addItem(startVector);
                        pointsRef[0].addItem(endVector);
                        continue;
                    }
                    // An edge whose ends are both already present, such as the closing edge of a
                    // loop, changes nothing.
                    if (pointsRef[0].containsItem(startVector) && pointsRef[0].containsItem(endVector)) {
                        continue;
                    }
                    // only one end is known: place the other one next to it
                    if (pointsRef[0].containsItem(startVector)) {
                        int indexOf = pointsRef[0].indexOf(startVector);
                        if (indexOf == pointsRef[0].size() - 1) {
                            pointsRef[0].addItem(endVector);
                            continue;
                        }
                        // When the known point is not last, the new one is inserted at its index,
                        // just before it, shifting it and later entries back.
                        pointsRef[0].insertItem(indexOf, endVector);
                        continue;
                    }
                    // Only the end is known here; the start is placed after it if the end is last,
                    // otherwise just before it.
                    int indexOf = pointsRef[0].indexOf(endVector);
                    if (indexOf == pointsRef[0].size() - 1) {
                        pointsRef[0].addItem(startVector);
                        continue;
                    }
                    pointsRef[0].insertItem(indexOf, startVector);
                }
            }
        } finally {
            if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds U and V isolines across the corner outline. boundary is built from the corners before
     * any reshaping below, and every isoline is clipped to it. points lists surface points in
     * corner order through cornerIndices, so points.get_Item(k) pairs with corners[k].
     */
    private ItemList<PathElement> buildIsolineGrid(SurfaceEntity surfaceEntity, Transform2 matr, Transform2 detMatr, Surface2 surface, CadImageRenderer scaleTool, Vector3D[] corners, int[] cornerIndices, QualityLevel quality) {
        ItemList<PathElement> isoLines = new ItemList<PathElement>();
        ItemList<Vector3D> boundary = new ItemList<Vector3D>(ArrayUtils.toList(corners));
        ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
        // The loop runs over the surface point count, so cornerIndices needs at least that many
        // entries.
        for (int i = 0; i < surface.getPoints().size(); i++) {
            points.addItem(new HomogeneousPoint(surface.getPoints().get_Item(cornerIndices[i]).getX(),
                    surface.getPoints().get_Item(cornerIndices[i]).getY(), surface.getPoints().get_Item(cornerIndices[i]).getZ(), 1.0));
        }
        // Reshaping depends on the corner count. Triangles are reordered. Quads have a corner
        // moved to complete a parallelogram after an obtuse angle. Hexagons are reduced to four
        // corners. Other counts stay as they are.
        switch (corners.length) {
            case 3:
                corners = arrangeTriangleCorners(surfaceEntity, corners, points, StringUtils.contains(surfaceEntity.getTypeName(), "reverse"));
                break;
            case 4:
                corners = fixObtuseCorners(points, corners, matr, detMatr, scaleTool, quality);
                break;
            case 6:
                corners = reduceHexagonToQuad(points, corners);
                break;
            default:
                break;
        }
        short countIsolinesU = surfaceEntity.getIsolineSettings().getCountIsolinesU();
        short countIsolinesV = surfaceEntity.getIsolineSettings().getCountIsolinesV();
        // reverseShift applies only to triangles whose type name contains "reverse". It moves the
        // start pair of each V line from corners 1-2 to corners 0-1.
        int reverseShift = corners.length == 3 && StringUtils.contains(surfaceEntity.getTypeName(), "reverse") ? 1 : 0;
        for (int i = 0; i < countIsolinesU; i++) {
            Subpath subpath = new Subpath();
            isoLines.addItem(subpath);
            // interpolate places a point ratio/(1+ratio) of the way along, which here equals
            // (i+1)/(count+1), so lines are evenly spaced. With a count of 3, ratios 1/3, 1 and 3
            // give 0.25, 0.5 and 0.75. A count of zero or less draws nothing.
            float ratio = (i + 1.0F) / (countIsolinesU - i);
            // U lines join the edge from the last corner to the one before it with edge 0→1. For
            // four corners that is edge 3→2 to 0→1; for three it is 2→1 to 0→1.
            Vector3D start = interpolate(corners, 2 + corners.length - 3, 1 + corners.length - 3, ratio);
            Vector3D end = interpolate(corners, 0, 1, ratio);
            Vector3D[] startRef = {start};
            Vector3D[] endRef = {end};
            // Each line is stretched or trimmed to the outline when it crosses it exactly twice.
            clipToBoundary(startRef, endRef, boundary);
            subpath.addLine(startRef[0], endRef[0]);
        }
        for (int i = 0; i < countIsolinesV; i++) {
            Subpath subpath = new Subpath();
            isoLines.addItem(subpath);
            float ratio = (i + 1.0F) / (countIsolinesV - i);
            // V lines join edge 1→2 (0→1 for reversed triangles) with the edge from corner 0 to
            // the last corner, which is 0→3 for a quad.
            Vector3D start = interpolate(corners, 1 - reverseShift, 2 - reverseShift, ratio);
            Vector3D end = interpolate(corners, 0, 2 + corners.length - 3, ratio);
            Vector3D[] startRef = {start};
            Vector3D[] endRef = {end};
            clipToBoundary(startRef, endRef, boundary);
            subpath.addLine(startRef[0], endRef[0]);
        }
        return isoLines;
    }

    // Replaces the segment by its two intersections with the boundary polygon, if there are exactly two
    private void clipToBoundary(Vector3D[] startRef, Vector3D[] endRef, ItemList<Vector3D> boundary) {
        // Intersections with each outline edge are collected in edge order; the last edge wraps
        // back to corner 0.
        ItemList<Vector3D> intersections = new ItemList<Vector3D>();
        for (int i = 0; i < boundary.size(); i++) {
            Vector3D edgeStart = boundary.get_Item(i);
            Vector3D edgeEnd = i == boundary.size() - 1 ? boundary.get_Item(0) : boundary.get_Item(i + 1);
            // denominator is the 2D cross product of the segment and edge directions. A magnitude
            // below a small fixed threshold counts as parallel, and that edge is skipped. Only X
            // and Y enter the test, while Z is interpolated.
            double denominator = (endRef[0].getXCoordinate() - startRef[0].getXCoordinate()) * (edgeEnd.getYCoordinate() - edgeStart.getYCoordinate())
                    - (endRef[0].getYCoordinate() - startRef[0].getYCoordinate()) * (edgeEnd.getXCoordinate() - edgeStart.getXCoordinate());
            if (!(MathUtils.abs(denominator) < 9.999999747378752e-05)) {
                // segmentParam t and edgeParam u solve start + t·(end−start) = edgeStart +
                // u·(edgeEnd−edgeStart) through cross products. Each is rounded to four decimals
                // before the range check.
                float segmentParam = (float) MathUtils.round(((startRef[0].getYCoordinate() - edgeStart.getYCoordinate()) * (edgeEnd.getXCoordinate() - edgeStart.getXCoordinate())
                        - (startRef[0].getXCoordinate() - edgeStart.getXCoordinate()) * (edgeEnd.getYCoordinate() - edgeStart.getYCoordinate())) / denominator, 4);
                float edgeParam = (float) MathUtils.round(((startRef[0].getYCoordinate() - edgeStart.getYCoordinate()) * (endRef[0].getXCoordinate() - startRef[0].getXCoordinate())
                        - (startRef[0].getXCoordinate() - edgeStart.getXCoordinate()) * (endRef[0].getYCoordinate() - startRef[0].getYCoordinate())) / denominator, 4);
                // Both parameters must lie in [0,1] inclusive, so touching an endpoint counts, and
                // a line through an outline vertex can hit both adjacent edges.
                if (!(segmentParam < 0.0F) && !(segmentParam > 1.0F) && !(edgeParam < 0.0F) && !(edgeParam > 1.0F)) {
                    intersections.addItem(new Vector3D(startRef[0].getXCoordinate() + segmentParam * (endRef[0].getXCoordinate() - startRef[0].getXCoordinate()),
                            startRef[0].getYCoordinate() + segmentParam * (endRef[0].getYCoordinate() - startRef[0].getYCoordinate()),
                            startRef[0].getZ() + segmentParam * (endRef[0].getZ() - startRef[0].getZ())));
                }
            }
        }
        // Worked example: outline (0,0),(4,0),(4,4),(0,4) with segment (-1,2)-(5,2) hits edge
        // (4,0)-(4,4) at (4,2), then edge (0,4)-(0,0) at (0,2). The segment becomes (4,2)-(0,2),
        // with its direction reversed. Any count other than two leaves it unchanged.
        if (intersections.size() == 2) {
            startRef[0] = intersections.get_Item(0);
            endRef[0] = intersections.get_Item(1);
        }
    }

    /**
     * Copies the four corners. For each angle entry above 90 degrees, it sets corners[next] to p_i
     * + p_afterNext − p_previous from the surface points, the fourth vertex of a parallelogram,
     * transformed with matr and detMatr.
     */
    private Vector3D[] fixObtuseCorners(ItemList<HomogeneousPoint> points, Vector3D[] corners, Transform2 matr, Transform2 detMatr, CadImageRenderer scaleTool, QualityLevel quality) {
        Vector3D[] result = new Vector3D[4];
        ArrayUtils.copy(corners, result, 4);
        // Entry i holds the angle at vertex i+1. For points (0,0),(4,0),(5,3),(0,3), entry 0 is
        // about 108 degrees, so corner 1 becomes (0,0)+(5,3)−(0,3) = (5,0) before transformation.
        ItemList<Integer> angles = computeCornerAngles(points);
        for (int i = 0; i < angles.size(); i++) {
            if (angles.get_Item(i).intValue() > 90) {
                int previous = i == 0 ? 3 : i - 1;
                int next = i == 3 ? 0 : i + 1;
                int afterNext = next == 3 ? 0 : next + 1;
                double x = points.get_Item(i).getX() + points.get_Item(afterNext).getX() - points.get_Item(previous).getX();
                double y = points.get_Item(i).getY() + points.get_Item(afterNext).getY() - points.get_Item(previous).getY();
                double z = points.get_Item(i).getZ() + points.get_Item(afterNext).getZ() - points.get_Item(previous).getZ();
                // Only corners[next] changes. Other corners keep their input values, and later
                // entries still read the unchanged points list.
                result[next] = PointTransformer.transformPoint(new HomogeneousPoint(x, y, z, 1.0), matr, detMatr, quality);
            }
        }
        return result;
    }

    // Point dividing the segment between two corners in the given ratio
    private Vector3D interpolate(Vector3D[] corners, int from, int to, float ratio) {
        // This is the weighted average (from + ratio·to)/(1 + ratio). Ratio 0 gives corners[from],
        // ratio 1 gives the midpoint, and large ratios approach corners[to].
        double x = (corners[from].getXCoordinate() + ratio * corners[to].getXCoordinate()) / (1.0F + ratio);
        double y = (corners[from].getYCoordinate() + ratio * corners[to].getYCoordinate()) / (1.0F + ratio);
        double z = (corners[from].getZ() + ratio * corners[to].getZ()) / (1.0F + ratio);
        return new Vector3D(x, y, z);
    }

    /**
     * If any point lies within tolerance of the entity's base point on all three axes, rotates
     * corners and points together by one place: left when reverse is set, right otherwise. Both
     * are changed in place, so the caller sees the rotation. The result is corners[1], corners[2],
     * corners[0]. For corners A,B,C this gives A,B,C unreversed, C,A,B reversed, and B,C,A without
     * a base point.
     */
    private Vector3D[] arrangeTriangleCorners(SurfaceEntity surfaceEntity, Vector3D[] corners, ItemList<HomogeneousPoint> points, boolean reverse) {
        Vector3D[] result = new Vector3D[corners.length];
        boolean containsBasePoint = false;
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                HomogeneousPoint point = (HomogeneousPoint) iterator.next();
                if (MathUtils.abs(point.getX() - surfaceEntity.getBasePoint().getX()) < getTolerance() && MathUtils.abs(point.getY() - surfaceEntity.getBasePoint().getY()) < getTolerance()
                        && MathUtils.abs(point.getZ() - surfaceEntity.getBasePoint().getZ()) < getTolerance()) {
                    containsBasePoint = true;
                }
            }
        } finally {
            if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (containsBasePoint) {
            if (reverse) {
                Vector3D firstCorner = corners[0];
                HomogeneousPoint firstPoint = points.get_Item(0);
                for (int i = 0; i < corners.length - 1; i++) {
                    corners[i] = corners[i + 1];
                    points.set_Item(i, points.get_Item(i + 1));
                }
                corners[corners.length - 1] = firstCorner;
                points.set_Item(corners.length - 1, firstPoint);
            } else {
                Vector3D lastCorner = corners[corners.length - 1];
                HomogeneousPoint lastPoint = points.get_Item(corners.length - 1);
                for (int i = corners.length - 1; i > 0; i--) {
                    corners[i] = corners[i - 1];
                    points.set_Item(i, points.get_Item(i - 1));
                }
                corners[0] = lastCorner;
                points.set_Item(0, lastPoint);
            }
        }
        ArrayUtils.copyRange(corners, 1, result, 0, 2);
        ArrayUtils.copyRange(corners, 0, result, 2, 1);
        return result;
    }

    /**
     * Reduces a six-corner outline to four. An angle entry i of exactly 90 degrees keeps
     * corners[next], the vertex at that angle. Any other value emits the XY intersection of the
     * lines through corners i–next and second–third, then skips an entry. A right angle met before
     * the last two entries rotates the result right by one.
     */
    private Vector3D[] reduceHexagonToQuad(ItemList<HomogeneousPoint> points, Vector3D[] corners) {
        ItemList<Integer> angles = computeCornerAngles(points);
        Vector3D[] result = new Vector3D[4];
        int count = 0;
        boolean rotate = false;
        for (int i = 0; i < angles.size(); i++) {
            int next = i < angles.size() - 1 ? i + 1 : 0;
            int second = next == angles.size() - 1 ? 0 : next + 1;
            int third = second == angles.size() - 1 ? 0 : second + 1;
            // Angles are whole degrees, so only an exact 90 after conversion takes this branch.
            if (angles.get_Item(i).intValue() == 90) {
                if (!rotate && i < angles.size() - 2) {
                    rotate = true;
                }
                // Worked example, with corners equal to the points
                // (0,0),(3,0),(4,1),(4,2),(1,2),(0,1): the angle entries are
                // 135,135,90,135,135,90. They yield (4,0), then (4,2), then (0,2), then (0,0), and
                // the rotation gives (0,0),(4,0),(4,2),(0,2).
                result[count] = corners[next];
                count++;
            } else {
                // intersection of the lines through (i, next) and (second, third)
                double x0 = corners[i].getXCoordinate();
                double y0 = corners[i].getYCoordinate();
                double x1 = corners[next].getXCoordinate();
                double y1 = corners[next].getYCoordinate();
                double x2 = corners[second].getXCoordinate();
                double y2 = corners[second].getYCoordinate();
                double x3 = corners[third].getXCoordinate();
                double y3 = corners[third].getYCoordinate();
                // Each line is written as a·x + b·y + c = 0 through its two corners; determinant
                // and the next line solve the pair by Cramer's rule.
                double a1 = y0 - y1;
                double b1 = x1 - x0;
                double c1 = x0 * y1 - x1 * y0;
                double a2 = y2 - y3;
                double b2 = x3 - x2;
                double c2 = x2 * y3 - x3 * y2;
                double determinant = a1 * b2 - a2 * b1;
                // The intersection is built from X and Y only.
                result[count] = new Vector3D((float) ((b1 * c2 - b2 * c1) / determinant), (float) ((a2 * c1 - a1 * c2) / determinant));
                count++;
                // The extra increment skips the entry for the vertex the intersection replaces.
                i++;
            }
        }
        // The rotation moves the last result to the front and shifts the other three back by one.
        if (rotate) {
            Vector3D last = result[3];
            ArrayUtils.copyRange(result, 0, result, 1, 3);
            result[0] = last;
        }
        return result;
    }

    // Angle in whole degrees at each vertex of the closed polygon
    private static ItemList<Integer> computeCornerAngles(ItemList<HomogeneousPoint> points) {
        // The copy gets the first two points appended again, so every vertex, including the last,
        // has both neighbours. n points give n angles, and entry k is the angle at vertex k+1,
        // wrapping to vertex 0 for the last entry.
        ItemList<HomogeneousPoint> closed = new ItemList<HomogeneousPoint>();
        closed.addRange(points);
        ItemList<Integer> angles = new ItemList<Integer>();
        closed.addItem(closed.get_Item(0));
        closed.addItem(closed.get_Item(1));
        for (int i = 0; i < closed.size() - 2; i++) {
            HomogeneousPoint previous = closed.get_Item(i);
            HomogeneousPoint current = closed.get_Item(i + 1);
            HomogeneousPoint next = closed.get_Item(i + 2);
            // Both difference vectors point into current, so their dot product equals that of the
            // edges leaving the vertex. acos of the normalised dot gives the interior angle in
            // radians, which is then scaled to degrees. A square gives 90 at each entry.
            double dx1 = current.getX() - previous.getX();
            double dy1 = current.getY() - previous.getY();
            double dz1 = current.getZ() - previous.getZ();
            double dx2 = current.getX() - next.getX();
            double dy2 = current.getY() - next.getY();
            double dz2 = current.getZ() - next.getZ();
            angles.addItem(NumberConverter.toInteger(Double.valueOf(MathUtils.acos((dx1 * dx2 + dy1 * dy2 + dz1 * dz2)
                    / (MathUtils.sqrt(dx1 * dx1 + dy1 * dy1 + dz1 * dz1) * MathUtils.sqrt(dx2 * dx2 + dy2 * dy2 + dz2 * dz2))) * 180.0
                    / 3.141592653589793)));
        }
        return angles;
    }

}
