/*
 * Turns a polyline entity into drawable path elements and supplies the point lists used for its
 * bounds. buildGraphics filters the vertices with getVertices, then draws either a polyface mesh
 * from face records, a polygon mesh laid out as a grid, or a plain polyline. For a plain polyline,
 * buildSegmentPoints transforms each edge between consecutive vertices, samples bulged edges as
 * arcs and records a start and end width for every point. The result is one solid path, one path
 * per edge when widths vary, or one dashed path per edge. The bounds methods share
 * collectPolylinePoints, which reuses the same segment builder and joins the segments into one
 * point list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.core.edges.ContentSource;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadViewportBounds;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CurveSamplerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadBoundsHandler;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.options.RenderMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolylineBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadFaceRecord;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadPolygonMeshVertex;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexPolyFaceMesh;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Converter for the POLYLINE entity.
 */
public class PolylineConverter extends CurveSamplerBase implements CadBoundsHandler {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.POLYLINE;
    }

    @Override
    public PathElement buildGraphics(CadEntityBase cadBaseEntity, final CadImageRenderer rasterizer, DimensionParams dimsParams) {
        // The cast throws ClassCastException if the entity is not a polyline.
        final CadPolylineBase cadPolyline = (CadPolylineBase) cadBaseEntity;
        // The list has SEQEND entries removed and may have its first vertex appended again when
        // the polyline is closed, so the last edge returns to the start.
        ItemList<CadEntityBase> polylineVertices = getVertices(cadPolyline);
        // A polyline with no vertices, or with more than 100,000, draws nothing and yields null.
        if (polylineVertices.size() == 0 || isTooLarge(polylineVertices)) {
            return null;
        }
        // The kind of geometry is chosen from the first vertex only; a polyface mesh vertex means
        // the list holds mesh vertices followed by face records.
        if (TypeUtils.isOfType(polylineVertices.get_Item(0), CadVertexPolyFaceMesh.class)) {
            return createFaceMesh(polylineVertices, dimsParams, rasterizer);
        }
        // A polygon mesh is drawn when the first vertex is a mesh vertex, or when it is a 3D
        // vertex and both the M and N vertex counts are positive.
        if (TypeUtils.isOfType(polylineVertices.get_Item(0), CadPolygonMeshVertex.class)
                || (TypeUtils.isOfType(polylineVertices.get_Item(0), Cad3DVertex.class)
                && cadPolyline.getMeshMVertexCount() > 0 && cadPolyline.getMeshNVertexCount() > 0)) {
            // When the flag value 4 is set, the surface density counts are used as the grid size
            // instead of the mesh vertex counts.
            if ((cadPolyline.getFlag() & 4) == (short) 4) {
                return createPolygonMesh(polylineVertices, dimsParams, rasterizer, cadPolyline.getSurfaceMDensity(), cadPolyline.getSurfaceNDensity(), cadPolyline.getFlag());
            }
            return createPolygonMesh(polylineVertices, dimsParams, rasterizer, cadPolyline.getMeshMVertexCount(), cadPolyline.getMeshNVertexCount(), cadPolyline.getFlag());
        }
        CadSettingsObject visitor = new CadSettingsObject();
        float lineWidth = 0;
        float[] lineWidthOut = {0};
        // The single-element array receives a width from getDashPattern. A null pattern means the
        // line is drawn solid.
        float[] dashes = DashPatterns.getDashPattern(cadPolyline.getLineTypeName(), cadPolyline.getLayerName(), cadPolyline.getLineScale(), rasterizer, lineWidthOut);
        lineWidth = lineWidthOut[0];
        // Arc sampling quality falls back to Medium when the renderer has no rasterization
        // options.
        QualityLevel polylineArcQuality = (rasterizer.getRasterizationOptions() == null) ? QualityLevel.Medium : rasterizer.getRasterizationOptions().getQualityOptions().getArcQuality();
        ItemList<ItemList<Float>> startWidths = new ItemList<ItemList<Float>>();
        ItemList<ItemList<Float>> endWidths = new ItemList<ItemList<Float>>();
        ItemList<Vector3D> curve = null;
        // The one-element arrays act as out parameters. The segment builder appends one width list
        // per non-empty segment to each of them.
        ItemList<ItemList<Float>>[] startWidthsRef = new ItemList[]{startWidths};
        ItemList<ItemList<Float>>[] endWidthsRef = new ItemList[]{endWidths};
        ItemList<ItemList<Vector3D>> segments = buildSegments(rasterizer, polylineVertices, rasterizer.getCurrentTransform(), polylineArcQuality, startWidthsRef, endWidthsRef);
        startWidths = startWidthsRef[0];
        endWidths = endWidthsRef[0];
        ItemList<Float> startWidthsCol = new ItemList();
        ItemList<Float> endWidthsCol = new ItemList();
        {
            // Solid line: the polyline is drawn either as one path or as separate edges carrying
            // their own widths.
            if (dashes == null) {
                boolean hasStartWidth = false;
                hasStartWidth = hasVaryingWidth(polylineVertices);
                // polylines with varying widths are drawn edge by edge
                if (hasStartWidth) {
                    // flattenSegments keeps the repeated joint point between segments, so curve
                    // index i lines up with the flattened width lists built below.
                    curve = flattenSegments(segments);
                } else {
                    // concatSegments drops each repeated joint point, giving one continuous point
                    // list for a single path.
                    curve = concatSegments(segments, false);
                }
                // When scaleFactor2 is positive and isNearPath reports the curve as negligible,
                // nothing is drawn.
                if ((rasterizer.scaleFactor2 > 0) && (isNearPath(curve, rasterizer.scaleFactor2))) {
                    return null;
                }
                if (hasStartWidth) {
                    // The per-segment width lists are merged into flat lists whose index i matches
                    // curve index i.
                    Iterator<ItemList<Float>> startIterator = startWidths.iterator();
                    try {
                        while (startIterator.hasNext()) {
                            startWidthsCol.addRange(startIterator.next());
                        }
                    } finally {
                        if (TypeUtils.isInstance(startIterator, Disposable.class)) {
                            ((Disposable) startIterator).dispose();
                        }
                    }
                    Iterator<ItemList<Float>> endIterator = endWidths.iterator();
                    try {
                        while (endIterator.hasNext()) {
                            endWidthsCol.addRange(endIterator.next());
                        }
                    } finally {
                        if (TypeUtils.isInstance(endIterator, Disposable.class)) {
                            ((Disposable) endIterator).dispose();
                        }
                    }

                    // Each pair of neighbouring curve points becomes its own edge. Equal
                    // neighbours, such as the repeated joint between two segments, are skipped, so
                    // no zero-length edge is drawn.
                    for (int i = 0; i < curve.size() - 1; i++) {
                        if (!curve.get_Item(i).equals(curve.get_Item(i + 1))) {
                            ContentSource edge = new ContentSource();
                            edge.setDimStyle(dimsParams.getDimStyle());

                            // The edge starts with the width recorded for point i and ends with
                            // the matching end width, which is passed to sampleSegments.
                            edge.setStartWidth(startWidthsCol.get_Item(i));
                            // The Y coordinate is negated for both edge points.
                            edge.setFirstPoint(new Cad2DPoint(curve.get_Item(i).getX(), -curve.get_Item(i).getY()));
                            edge.setSecondPoint(new Cad2DPoint(curve.get_Item(i + 1).getX(), -curve.get_Item(i + 1).getY()));
                            edge.setFirstTransform(new Transform2());
                            edge.setSecondTransform(new Transform2());
                            // The edge is sampled with its end width, so its width can taper from
                            // start to end along the edge.
                            PathElement edgeVis = sampleSegments(edge, endWidthsCol.get_Item(i), 0, rasterizer.getQualityLevel());
                            visitor.addElement(edgeVis);

                        }
                    }
                } else {
                    // With uniform widths, the whole curve becomes one stroked path, and the
                    // polyline's start width is offered as the line weight.
                    visitor.addChild(createPolylineObject(dimsParams, curve, null, cadPolyline.getStartWidth()));
                }
            } else {
                // Dashed line: the line type is looked up so each edge can be compared against the
                // pattern length.
                CadLineTypeTableObject lt = DashPatterns.findLineType(cadPolyline.getLineTypeName(), cadPolyline.getLayerName(), rasterizer.getCadImage());
                // If no line type is found, the threshold is 0.
                double ltScale = (lt == null) ? 0 : lt.getPatternLength();
                boolean setDashParam = false;
                // last holds the previous vertex location that was far enough away to count;
                // skipped vertices do not update it.
                Cad3DPoint last = getLocationPoint2(polylineVertices.get_Item(0));
                for (int i = 1; i < polylineVertices.size(); i++) {
                    Cad3DPoint point = getLocationPoint2(polylineVertices.get_Item(i));
                    // A vertex within 0.0001 of the previous counted point on every axis is
                    // skipped entirely.
                    if (MathUtils.abs(last.getX() - point.getX()) < 0.0001f && MathUtils.abs(last.getY() - point.getY()) < 0.0001f && MathUtils.abs(last.getZ() - point.getZ()) < 0.0001f) {
                        continue;
                    }
                    if (polylineVertices.get_Item(i).getTypeName() == CadEntityTypeName.VERTEX) {
                        // The dash pattern is applied only when last.a(point) exceeds the pattern
                        // length; otherwise that edge is drawn solid.
                        setDashParam = last.a(point) > ltScale;
                        // Each counted edge becomes its own child path, using the segment at index
                        // i - 1 produced by buildSegments.
                        CompositePath linePathPart = createPolylineObject(dimsParams, segments.get_Item(i - 1), (setDashParam) ? dashes : null, cadPolyline.getStartWidth());
                        visitor.addChild(linePathPart);
                    }
                    last = point;
                }

            }
            // The container holds every child path added in whichever branch ran.
            return visitor;

        }
    }

    @Override
    public boolean isNearPath(ItemList<Vector3D> pt, double lineWeight) {
        final double tolerance = 0.0001;

        // The first two entries of the returned box supply the corner coordinates used for the
        // angle.
        ItemList<Vector3D> corners = CadViewportBounds.computeBoundingBox(pt);

        // atan2 gives the angle in radians between the two corners. For example, corners (0,0) and
        // (10,10) give about 0.785, and a line weight of 0.0001 then gives a ratio of about
        // 0.0000785.
        double slopeLength = (MathUtils.atan2(corners.get_Item(1).getY() - corners.get_Item(0).getY(), corners.get_Item(1).getX() - corners.get_Item(0).getX()));
        double ratio = lineWeight * slopeLength;

        // The ratio must be strictly between 0 and the tolerance. A box with no vertical extent
        // gives an angle of 0 and is never reported; the 0.0000785 example above returns true.
        return ratio > 0 && ratio < tolerance;
    }

    /**
     * Returns true as soon as any vertex has a start or end width that differs from the first
     * vertex's start width. Entries that are not vertices are ignored.
     */
    private static boolean hasVaryingWidth(ItemList<CadEntityBase> polylineVertices) {
        ValueHolder<Double> startWidth = new ValueHolder();

        Iterator<CadEntityBase> iterator = polylineVertices.iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase polylineVertex = iterator.next();
                CadVertexBase vertex = (CadVertexBase) ((polylineVertex instanceof CadVertexBase) ? polylineVertex : null);
                if (vertex != null) {
                    if (!startWidth.hasValue()) {
                        // The reference width is captured once, from the first vertex, which is
                        // then compared against itself. A first vertex with start 1 and end 2
                        // therefore already returns true.
                        startWidth = new ValueHolder(vertex.getStartingWidth());
                    }
                    // The widths are compared exactly, with no tolerance.
                    boolean startIsChanged = startWidth.hasValue() && startWidth.getValue(double.class) != vertex.getStartingWidth();
                    boolean endIsChanged = startWidth.hasValue() && startWidth.getValue(double.class) != vertex.getEndingWidth();
                    if (startIsChanged || endIsChanged) {
                        return true;
                    }
                }

            }
            return false;
        } finally {
            // The iterator is disposed only if it implements Disposable, on both the return and
            // exception paths.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    private boolean isTooLarge(ItemList<CadEntityBase> polylineVertices) {
        // 100,000 vertices is the limit above which buildGraphics gives up.
        final int maxVerticesCount = 100 * 1000;
        return polylineVertices.size() > maxVerticesCount;
    }
    //region BoundsCad

    @Override
    public final ItemList<Vector3D> getBoundsWithTransform(CadEntityBase cadBaseEntity, CadImageRenderer rasterizer, Transform2 ctm, boolean bBlock) {
        // This bounds variant defaults to Low arc quality, while the others default to Medium. It
        // uses the caller's transform rather than the renderer's current one.
        QualityLevel arcQuality = (rasterizer.getRasterizationOptions() == null) ? QualityLevel.Low : rasterizer.getRasterizationOptions().getQualityOptions().getArcQuality();
        return collectPolylinePoints(rasterizer, cadBaseEntity, ctm, arcQuality);
    }

    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase cadBaseEntity, CadImageRenderer rasterizer) {
        QualityLevel polylineArcQuality = (rasterizer.getRasterizationOptions() == null) ? QualityLevel.Medium : rasterizer.getRasterizationOptions().getQualityOptions().getArcQuality();
        // Bounds use the renderer's current transform, so they match the points that buildGraphics
        // draws.
        return collectPolylinePoints(rasterizer, cadBaseEntity, rasterizer.getCurrentTransform(), polylineArcQuality);
    }

    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase cadBaseEntity, CadImageRenderer rasterizer) {
        QualityLevel polylineArcQuality = (rasterizer.getRasterizationOptions() == null) ? QualityLevel.Medium : rasterizer.getRasterizationOptions().getQualityOptions().getArcQuality();
        // The insert chain matrix from the renderer replaces the current transform, and all points
        // are returned as a single box array.
        Transform2 ctm = CadViewTransforms.buildInsertChainMatrix(rasterizer);
        ItemList<Vector3D[]> boxes = new ItemList();
        boxes.addItem(collectPolylinePoints(rasterizer, cadBaseEntity, ctm, polylineArcQuality).toArray(new Vector3D[0]));
        return boxes;
    }

    /**
     * Builds the polyline's joined, transformed point list for the bounds methods, using the same
     * vertex filtering and arc sampling as drawing.
     */
    private ItemList<Vector3D> collectPolylinePoints(CadImageRenderer rasterizer, CadEntityBase cadEntity, Transform2 ctm, QualityLevel polylineArcQuality) {
        CadPolylineBase cadPolyline = (CadPolylineBase) cadEntity;
        ItemList<CadEntityBase> polylineVertices = getVertices(cadPolyline);
        ItemList<ItemList<Float>> startWidths = new ItemList<ItemList<Float>>();
        ItemList<ItemList<Float>> endWidths = new ItemList<ItemList<Float>>();
        // Rasterized point transformation is chosen only when rasterization options exist and the
        // render mode is Rasterized.
        boolean forBounds = (rasterizer.getRasterizationOptions() == null) ? false : rasterizer.getRasterizationOptions().getRenderMode() == RenderMode.Rasterized;
        ItemList<ItemList<Float>>[] startWidthsRef = new ItemList[]{startWidths};
        ItemList<ItemList<Float>>[] endWidthsRef = new ItemList[]{endWidths};
        ItemList<ItemList<Vector3D>> segments = buildSegmentPoints(rasterizer, polylineVertices, ctm, polylineArcQuality, startWidthsRef, endWidthsRef, forBounds);
        startWidths = startWidthsRef[0];
        endWidths = endWidthsRef[0];
        // Segment joints are merged and the points are returned without cloning.
        ItemList<Vector3D> pts = concatSegments(segments, false);
        return pts;
    }
    //endregion

    //region HelperMethods

    /**
     * Creates a stroked path along the curve; the stroke width is replaced by the
     * given width when it differs and is below 100.
     */
    static CompositePath createPolylineObject(DimensionParams dimsParams, ItemList<Vector3D> curve, float[] dashes, double lineWeight) {
        // 100 is the upper limit for a line weight to replace the stroke's own width.
        float weight = 100f;
        CompositePath composite;
        // The stroke comes from the dimension parameters; the path owns it, and it may be changed
        // below.
        CompositePath linePath = new CompositePath(DashPatterns.createStroke(dimsParams, 2));
        composite = linePath;
        if (dashes != null) {
            linePath.getPen().setDashPattern(dashes);
        }
        if (linePath.getPen() != null) {
            // The width is replaced only when it differs from lineWeight by more than
            // Float.MIN_VALUE and lineWeight is below 100. For example, a pen width of 1 with
            // lineWeight 0.5 becomes 0.5, while lineWeight 150 leaves the pen unchanged.
            if ((MathUtils.abs((float) (linePath.getPen().getWidth() - ((float) lineWeight))) > Float.MIN_VALUE) && (lineWeight < weight)) {
                linePath.getPen().setWidth((float) (lineWeight));
                // A replaced width also marks the path with IgnoreCache set to "true".
                linePath.getProperties().set("IgnoreCache", "true");
            }
        }
        Subpath linePart = new Subpath();
        // The whole curve is added as one polyline subpath.
        linePart.addPolyLine(curve.toArray(new Vector3D[0]));
        linePath.addChild(linePart);
        return composite;
    }

    /**
     * Joins segments into one list, dropping the first point of a segment when it equals the last
     * point of the one before. For example, [A,B] and [B,C] become [A,B,C]. The input segments are
     * changed in place.
     */
    private static ItemList<Vector3D> concatSegments(ItemList<ItemList<Vector3D>> segments, boolean cloneCurve) {
        ItemList<Vector3D> curve = new ItemList<Vector3D>();
        for (int i = 0; i < segments.size() - 1; i++) {
            // An empty segment is never joined to the next one. Removal happens before copying, so
            // each joint point appears once.
            if ((segments.get_Item(i).size() != 0) && (segments.get_Item(i).get_Item(segments.get_Item(i).size() - 1).equals(segments.get_Item(i + 1).get_Item(0)))) {
                segments.get_Item(i + 1).removeAt(0);
            }
        }
        Iterator<ItemList<Vector3D>> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                ItemList<Vector3D> segment = iterator.next();
                // Both callers in this file pass false, so the segment points are added directly
                // rather than cloned.
                curve.addRange((cloneCurve) ? PointTransformer.clonePoints(segment) : segment);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return curve;
    }

    /**
     * Appends all segments in order and keeps repeated joint points, so the points stay aligned
     * index by index with the flattened width lists.
     */
    private static ItemList<Vector3D> flattenSegments(ItemList<ItemList<Vector3D>> segments) {
        ItemList<Vector3D> curve = new ItemList<Vector3D>();
        Iterator<ItemList<Vector3D>> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                curve.addRange(iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return curve;
    }

    private static ItemList<CadEntityBase> getVertices(CadPolylineBase cadPolyline) {
        //VERTICES
        ItemList<CadEntityBase> polylineVertices = new ItemList();
        // The list is a fresh copy of the polyline's child entities taken from cadPolyline.l(), so
        // the removals below leave the polyline's own list alone.
        polylineVertices.addRange(cadPolyline.l());

        // SEQEND markers are dropped so that only vertex and face entries remain.
        polylineVertices.removeAll(new Predicate2<CadEntityBase>() {
            @Override
            public boolean invoke(CadEntityBase x) {
                return TypeUtils.isOfType(x, CadSeqend.class);
            }
        });

        // When the flag value 4 is set, vertices are filtered by their flags. 2D vertices with
        // flags other than 0 or 8 are dropped. 3D vertices with non-zero flags that lack bit 8 are
        // dropped. Mesh vertices with bit 16 set are dropped. Vertices with null flags are always
        // kept.
        if ((cadPolyline.getFlag() & 4) == (short) 4) {
            polylineVertices.removeAll(new Predicate2<CadEntityBase>() {
                @Override
                public boolean invoke(CadEntityBase x) {
                    return TypeUtils.isOfType(x, Cad2DVertex.class)
                            && ((Cad2DVertex) x).getFlags() != null
                            && ((Cad2DVertex) x).getFlags() != (short) 8 && ((Cad2DVertex) x).getFlags() != (short) 0;
                }
            });

            polylineVertices.removeAll(new Predicate2<CadEntityBase>() {
                @Override
                public boolean invoke(CadEntityBase x) {
                    return TypeUtils.isOfType(x, Cad3DVertex.class)
                            && ((Cad3DVertex) x).getFlags() != null
                            && ((Cad3DVertex) x).getFlags() != (short) 0 && ((Cad3DVertex) x).getFlags() != (short) 8 && (((Cad3DVertex) x).getFlags() & 8) != 8;
                }
            });

            polylineVertices.removeAll(new Predicate2<CadEntityBase>() {
                @Override
                public boolean invoke(CadEntityBase x) {
                    return TypeUtils.isOfType(x, CadPolygonMeshVertex.class)
                            && ((CadPolygonMeshVertex) x).getFlags() != null
                            && ((CadPolygonMeshVertex) x).getFlags() != (short) 0 && (((CadPolygonMeshVertex) x).getFlags() & 16) == 16;
                }
            });

        }
        // When the polyline is closed (bit 1), the same first vertex object is appended again to
        // produce the closing edge. Polyface meshes are excluded because their list ends in face
        // records.
        if ((cadPolyline.getFlag() & 1) == 1) {
            if (polylineVertices.size() > 0 && !TypeUtils.isOfType(polylineVertices.get_Item(0), CadVertexPolyFaceMesh.class)) {
                polylineVertices.addItem(polylineVertices.get_Item(0));
            }
        }
        return polylineVertices;
    }

    @Override
    public CadEntityBase cloneEntity(CadEntityBase cadBaseEntity, CadImageRenderer rasterizer) {
        // The entity is deep-cloned first, so the transformation below works on the copy's
        // vertices.
        CadPolylineBase polyline = (CadPolylineBase) ObjectCloner.deepClone(cadBaseEntity);
        Transform2 ctm = rasterizer.getCurrentTransform();
        QualityLevel polylineArcQuality = (rasterizer.getRasterizationOptions() == null) ? QualityLevel.Medium : rasterizer.getRasterizationOptions().getQualityOptions().getArcQuality();
        ItemList<CadEntityBase> polylineVertices = getVertices(polyline);
        // A clone with no vertices is returned untransformed.
        if (polylineVertices.size() == 0) {
            return polyline;
        }
        for (int i = 0; i < polylineVertices.size(); i++) {
            if (polylineVertices.get_Item(i).getTypeName() == CadEntityTypeName.VERTEX
                    && (i == 0 || polylineVertices.get_Item(i) != polylineVertices.get_Item(0))) {
                Cad3DPoint point = getLocationPoint2(polylineVertices.get_Item(i));
                // Each vertex location is mapped through the renderer's current transform and
                // written back as the vertex's new location point.
                Vector3D res = PointTransformer.transformPoint(new HomogeneousPoint(point.getX(), point.getY(), point.getZ()), ctm, null, rasterizer.getQualityLevel());

                ((CadVertexBase) polylineVertices.get_Item(i)).setLocationPoint(new Cad3DPoint( res.getX(),res.getY(),res.getZ()));
            }
        }
        return polyline;
    }

    /**
     * Drawing entry point for the segment builder: it always uses projected rather than rasterized
     * point transformation.
     */
    private static ItemList<ItemList<Vector3D>> buildSegments(CadImageRenderer rasterizer, ItemList<CadEntityBase> polylineVertices, Transform2 ctm, QualityLevel polylineArcQuality, ItemList<ItemList<Float>>[] startWidthsRef, ItemList<ItemList<Float>>[] endWidthsRef) {
        boolean forBounds = false;
        return buildSegmentPoints(rasterizer, ItemList.fromJava(polylineVertices), ctm, polylineArcQuality, startWidthsRef, endWidthsRef, forBounds);
    }

    /**
     * Builds one transformed point list per edge ending at vertex i. Each list is paired with
     * start and end width lists of the same length, appended to the out parameters.
     */
    private static ItemList<ItemList<Vector3D>> buildSegmentPoints(CadImageRenderer rasterizer, ItemList<CadEntityBase> polylineVertices, Transform2 ctm, QualityLevel polylineArcQuality, ItemList<ItemList<Float>>[] startWidthsRef, ItemList<ItemList<Float>>[] endWidthsRef, boolean forBounds) {
        ItemList<ItemList<Vector3D>> result = new ItemList<ItemList<Vector3D>>();

        if (polylineVertices.size() == 0) {
            return result;
        }
        // last is the previous vertex location; it moves on only when a VERTEX entry is processed.
        Cad3DPoint last = getLocationPoint2(polylineVertices.get_Item(0));
        // R12 files keep the widths of a segment on its end vertex
        boolean isR12 = isR12Format(rasterizer);
        for (int i = 1; i < polylineVertices.size(); i++) {
            ItemList<Vector3D> segment = new ItemList<Vector3D>();
            ItemList<Float> startVert = new ItemList<Float>();
            ItemList<Float> endVert = new ItemList<Float>();

            // Entries that are not VERTEX produce no points and are not added.
            if (polylineVertices.get_Item(i).getTypeName() == CadEntityTypeName.VERTEX) {
                Cad3DPoint point = getLocationPoint2(polylineVertices.get_Item(i));

                // The bulge comes from the vertex that starts the edge.
                double bulge = getBulge(polylineVertices.get_Item(i - 1), null);
                // By default the edge's widths come from its starting vertex.
                float startWidth = (float) ((CadVertexBase) polylineVertices.get_Item(i - 1)).getStartingWidth();
                float endWidth = (float) ((CadVertexBase) polylineVertices.get_Item(i - 1)).getEndingWidth();
                if (isR12) {
                    startWidth = (float) ((CadVertexBase) polylineVertices.get_Item(i)).getStartingWidth();
                    endWidth = (float) ((CadVertexBase) polylineVertices.get_Item(i)).getEndingWidth();
                }
                // A bulge magnitude of 0.001 or less is treated as a straight edge.
                if (MathUtils.abs(bulge) > 0.001) {
                    // write an arc
                    HomogeneousPoint[] arc = CurveGeometry.sampleArc(new HomogeneousPoint(last.getX(), last.getY(), last.getZ()), new HomogeneousPoint(point.getX(), point.getY(), point.getZ()), bulge, polylineArcQuality);
                    if (arc != null) {
                        // Widths are interpolated over the n arc points. For example, start 0, end
                        // 4 and 4 points give an increment of 1, start widths [0,1,2,3] and end
                        // widths [1,2,3,4], so there is one entry per point.
                        float widthIncrement = (endWidth - startWidth) / arc.length;
                        startVert.addItem(startWidth);
                        endVert.addItem(startWidth + widthIncrement);
                        for (int j = 0; j < arc.length; j++) {
                            // For bounds in Rasterized mode, points use the rasterized
                            // transformation; otherwise they are transformed and projected.
                            if (forBounds) {
                                Vector3D arcPoint = PointTransformer.transformPointRasterized(arc[j], ctm, null, rasterizer.getQualityLevel());
                                segment.addItem(arcPoint);
                            } else {
                                Vector3D arcPoint = transformAndProject(arc[j], ctm, rasterizer.getQualityLevel());
                                segment.addItem(arcPoint);
                            }
                            // The first and last sample add no interior width pair, because the
                            // leading and trailing entries added around the loop cover them.
                            if (j == 0 || j == arc.length - 1) {
                                continue; // these do not make arc width
                            }
                            startVert.addItem(startWidth + j * widthIncrement);
                            endVert.addItem(startWidth + (j + 1) * widthIncrement);
                        }
                        // add last width change
                        startVert.addItem(endWidth - widthIncrement);
                        endVert.addItem(endWidth);
                    }
                } else {
                    // A straight edge has two points, so it gets two identical width pairs to keep
                    // the lists the same length as the points.
                    startVert.addItem(startWidth);
                    endVert.addItem(endWidth);
                    startVert.addItem(startWidth);
                    endVert.addItem(endWidth);
                    if (forBounds) {
                        Vector3D edgeStart = PointTransformer.transformPointRasterized(new HomogeneousPoint(last.getX(), last.getY(), last.getZ()), ctm, null, rasterizer.getQualityLevel());
                        segment.addItem(edgeStart);
                        Vector3D edgeEnd = PointTransformer.transformPointRasterized(new HomogeneousPoint(point.getX(), point.getY(), point.getZ()), ctm, null, rasterizer.getQualityLevel());
                        segment.addItem(edgeEnd);
                    } else {
                        Vector3D edgeStart = transformAndProject(new HomogeneousPoint(last.getX(), last.getY(), last.getZ()), ctm, rasterizer.getQualityLevel());
                        segment.addItem(edgeStart);
                        Vector3D edgeEnd = transformAndProject(new HomogeneousPoint(point.getX(), point.getY(), point.getZ()), ctm, rasterizer.getQualityLevel());
                        segment.addItem(edgeEnd);
                    }
                }
                last = point;
            }

            // Empty segments, from non-VERTEX entries or a null arc, are dropped together with
            // their width lists, which keeps all three lists parallel.
            if (segment.size() > 0) {
                result.addItem(segment);
                startWidthsRef[0].addItem(startVert);
                endWidthsRef[0].addItem(endVert);
            }
        }
        return result;
    }

    private static boolean isR12Format(CadImageRenderer rasterizer) {
        // Returns true only when getCadImage().l() is 0, a header exists, it contains the ACADVER
        // attribute, and the version is AC1009.
        return rasterizer.getCadImage().l() == 0 && rasterizer.getCadImage().getHeader() != null
                && rasterizer.getCadImage().getHeader().a().containsKey(CadHeaderAttribute.ACADVER)
                && rasterizer.getCadImage().getHeader().getAcadVersion() == CadAcadVersion.AC1009;
    }

    /**
     * A VERTEX gives its own bulge (read through getBugle). A SEQEND gives the bulge of the seqend
     * argument when that is a VERTEX. Anything else gives 0. The only caller passes null, so a
     * SEQEND yields 0.
     */
    private static double getBulge(CadEntityBase cadEntity, CadEntityBase seqend) {
        CadVertexBase vertex = null;
        if (cadEntity.getTypeName() == CadEntityTypeName.VERTEX) {
            vertex = (CadVertexBase) cadEntity;
        }
        if (cadEntity.getTypeName() == CadEntityTypeName.SEQEND) {
            if (seqend != null && seqend.getTypeName() == CadEntityTypeName.VERTEX) {
                vertex = (CadVertexBase) seqend;
            }
        }
        return (vertex == null) ? 0 : vertex.getBugle();
    }

    private CadSettingsObject createFaceMesh(ItemList<CadEntityBase> vertices, DimensionParams dimsParams, CadImageRenderer rasterizer) {
        // Every face is drawn into one composite path; each face record adds its own subpath.
        CadSettingsObject visitor = new CadSettingsObject();
        CompositePath linePath = DashPatterns.createDashedPath(dimsParams, rasterizer);
        visitor.addChild(linePath);

        for (int i = 0; i < vertices.size(); i++) {
            if (TypeUtils.isOfType(vertices.get_Item(i), CadFaceRecord.class)) {
                Subpath linePart = new Subpath();
                linePath.addChild(linePart);
                int lineCount = 0;
                CadFaceRecord faceFecord = (CadFaceRecord) vertices.get_Item(i);
                ItemList<Short> vindex = new ItemList<Short>();
                // Up to four mesh vertex indices are read, with a missing index treated as 0.
                vindex.addItem(NullCoalescer.coalesce(faceFecord.getMeshVertexIndex1(), (short) 0));
                vindex.addItem(NullCoalescer.coalesce(faceFecord.getMeshVertexIndex2(), (short) 0));
                vindex.addItem(NullCoalescer.coalesce(faceFecord.getMeshVertexIndex3(), (short) 0));
                vindex.addItem(NullCoalescer.coalesce(faceFecord.getMeshVertexIndex4(), (short) 0));

                // Zero indices at positions 3, 2 and 1 are removed, scanning from the end so that
                // removals do not shift unvisited positions. For example, [1,0,3,0] becomes [1,3];
                // position 0 is never removed.
                for (int c = 3; c > 0; c--) {
                    if (vindex.get_Item(c) == 0) {
                        vindex.removeAt(c);
                    }
                }

                // Indices are one-based and signed. A face is skipped if any index, after taking
                // its absolute value and subtracting 1, falls outside the list or points at an
                // entry that is not a vertex.
                if (!indicesInRange(vertices, vindex, true)) {
                    continue;
                }
                // Points are fetched by the absolute value of each index and projected with the
                // current transform.
                ItemList<Vector3D> points = getPointsByIndex(vertices, vindex, rasterizer.getCurrentTransform(), rasterizer.getQualityLevel());
                for (int l = 0; l < points.size() - 1; l++) {
                    // The edge from point l to point l + 1 is drawn only when index l is not
                    // negative.
                    if (vindex.get_Item(l) >= 0) {
                        lineCount++;
                        linePart.addLine(points.get_Item(l), points.get_Item(l + 1));
                    }
                }
                // The closing edge back to the first point is drawn only when the last index is
                // positive.
                if (vindex.get_Item(points.size() - 1) > 0) {
                    linePart.addLine(points.get_Item(points.size() - 1), points.get_Item(0));

                }
            }
        }
        return visitor;
    }

    private CadSettingsObject createPolygonMesh(ItemList<CadEntityBase> vertices, DimensionParams dimsParams, CadImageRenderer rasterizer, short sVertexMCount, short sVertexNCount, short flags) {
        CadSettingsObject visitor = new CadSettingsObject();
        // All grid lines go into one composite path. An N count of 0 or less returns that path
        // empty, which also keeps the modulo below from dividing by zero.
        CompositePath composite = DashPatterns.createDashedPath(dimsParams, rasterizer);
        visitor.addChild(composite);
        if (sVertexNCount <= 0) {
            return visitor;
        }
        // Vertices form a row-major grid with N per row. Quads start below size - N - 1, capped so
        // short indices cannot overflow. For example, M=3, N=4 and 12 vertices give a limit of 7.
        int quadLimit = Math.min(vertices.size() - sVertexNCount - 1, Short.MAX_VALUE - sVertexNCount - 1);
        for (short i = 0; i < quadLimit; i++) {
            Subpath linePart = new Subpath();
            composite.addChild(linePart);
            ItemList<Short> vIndex = new ItemList<Short>();
            // The last column has no right neighbour. With N=4 the quads start at i = 0, 1, 2, 4,
            // 5, 6, giving six quads for a 3 by 4 grid.
            if ((i % sVertexNCount) != sVertexNCount - 1) {
                vIndex.addItem(i);
                vIndex.addItem((short) (i + 1));
                // The quad corners go around the cell: i, its right neighbour, the right neighbour
                // one row down, and the vertex directly below.
                vIndex.addItem((short) ((i + sVertexNCount + 1)));
                vIndex.addItem((short) (i + sVertexNCount));
                // Mesh indices are zero-based; a quad with any out-of-range or non-vertex corner
                // is skipped.
                if (!indicesInRange(vertices, vIndex, false)) {
                    continue;
                }
                ItemList<Vector3D> points = collectPointsByIndex(vertices, vIndex, rasterizer.getCurrentTransform(), rasterizer.getQualityLevel(), false);
                for (int l = 0; l < points.size() - 1; l++) {
                    linePart.addLine((points.get_Item(l)), points.get_Item(l + 1));
                }
                linePart.addLine((points.get_Item(points.size() - 1)), points.get_Item(0));
            }
        }
        // closed in M direction
        if ((flags & 1) == 1) {
            for (short i = 0; i < sVertexNCount; i++) {
                Subpath linePart = new Subpath();
                composite.addChild(linePart);
                ItemList<Short> vIndex = new ItemList<Short>();
                vIndex.addItem(i);
                // For example, M=3, N=4 and i=1 give an opposite index of 1 + 2 * 4 = 9. The value
                // is kept as an int so overflow can be detected before narrowing.
                int opposite = i + (sVertexMCount - 1) * sVertexNCount;
                if (opposite < 0 || opposite > Short.MAX_VALUE) {
                    continue;
                }
                vIndex.addItem((short) opposite);
                if (!indicesInRange(vertices, vIndex, false)) {
                    continue;
                }
                ItemList<Vector3D> points = collectPointsByIndex(vertices, vIndex, rasterizer.getCurrentTransform(), rasterizer.getQualityLevel(), false);
                linePart.addLine(points.get_Item(0), points.get_Item(1));
            }

        }
        // closed in N direction
        if ((flags & 32) == 32) {
            // i steps one row at a time. With N=4 the pairs are (0,3), (4,7) and (8,11) for 12
            // vertices.
            for (int i = 0; i < vertices.size() - 1 && i <= Short.MAX_VALUE; i += sVertexNCount) {
                Subpath linePart = new Subpath();
                composite.addChild(linePart);
                ItemList<Short> vIndex = new ItemList<Short>();
                int other = i + sVertexNCount - 1;
                // A partner index beyond the short range is skipped instead of being narrowed.
                if (other > Short.MAX_VALUE) {
                    continue;
                }
                vIndex.addItem((short) i);
                vIndex.addItem((short) other);
                if (!indicesInRange(vertices, vIndex, false)) {
                    continue;
                }
                ItemList<Vector3D> points = collectPointsByIndex(vertices, vIndex, rasterizer.getCurrentTransform(), rasterizer.getQualityLevel(), false);
                linePart.addLine(points.get_Item(0), points.get_Item(1));
            }
        }
        return visitor;
    }

    /**
     * Checks that every index refers to a vertex entity in the list. One-based indices drop their
     * sign and subtract 1, so -3 refers to position 2. An empty index list passes.
     */
    private static boolean indicesInRange(ItemList<CadEntityBase> vertices, ItemList<Short> vindex, boolean oneBased) {
        for (int k = 0; k < vindex.size(); k++) {
            short value = vindex.get_Item(k);
            int index = oneBased ? Math.abs((int) value) - 1 : value;
            if (index < 0 || index >= vertices.size() || !(vertices.get_Item(index) instanceof CadVertexBase)) {
                return false;
            }
        }
        return true;
    }

    private static Cad3DPoint getLocationPoint2(CadEntityBase point) {
        // Returns the location only for vertex entities; any other entry gives null.
        if (TypeUtils.isOfType(point, CadVertexBase.class)) {
            return ((CadVertexBase) point).getLocationPoint();
        }
        return null;
    }

    protected final ItemList<Vector3D> getPointsByIndex(ItemList<CadEntityBase> vertices, ItemList<Short> vindex
            , Transform2 ctm, QualityLevel quality) {
        // Face records use one-based indices, so this wrapper always fetches points in one-based
        // mode.
        return collectPointsByIndex(vertices, vindex, ctm, quality, true);
    }

    /**
     * Maps each index to its vertex location and projects it with projectPoint3D using the given
     * transform. There is no bounds check here, so callers call indicesInRange first.
     */
    private ItemList<Vector3D> collectPointsByIndex(ItemList<CadEntityBase> vertices, ItemList<Short> vindex, Transform2 ctm, QualityLevel quality, boolean oneBased) {
        ItemList<Vector3D> result = new ItemList();
        Iterator<Short> iterator = vindex.iterator();
        try {
            while (iterator.hasNext()) {
                short index = TypeUtils.unbox(iterator.next(), short.class).shortValue();
                result.addItem(projectPoint3D(((CadVertexBase) vertices.get_Item(oneBased ? MathUtils.abs(index) - 1 : index)).getLocationPoint(), ctm, quality));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }
    //endregion
}
