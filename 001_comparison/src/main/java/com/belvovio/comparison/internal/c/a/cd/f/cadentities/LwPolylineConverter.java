/*
 * Turns a lightweight polyline entity into grouped path elements for drawing, and supplies its
 * projected vertices for bounds computation. toGeometry first normalizes the entity's vertex list,
 * copies the vertices, appends the first vertex again for closed polylines and measures the chord
 * length. It then picks one of three routes: a zigzag outline, a dashed route that fits a dash
 * pattern per segment or over the whole polyline, or a plain route that merges straight runs and
 * emits arcs, wide and tapered segments separately. The arc, width and thickness helpers all
 * project 2D points through the same view transform and extrusion matrix at the entity's
 * elevation. dropDuplicateStartVertex edits the entity's own vertex list, so toGeometry,
 * collectPoints and collectBoundingPoints call it before reading vertices.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CurveSamplerBase;
import com.belvovio.comparison.internal.lib.imaging.cad.render.converters.ICadBoundsHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.lib.imaging.cad.render.matrices.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.lib.imaging.cad.render.segments.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.lib.imaging.cad.render.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;

/**
 * Converts a {@link CadLwPolyline} into renderable {@link PolyLineSegment2}
 * children of a {@link CadSettingsObject} group. Handles bulge-aware (arc)
 * segments, dash expansion, variable-width segments and ZIGZAG linetypes.
 */
public class LwPolylineConverter extends CurveSamplerBase
        implements ICadBoundsHandler {

    /**
     * Identifies the entity type this converter handles by returning a constant.
     */
    @Override
    public CadEntityTypeName getEntityType() {
        return CadEntityTypeName.LWPOLYLINE;
    }

    /**
     * Converts the entity to vector geometry grouped in a settings object.
     * Returns null for polylines whose scaled length is negligible.
     */
    @Override
    public PathElement toGeometry(CadEntityBase cadEntityBase, CadImageRenderer view, DimensionParams params) {
        // Works on the entity in place: the vertex cleanup below changes its vertex list before
        // any point is read. The result groups every emitted path under one settings object. It is
        // null when the zoomed length falls below the near-path threshold, and the zigzag linetype
        // returns its own group instead.
        CadSettingsObject settingsObject = new CadSettingsObject();
        CadLwPolyline polyline = (CadLwPolyline) cadEntityBase;
        // Must run before the copy below, so a leading vertex dropped here never reaches the point
        // list.
        dropDuplicateStartVertex(polyline);

        float thickness = (float) polyline.getThickness();
        float elevation = (float) polyline.getElevation();

        // Both matrices are computed once and passed to every projection helper below, so all
        // segments share the same mapping.
        Transform2 extrusionMatrix = CadViewTransforms.buildExtrusionMatrix(polyline.getExtrusionDirection());
        Transform2 transform = view.computeTransform();

        // Copies coordinates into fresh points, so later additions to this list do not change the
        // entity.
        ItemList<Cad2DPoint> point2Ds = new ItemList<Cad2DPoint>();
        for (int i = 0; i < polyline.getVertexList().size(); i++) {
            point2Ds.addItem(new Cad2DPoint(polyline.getVertexList().get_Item(i).getX(),
                    polyline.getVertexList().get_Item(i).getY()));
        }
        // Closed polyline: repeat the first point to complete the shape
        if ((polyline.getFlag() & 1) == 1) {
            // Reuses the same point object; with bit 1 set, a three-vertex polyline yields four
            // points and so three segments.
            point2Ds.addItem(point2Ds.get_Item(0));
        }

        // Computes the length of the polyline. However lineweight isn't taken into
        // account
        float len = 0;
        // Sums straight chord lengths and ignores bulges, so an arc counts only its chord.
        // Example: points (0,0), (3,4), (3,10) give 5 + 6 = 11.
        for (int i = 0; i < point2Ds.size() - 1; i++) {
            len += point2Ds.get_Item(i).distance(point2Ds.get_Item(i + 1));
        }
        // Skip polylines whose scaled length is negligible
        if (view.scaleFactor2 > 0 && isNearPath(null, len * view.scaleFactor2)) {
            return null;
        }

        // Checked against the effective linetype name, whereas the dash lookup below uses the
        // entity's own linetype name.
        if ("ZIGZAG".equals(polyline.effectiveLineTypeName)) {
            return toZigzagGeometry(point2Ds, polyline, view, params);
        }

        float scale;
        double patternLen = 0;

        // One-element array acting as an out parameter for the scale that getDashPattern reports;
        // it becomes the unit that fitDashPattern tiles along each path.
        float[] outputScale = new float[]{0};
        float[] dash = DashPatterns.getDashPattern(
                polyline.getLineTypeName(), polyline.getLayerName(), polyline.getLineScale(), view, outputScale);
        scale = outputScale[0];
        ItemList<Vector3D[]> dimLineList;
        // May be null; the line helpers below receive it as is, together with the entity's line
        // pattern data.
        CadLineTypeTableObject cadLineType = DashPatterns.findLineType(polyline.getLineTypeName(),
                polyline.getLayerName(), view.getCadImage());
        if (cadLineType != null) {
            patternLen = cadLineType.getPatternLength();
        }
        // Missing render options fall back to medium curve quality, which also keeps dashing
        // enabled.
        QualityLevel quality = view.getRenderOptions() == null ? QualityLevel.Medium
                : view.getRenderOptions().getQualityOptions().getCurveQuality();
        // Dashing runs only when a dash pattern exists and quality is above low; otherwise the
        // plain route below draws the geometry.
        if (dash != null && quality != QualityLevel.Low) {
            if (view.getUnitScale() < 0) {
                dash = DashPatterns.scaleDashes(dash, (float) (1 / view.getUnitScale()));
            }

            // totalLen and pathlist collect the length and subpaths of the current dash run: one
            // segment without flag bit 128, the whole polyline with it.
            ItemList<Vector3D> lineList = new ItemList<Vector3D>();
            float totalLen = 0;
            ItemList<Subpath> pathlist = new ItemList<Subpath>();
            for (int i = 0; i < point2Ds.size() - 1; i++) {

                // A segment takes the width route when both width lists are non-empty and either
                // width at this index is positive. Width geometry goes straight into the settings
                // object and adds nothing to totalLen or pathlist.
                if (polyline.getStartWidthList().size() > 0 && polyline.getEndWidthList().size() > 0 &&
                        (polyline.getStartWidthList().get_Item(i) > 0 || polyline.getEndWidthList().get_Item(i) > 0)) {
                    ContentSource geometryContent = new ContentSource();
                    geometryContent.setDimStyle(params.getDimStyle());
                    geometryContent.setStartWidth((float) polyline.getStartWidthList().get_Item(i).doubleValue());
                    geometryContent.setStartPoint(point2Ds.get_Item(i));
                    geometryContent.setEndPoint(point2Ds.get_Item(i + 1));
                    geometryContent.setTransform(transform);
                    geometryContent.setExtrusionMatrix(extrusionMatrix);
                    settingsObject.addChildren(sampleSegments(geometryContent,
                            (float) polyline.getEndWidthList().get_Item(i).doubleValue(), elevation,
                            view.getProjectionQuality()));
                } else {
                    // Reads bulge i only when the bulge list holds at least pointCount entries;
                    // otherwise every segment here is treated as straight.
                    double bulge = getBulge(polyline, polyline.getPointCount() - 1, i);
                    lineList = null;

                    // Straight when |bulge| is at most 0.0001. lineList is kept only in this case,
                    // so the dashed-line helper later sees straight segments, while arcs leave it
                    // null.
                    if (!(MathUtils.abs(bulge) > 0.0001f)) {
                        lineList = new ItemList<Vector3D>();
                        lineList.addItem(projectPoint2D(point2Ds.get_Item(i), elevation, transform,
                                extrusionMatrix, view.getProjectionQuality()));
                        lineList.addItem(projectPoint2D(point2Ds.get_Item(i + 1), elevation, transform,
                                extrusionMatrix, view.getProjectionQuality()));

                        Subpath p = new Subpath();
                        p.addLine(lineList.get_Item(0), lineList.get_Item(1));
                        totalLen += totalLength(new Subpath[] { p });
                        pathlist.addItem(p);
                    } else {
                        // Bulges between 0.0001 and 0.001 still land here, where
                        // buildSegmentPolygons draws them as straight lines. A null result, from
                        // failed arc sampling, adds nothing.
                        Subpath[] polylines = buildSegmentPolygons(bulge, point2Ds.get_Item(i),
                                point2Ds.get_Item(i + 1), elevation, thickness, transform, extrusionMatrix,
                                quality, view.getProjectionQuality());
                        if (polylines != null) {
                            totalLen += totalLength(polylines);
                            pathlist.addRange(ArrayUtils.asList(polylines));
                        }
                    }

                    // Without the 128 flag every segment gets its own dash pattern
                    if ((polyline.getFlag() & 128) != 128) {
                        // Each segment gets its own path and pen, so the pattern restarts at the
                        // segment start; fitDashPattern is told the path has an open end.
                        CompositePath path = DashPatterns.createDashedPath(params, view);
                        path.setPen(DashPatterns.createStroke(params, 2));

                        float[] patternScaled = null;
                        float[][] patternOutput = new float[][]{ patternScaled };
                        // When the segment is shorter than the scale value, no pattern is fitted
                        // and the pen is left as createStroke built it.
                        if (fitDashPattern(totalLen, scale, dash, true, patternOutput)) {
                            patternScaled = patternOutput[0];
                            path.getPen().setDashPattern(patternScaled);
                        }

                        if (lineList != null) {
                            LineEntityConverter.drawDashedLine(view, cadLineType, path, params, lineList,
                                    polyline.linePatternData);
                        }
                        PathElement[] children = pathlist.toArray(new Subpath[0]);
                        path.addChildren(children);
                        settingsObject.addChild(path);

                        // Next segment
                        pathlist.clear();
                        totalLen = 0;
                    }
                }
            }


            // With the 128 flag the dash pattern runs over the whole polyline
            if ((polyline.getFlag() & 128) == 128) {
                // Connected means the last point returns to the first within one ten-thousandth of
                // the total length: with totalLen 500 the gap must be under 0.05. Closed polylines
                // meet this because their first point was appended.
                boolean connected = false;

                Vector3D v1 = new Vector3D(point2Ds.get_Item(point2Ds.size() - 1).getX(),
                        point2Ds.get_Item(point2Ds.size() - 1).getY(), 0);
                Vector3D v2 = new Vector3D(point2Ds.get_Item(0).getX(), point2Ds.get_Item(0).getY(), 0);

                if (AngleCalculator.distance(v1, v2) < totalLen / 10000) {
                    connected = true;
                }

                // Unlike the per-segment route, this path starts as a plain CompositePath with the
                // stroke set directly.
                CompositePath path = new CompositePath();
                path.setPen(DashPatterns.createStroke(params, 2));

                float[] patternScaled = null;
                float[][] patternOutput = new float[][]{ patternScaled };
                // A connected outline has no open end, so the extra dash[0] used for open paths is
                // left out of the fit.
                boolean endPoint = !connected;
                boolean isDashScaled = fitDashPattern(totalLen, scale, dash, endPoint, patternOutput);
                if (isDashScaled) {
                    patternScaled = patternOutput[0];
                    path.getPen().setDashPattern(patternScaled);
                }

                // Merge pathlist into a single path
                path.addChild(mergePaths(pathlist));
                settingsObject.addChild(path);
                // Only a fitted pattern triggers the second pass: dash segments are gathered from
                // everything added so far and handed, with a second pen, to drawTextLine.
                if (patternScaled != null) {
                    dimLineList = DashPatterns.collectDashSegments(settingsObject, null);

                    CompositePath path1 = new CompositePath();
                    path1.setPen(DashPatterns.createStroke(params, 2));

                    if (isDashScaled) {
                        path1.getPen().setDashPattern(patternScaled);
                    }

                    LineEntityConverter.drawTextLine(view, cadLineType, path1, params, polyline.linePatternData,
                            dimLineList);
                    settingsObject.addChild(path1);
                }

            }
        } else {
            // Plain route: one dashed path collects all segments, and consecutive straight
            // segments share linesubPath until a width or arc segment interrupts them.
            CompositePath path = DashPatterns.createDashedPath(params, view);
            settingsObject.addChild(path);

            // isPrevLine marks that a non-straight segment was emitted since linesubPath was last
            // flushed, which forces the next straight segment to start a new run.
            boolean isPrevLine = false;
            Subpath linesubPath = new Subpath();
            for (int i = 0; i < point2Ds.size() - 1; i++) {
                // Here bulge i is read whenever the bulge list has more than i entries.
                double bulge = getBulge(polyline, i, i);

                // Segment with start and end widths
                if (polyline.getStartWidthList().size() > 0 && polyline.getEndWidthList().size() > 0) {
                    // Both width lists being non-empty sends every segment this way, whatever the
                    // widths at index i are.
                    isPrevLine = true;
                    double paraScale;

                    // Scale the widths by the scale of the current insert
                    paraScale = 1.0;
                    // paraScale is the geometric mean of the insert's scale magnitudes: scales 2
                    // and 8 give 4, so a width of 0.5 becomes 2.
                    if (view.getCurrentInsert() != null) {
                        paraScale = MathUtils.sqrt(MathUtils.abs(view.getCurrentInsert().getScaleX() * view.getCurrentInsert().getScaleY()
                        ));
                    }

                    float start = (float) (polyline.getStartWidthList().get_Item(i) * paraScale);
                    float end = (float) (polyline.getEndWidthList().get_Item(i) * paraScale);
                    ContentSource sourceSegInfo = new ContentSource();
                    sourceSegInfo.setDimStyle(params.getDimStyle());
                    sourceSegInfo.setStartWidth(start);
                    sourceSegInfo.setStartPoint(point2Ds.get_Item(i));
                    sourceSegInfo.setEndPoint(point2Ds.get_Item(i + 1));
                    sourceSegInfo.setTransform(transform);
                    sourceSegInfo.setExtrusionMatrix(extrusionMatrix);

                    // Widths equal within 0.0001 use one constant-width stroke, arc or not.
                    // Otherwise tapering arcs are split into chords with stepped widths, and
                    // straight tapers go to sampleSegments.
                    if (MathUtils.abs(start - end) < 0.0001f) {
                        path.addChild(
                                createWideSegment(sourceSegInfo, elevation, thickness, bulge, quality,
                                        view.getProjectionQuality()));
                    } else {
                        if (MathUtils.abs(bulge) > 0.001) {
                            PathElement[] widthSegment = buildWidthSegments(sourceSegInfo, bulge,
                                    point2Ds.get_Item(i), point2Ds.get_Item(i + 1), elevation, end, transform,
                                    extrusionMatrix, quality, view.getProjectionQuality());
                            if (widthSegment != null) {
                                path.addChildren(widthSegment);
                            }
                            isPrevLine = true;
                        } else {
                            PathElement[] widthSegment = sampleSegments(sourceSegInfo, end, elevation,
                                    view.getProjectionQuality());
                            path.addChildren(widthSegment);
                        }
                    }
                } else if (MathUtils.abs(bulge) > 0.001) {
                    isPrevLine = true;

                    Subpath[] polylines = buildSegmentPolygons(bulge, point2Ds.get_Item(i),
                            point2Ds.get_Item(i + 1), elevation, thickness, transform, extrusionMatrix,
                            quality, view.getProjectionQuality());
                    if (polylines != null) {
                        path.addChildren(polylines);
                    }
                } else {
                    // Flushing the pending run keeps straight lines from being joined into one
                    // polyline across an arc or width segment.
                    if (isPrevLine) {
                        if (linesubPath.childCount() > 0) {
                            path.addChild(linesubPath);
                        }
                        linesubPath = new Subpath();
                        isPrevLine = false;
                    }

                    // Extends the current run with the projected end point only, since its start
                    // is the previous segment's end.
                    appendSegment(linesubPath, point2Ds.get_Item(i), point2Ds.get_Item(i + 1), elevation,
                            transform, extrusionMatrix, view.getProjectionQuality());

                    // The dashed-line helper gets raw 2D coordinates at z 0, not the projected
                    // points used for the geometry.
                    ItemList<Vector3D> plist1 = new ItemList<Vector3D>();
                    plist1.addItem(new Vector3D(point2Ds.get_Item(i).getX(), point2Ds.get_Item(i).getY(), 0));
                    plist1.addItem(new Vector3D(point2Ds.get_Item(i + 1).getX(), point2Ds.get_Item(i + 1).getY(), 0));
                    LineEntityConverter.drawDashedLine(view, cadLineType, path, params, plist1,
                            polyline.linePatternData);
                }
            }

            // Flushes the final straight run, which the loop itself writes only when a later
            // non-straight segment arrives.
            if (linesubPath.childCount() > 0) {
                path.addChild(linesubPath);
            }
        }
        return settingsObject;
    }

    /**
     * Joins every polyline segment of the subpaths into one polyline, in order, and each child
     * must be a PolyLineSegment2 or the cast fails. The first point of the first non-empty segment
     * is added once. Later points are skipped only if they are that same object, so equal but
     * distinct points at segment joins stay in the list. With no points at all, the result holds
     * one empty polyline.
     */
    private Subpath mergePaths(ItemList<Subpath> pathlist) {
        ItemList<Vector3D> points = new ItemList<Vector3D>();
        Vector3D startPt = null;
        for (Subpath path : pathlist) {
            for (int i = 0; i < path.childCount(); i++) {
                PolyLineSegment2 seg = (PolyLineSegment2) path.getChild(i);
                if (seg.getPoints().size() > 0) {
                    if (startPt == null) {
                        startPt = seg.getPoints().get_Item(0);
                        points.addItem(startPt);
                    }
                }

                for (Vector3D pt : seg.getPoints()) {
                    if (pt != startPt) {
                        points.addItem(pt);
                    }
                }
            }
        }

        Subpath outPath = new Subpath();
        outPath.addChild(new PolyLineSegment2(points));
        return outPath;
    }

    /**
     * Scales the dash pattern so it fits the path length. The output slot is reset to null and
     * receives a new scaled array only when true is returned. An empty pattern, or a path shorter
     * than dashScale, returns false.
     */
    private boolean fitDashPattern(float pathSize, float dashScale, float[] dash, boolean endPoint, float[][] outputScale) {
        outputScale[0] = null;
        if (dash.length == 0) {
            return false;
        }

        float scalePattern = 0;
        if (endPoint && dash.length % 2 == 0) {
            scalePattern = dash[0];
        }

        boolean isDashScaled = false;
        // Fit the pattern length onto the path size
        if (!(pathSize < dashScale)) {
            // The divisor is a whole number of dashScale units, plus dash[0] for an open end with
            // an even-length pattern. Example: pathSize 10, dashScale 3, dash[0] 1 gives
            // ceil(10/3) = 4 and 4·3 + 1 = 13, so the factor is 10/13 ≈ 0.77 and is applied to
            // every entry.
            dashScale = pathSize
                    / (TypeUtils.toInt(MathUtils.ceiling(pathSize / dashScale)) * dashScale + scalePattern);
            isDashScaled = true;
            outputScale[0] = new float[dash.length];
            for (int i = 0; i < outputScale[0].length; i++) {
                outputScale[0][i] = dash[i] * dashScale;
            }
        }
        return isDashScaled;
    }

    /**
     * Measures drawn length by summing distances between consecutive points of each polyline
     * child, continuing across the children of one subpath; other child types are skipped. Because
     * lastPoint starts at the first point, the first step adds zero. A closed subpath adds the
     * edge back to its first point: (0,0), (3,4) gives 5, or 10 when closed.
     */
    private float totalLength(Subpath[] polylines) {
        double pathSize = 0;
        for (Subpath path : polylines) {
            Vector3D firstPoint = null;
            Vector3D lastPoint = null;

            for (int i = 0; i < path.childCount(); i++) {
                PathElement element = path.getChild(i);
                if (!TypeUtils.isInstanceOf(element, PolyLineSegment2.class)) {
                    continue;
                }

                PolyLineSegment2 polyline = (PolyLineSegment2) element;
                if (firstPoint == null && polyline.getPoints().size() > 0) {
                    firstPoint = polyline.getPoints().get_Item(0);
                    lastPoint = firstPoint;
                }

                for (Vector3D point : polyline.getPoints()) {
                    pathSize += AngleCalculator.distance(point, lastPoint);
                    lastPoint = point;
                }
            }

            if (path.isClosed()) {
                pathSize += AngleCalculator.distance(lastPoint, firstPoint);
            }
        }
        return (float) pathSize;
    }

    /**
     * Builds the zigzag outline from only the first two points of the list, projects it like the
     * other routes and adds it as one open polygon. The leg length is the linetype scale times
     * 7.2, so scale 1 gives legs of 7.2.
     */
    private CadSettingsObject toZigzagGeometry(ItemList<Cad2DPoint> pointList, CadLwPolyline polyline, CadImageRenderer view, DimensionParams params) {
        double scale = polyline.getLineScale() * 7.2;
        ItemList<Cad2DPoint> zigzagPoints = splitSegment(pointList.get_Item(0), pointList.get_Item(1), scale);
        ItemList<Vector3D> plist = new ItemList<Vector3D>();
        for (Cad2DPoint pair : zigzagPoints) {
            plist.addItem(projectPoint2D(pair, (float) polyline.getElevation(),
                    view.computeTransform(),
                    CadViewTransforms.buildExtrusionMatrix(polyline.getExtrusionDirection()),
                    view.getProjectionQuality()));
        }

        CadSettingsObject settingsObject = new CadSettingsObject();
        CompositePath path = DashPatterns.createDashedPath(params, view);
        settingsObject.addChild(path);
        path.addChild(Subpath.fromPolygon(plist.toArray(new Vector3D[0]), false));
        return settingsObject;
    }

    /**
     * Replaces the straight run pt1–pt2 with zigzag points. Each step is four legs of length
     * lineScale at +45°, -45°, -45° and +45° to the segment, which advance along it and end back
     * on the axis. The steps are centred: the leftover startLen is split, the zigzag starts
     * startLen/2 in, and pt1 and pt2 are added at the ends. When no whole step fits, only the two
     * input points are returned.
     */
    public final ItemList<Cad2DPoint> splitSegment(Cad2DPoint pt1, Cad2DPoint pt2, double lineScale) {
        ItemList<Cad2DPoint> finalPoints = new ItemList<Cad2DPoint>();
        finalPoints.addItem(pt1);
        finalPoints.addItem(pt2);

        double dx = pt2.getX() - pt1.getX();
        double dy = pt2.getY() - pt1.getY();
        double pathSize = MathUtils.sqrt(dx * dx + dy * dy);
        double dashScale = zigzagStep(lineScale);
        // Example with lineScale 1 and length 10: the step is about 2.83; if three steps are
        // taken, startLen is 10 − 8.49 ≈ 1.51 and the zigzag begins about 0.76 from pt1.
        int dashNum = TypeUtils.toInt(MathUtils.round(pathSize / dashScale, 2));
        double startLen = pathSize - dashScale * dashNum;

        Cad2DPoint startPt = pt1;
        // A negative leftover, when the steps overrun the length, starts the zigzag at pt1 and
        // adds no end points.
        if (startLen > 0) {
            startPt = pointAlongSegment(pt1, pt2, startLen / 2);
        }

        if (dashNum >= 1) {
            ItemList<Cad2DPoint> points = buildZigzagPoints(startPt, pt1, pt2, lineScale, true);
            // The first call yields five points (the start plus four), so index i*4 is the last
            // point of step i: 4 after step one, 8 after step two.
            for (int i = 1; i < dashNum; i++) {
                points.addRange(buildZigzagPoints(points.get_Item(i * 4), pt1, pt2, lineScale, false));
            }

            if (startLen > 0) {
                points.insertItem(0, pt1);
                points.addItem(pt2);
            }

            return points;
        }

        return finalPoints;
    }

    /**
     * Emits the four leg ends of one step, each leg starting from the previous leg's end. The
     * starting point is included only for the first step, so later steps do not repeat the joint.
     */
    private ItemList<Cad2DPoint> buildZigzagPoints(Cad2DPoint p1, Cad2DPoint pt1, Cad2DPoint pt2, double scale, boolean isStartPoint) {
        ItemList<Cad2DPoint> points = new ItemList<Cad2DPoint>();
        if (isStartPoint) {
            points.addItem(p1);
        }

        Cad2DPoint[] line1 = { null };
        Cad2DPoint[] line2 = { null };
        offsetZigzagPoint(p1, pt1, pt2, scale, 45, line1, line2);
        points.add(line2[0]);

        offsetZigzagPoint(line2[0], pt1, pt2, scale, -45, line1, line2);
        points.add(line2[0]);

        offsetZigzagPoint(line2[0], pt1, pt2, scale, -45, line1, line2);
        points.add(line2[0]);

        offsetZigzagPoint(line2[0], pt1, pt2, scale, 45, line1, line2);
        points.add(line2[0]);
        return points;
    }

    /**
     * Moves inputPt by scale along the pt1→pt2 direction turned by angle degrees; the direction is
     * converted to degrees to add the angle, then back to radians. The new point goes to line2 and
     * the input to line1.
     */
    private void offsetZigzagPoint(Cad2DPoint inputPt, Cad2DPoint pt1, Cad2DPoint pt2, double scale, double angle, Cad2DPoint[] line1, Cad2DPoint[] line2) {
        double dx = pt2.getX() - pt1.getX();
        double dy = pt2.getY() - pt1.getY();
        double rad = 180 / Math.PI * MathUtils.atan2(dy, dx) + angle;
        rad *= Math.PI / 180;
        double x = inputPt.getX() + scale * MathUtils.cos(rad);
        double y = inputPt.getY() + scale * MathUtils.sin(rad);
        line1[0] = inputPt;
        line2[0] = new Cad2DPoint(x, y);
    }

    /**
     * Four legs of length scale at 45° each advance scale/√2, totalling 2·√2·scale, about 2.83 for
     * scale 1.
     */
    private double zigzagStep(double scale) {
        // 4 points = 1 step
        double dashScale = 2.0 * scale;
        return MathUtils.sqrt(2.0) * dashScale;
    }

    /**
     * Uses len over the segment length as the interpolation fraction: len 3 on a segment of length
     * 10 lands 30% of the way from pt1.
     */
    private Cad2DPoint pointAlongSegment(Cad2DPoint pt1, Cad2DPoint pt2, double len) {
        double scale = len
                / MathUtils.sqrt(
                MathUtils.pow(pt2.getX() - pt1.getX(), 2) + MathUtils.pow(pt2.getY() - pt1.getY(), 2));
        double newX = pt1.getX() + scale * (pt2.getX() - pt1.getX());
        double newY = pt1.getY() + scale * (pt2.getY() - pt1.getY());

        return new Cad2DPoint(newX, newY);
    }


    /**
     * Reports near-zero only for thresholds strictly between 0 and 0.0001; the point list is not
     * read.
     */
    @Override
    public boolean isNearPath(ItemList<Vector3D> value, double scaleThreshold)
    {
        return scaleThreshold > 0 && scaleThreshold < 0.0001;
    }

    /**
     * Grows one running polyline per subpath. An empty subpath gets a two-point line; otherwise
     * the end point is appended to the first child's points and that child is replaced by a
     * rebuilt polyline. It assumes the first child is a PolyLineSegment2 and that calls come in
     * consecutive segment order, as later calls add only the end point.
     */
    private void appendSegment(Subpath path, Cad2DPoint pt1, Cad2DPoint pt2, float elevation, Transform2 transform, Transform2 extrusionMatrix, QualityLevel quality) {
        Vector3D outputPt1 = projectPoint(new HomogeneousPoint(pt1.getX(), pt1.getY()), elevation,
                transform, extrusionMatrix, quality);
        Vector3D outputPt2 = projectPoint(new HomogeneousPoint(pt2.getX(), pt2.getY()), elevation,
                transform, extrusionMatrix, quality);

        if (path.childCount() == 0) {
            path.addLine(outputPt1, outputPt2);
        } else {
            ItemList<Vector3D> pointList = ((PolyLineSegment2) path.getChild(0)).getPoints();
            pointList.addItem(outputPt2);
            path.clearChildren();
            path.addPolyLine(pointList.toArray(new Vector3D[0]));
        }
    }

    /**
     * Builds one path whose stroke has the segment's start width. Arcs are sampled and projected
     * as an open polyline; with positive thickness, a copy at elevation + thickness is added plus
     * vertical edges every max(1, n/40) samples, so 100 samples give 50 edges and 30 samples give
     * 30. Straight segments become a single projected line with no thickness.
     */
    private CompositePath createWideSegment(ContentSource sourceSegInfo, float elevation, float thickness, double bulge, QualityLevel quality, QualityLevel projectionQuality) {
        CompositePath path = new CompositePath(
                DashPatterns.createWidthStroke(sourceSegInfo.getDimStyle(), sourceSegInfo.getStartWidth()));

        if (MathUtils.abs(bulge) > 0.001) {
            HomogeneousPoint[] ptList = CurveGeometry.sampleArc(
                    new HomogeneousPoint(sourceSegInfo.getStartPoint().getX(), sourceSegInfo.getStartPoint().getY()),
                    new HomogeneousPoint(sourceSegInfo.getEndPoint().getX(), sourceSegInfo.getEndPoint().getY()),
                    bulge, quality);
            if (ptList != null) {
                ItemList<Vector3D> polyline2Ds = new ItemList<Vector3D>();
                for (HomogeneousPoint pt : ptList) {
                    polyline2Ds.addItem(projectPoint(pt, elevation, sourceSegInfo.getTransform(),
                            sourceSegInfo.getExtrusionMatrix(), projectionQuality));
                }
                path.addChild(Subpath.fromPolygon(polyline2Ds.toArray(new Vector3D[0]), false));

                if (thickness > 0.0001f) {
                    ItemList<Vector3D> topPolyline2Ds = new ItemList<Vector3D>();
                    for (HomogeneousPoint pt : ptList) {
                        topPolyline2Ds.addItem(projectPoint(pt, elevation + thickness,
                                sourceSegInfo.getTransform(), sourceSegInfo.getExtrusionMatrix(), projectionQuality));
                    }
                    path.addChild(Subpath.fromPolygon(topPolyline2Ds.toArray(new Vector3D[0]), false));

                    int minStepSize = MathUtils.max(1, ptList.length / 40);
                    for (int i = 0; i < ptList.length; i += minStepSize) {
                        path.addChild(Subpath.fromLine(polyline2Ds.get_Item(i), topPolyline2Ds.get_Item(i)));
                    }
                }
            }
        } else {
            path.addChild(Subpath.fromLine(
                    projectPoint2D(sourceSegInfo.getStartPoint(), elevation, sourceSegInfo.getTransform(),
                            sourceSegInfo.getExtrusionMatrix(), projectionQuality),
                    projectPoint2D(sourceSegInfo.getEndPoint(), elevation, sourceSegInfo.getTransform(),
                            sourceSegInfo.getExtrusionMatrix(), projectionQuality)));
        }
        return path;
    }

    /**
     * Returns bound points: each vertex projected at the elevation and, with positive thickness,
     * again at elevation + thickness. Bulges are not sampled, so arcs contribute only their end
     * vertices.
     */
    @Override
    public ItemList<Vector3D> collectPoints(CadEntityBase cadEntityBase, CadImageRenderer view) {
        CadLwPolyline polyline = (CadLwPolyline) cadEntityBase;
        dropDuplicateStartVertex(polyline);

        float thickness = (float) polyline.getThickness();
        float elevation = (float) polyline.getElevation();

        // The transformation matrix
        Transform2 extrusionMatrix = CadViewTransforms.buildExtrusionMatrix(polyline.getExtrusionDirection());
        Transform2 renderMatrix = view.computeTransform();

        ItemList<Cad2DPoint> points = new ItemList<Cad2DPoint>();
        points.addRange(polyline.getVertexList());

        ItemList<Vector3D> point3Ds = new ItemList<Vector3D>();
        for (Cad2DPoint point : points) {
            point3Ds.addItem(projectPoint2D(point, elevation, renderMatrix, extrusionMatrix,
                    view.getProjectionQuality()));
            if (thickness > 0.0001f) {
                point3Ds.addItem(projectPoint2D(point, elevation + thickness, renderMatrix,
                        extrusionMatrix, view.getProjectionQuality()));
            }
        }

        return point3Ds;
    }

    /**
     * Maps vertices through the given outer transform only, as homogeneous points at z 0.
     * Elevation, thickness and extrusion play no part, and the vertex list is read without the
     * leading-vertex cleanup.
     */
    @Override
    public final ItemList<Vector3D> collectTransformedPoints(CadEntityBase cadEntityBase, CadImageRenderer view, Transform2 bbOuterTransform, boolean recordBlockMinMax) {
        CadLwPolyline polyline = (CadLwPolyline) cadEntityBase;
        Vector3D[] polygon = new Vector3D[polyline.getVertexList().size()];
        for (int i = 0; i < polygon.length; i++) {
            polygon[i] = transformPoint(
                    new HomogeneousPoint(polyline.getVertexList().get_Item(i).getX(),
                            polyline.getVertexList().get_Item(i).getY(), 0, 1),
                    bbOuterTransform, view.getProjectionQuality());
        }

        return new ItemList<Vector3D>(ArrayUtils.asList(polygon));
    }


    /**
     * Gathers bounding points through the matrix built from the view's insert chain, using
     * elevation directly as z and no extrusion matrix; thickness adds a top copy of each vertex.
     * All points are returned as one array in a one-element list.
     */
    @Override
    public ItemList<Vector3D[]> collectBoundingPoints(CadEntityBase cadEntityBase, CadImageRenderer view)
    {
        CadLwPolyline polyline = (CadLwPolyline) cadEntityBase;
        dropDuplicateStartVertex(polyline);

        float thickness = (float) polyline.getThickness();
        float elevation = (float) polyline.getElevation();

        ItemList<Cad2DPoint> polygon = new ItemList<Cad2DPoint>();
        polygon.addRange(polyline.getVertexList());

        ItemList<Vector3D> bboxPointList = new ItemList<Vector3D>();
        Transform2 m = CadViewTransforms.buildInsertChainMatrix(view);
        for (Cad2DPoint pt : polygon) {
            bboxPointList.addItem(PointTransformer.transform(new
                    HomogeneousPoint(pt.getX(), pt.getY(), elevation), m, null, view.getProjectionQuality()));
            if (thickness > 0.0001f) {
                bboxPointList.addItem(PointTransformer.transform(new
                        HomogeneousPoint(pt.getX(), pt.getY(), elevation + thickness), m, null,
                        view.getProjectionQuality()));
            }
        }

        ItemList<Vector3D[]> boundingList = new ItemList<Vector3D[]>();
        boundingList.addItem(bboxPointList.toArray(new Vector3D[0]));
        return boundingList;
    }

    /**
     * Returns bulge i only when the bulge list is longer than count, otherwise 0. Callers choose
     * count, so the same index can read as 0 for one caller and as its value for another.
     */
    private static double getBulge(CadLwPolyline polyline, int count, int i) {
        return polyline.getBulgeList().size() > count ? polyline.getBulgeList().get_Item(i) : 0;
    }

    /**
     * Returns the subpaths for one segment. Arcs (|bulge| above 0.001) are sampled and projected
     * as an open polyline, with a top copy and vertical edges at every max(1, n/40)-th sample when
     * thickness is positive; failed sampling returns null. Straight segments yield bottom p1 and
     * p2 and, with thickness, top p2 and p1: four points form a closed quad, two an open line.
     */
    private Subpath[] buildSegmentPolygons(double bulge, Cad2DPoint pt1, Cad2DPoint pt2, float elevation, float thickness, Transform2 transform, Transform2 extrusionMatrix, QualityLevel quality, QualityLevel projectionQuality) {
        ItemList<Subpath> polylines = new ItemList<Subpath>();
        if (MathUtils.abs(bulge) > 0.001) {
            HomogeneousPoint[] ptList = CurveGeometry.sampleArc(new HomogeneousPoint(pt1.getX(), pt1.getY()),
                    new HomogeneousPoint(pt2.getX(), pt2.getY()), bulge, quality);
            if (ptList == null) {
                return null;
            }

            ItemList<Vector3D> point3Ds = new ItemList<Vector3D>();
            for (HomogeneousPoint pt : ptList) {
                point3Ds.addItem(projectPoint(pt, elevation, transform, extrusionMatrix, projectionQuality));
            }
            polylines.addItem(Subpath.fromPolygon(point3Ds.toArray(new Vector3D[0]), false));

            if (thickness > 0.0001f) {
                ItemList<Vector3D> topPoint3Ds = new ItemList<Vector3D>();
                for (HomogeneousPoint pt : ptList) {
                    topPoint3Ds.addItem(projectPoint(pt, elevation + thickness, transform, extrusionMatrix,
                            projectionQuality));
                }
                polylines.addItem(Subpath.fromPolygon(topPoint3Ds.toArray(new Vector3D[0]), false));

                int minStepSize = MathUtils.max(1, ptList.length / 40);
                for (int i = 0; i < ptList.length; i += minStepSize) {
                    polylines.addItem(Subpath.fromLine(point3Ds.get_Item(i), topPoint3Ds.get_Item(i)));
                }
            }
        } else {
            ItemList<Vector3D> point3Ds = new ItemList<Vector3D>();
            point3Ds.addItem(projectPoint(new HomogeneousPoint(pt1.getX(), pt1.getY()), elevation,
                    transform, extrusionMatrix, projectionQuality));
            point3Ds.addItem(projectPoint(new HomogeneousPoint(pt2.getX(), pt2.getY()), elevation,
                    transform, extrusionMatrix, projectionQuality));
            if (thickness > 0.0001f) {
                point3Ds.addItem(projectPoint2D(pt2, elevation + thickness, transform, extrusionMatrix,
                        projectionQuality));
                point3Ds.addItem(projectPoint2D(pt1, elevation + thickness, transform, extrusionMatrix,
                        projectionQuality));
            }

            polylines.addItem(Subpath.fromPolygon(point3Ds.toArray(new Vector3D[0]), point3Ds.size() == 4));
        }

        return polylines.toArray(new Subpath[0]);
    }

    /**
     * Splits a tapering arc into one single-line path per chord, with widths stepped linearly.
     * Example: start width 1, end 3 and five samples give four chords of widths 1.5, 2, 2.5 and 3,
     * since chord i uses start + i·step. Only x and y of the projected samples are kept, and
     * failed arc sampling returns null.
     */
    private CompositePath[] buildWidthSegments(ContentSource contentSource, double bulge, Cad2DPoint pt1, Cad2DPoint pt2, float elevation, float end, Transform2 m, Transform2 extrusionMatrix, QualityLevel quality, QualityLevel projectionQuality) {
        ItemList<CompositePath> polylines = new ItemList<CompositePath>();
        HomogeneousPoint[] ptList = CurveGeometry.sampleArc(new HomogeneousPoint(pt1.getX(), pt1.getY()),
                new HomogeneousPoint(pt2.getX(), pt2.getY()), bulge, quality);
        if (ptList == null) {
            return null;
        }

        ItemList<Vector3D> point3Ds = new ItemList<Vector3D>();
        for (HomogeneousPoint pt : ptList) {
            point3Ds.addItem(projectPoint(pt, elevation, contentSource.getTransform(), extrusionMatrix,
                    projectionQuality));
        }

        int itemNumber = point3Ds.size() - 1;
        float subStep = (end - contentSource.getStartWidth()) / itemNumber;
        Cad2DPoint prePoint = new Cad2DPoint(point3Ds.get_Item(0).getX(), point3Ds.get_Item(0).getY());

        for (int i = 1; i < point3Ds.size(); i++) {
            CompositePath path = new CompositePath(
                    DashPatterns.createWidthStroke(contentSource.getDimStyle(),
                            contentSource.getStartWidth() + i * subStep));
            polylines.addItem(path);

            Cad2DPoint curPoint = new Cad2DPoint(point3Ds.get_Item(i).getX(), point3Ds.get_Item(i).getY());
            path.addChild(Subpath.fromLine(new Vector3D(prePoint.getX(), prePoint.getY()), new Vector3D(curPoint.getX(), curPoint.getY())));
            prePoint = curPoint;
        }

        return polylines.toArray(new CompositePath[0]);
    }

    /**
     * Removes the first vertex when the declared point count differs from the list length and that
     * vertex lies within 0.0001 of the origin. Example: count 4, five vertices, first at (0,0):
     * one vertex is removed, and a later call sees 4 = 4 and leaves the list alone. It changes the
     * entity's own list.
     */
    private static void dropDuplicateStartVertex(CadLwPolyline polyline) {
        if (polyline.getVertexList().size() > 0) {
            // The vertex count of the entity doesn't match the point list length
            if (polyline.getPointCount() != polyline.getVertexList().size()
                    && MathUtils.abs(polyline.getVertexList().get_Item(0).getX())
                    < 0.0001f
                    && MathUtils.abs(polyline.getVertexList().get_Item(0).getY())
                    < 0.0001f) {
                polyline.getVertexList().removeAt(0);
            }
        }
    }
}
