/*
 * Turns a hatch entity into drawable path elements and reports the points it covers.
 * collectBoundaryPaths flattens each boundary container into point lists through the bounds
 * handlers in CadHandlerRegistry, and getBounds, getBoundingBoxes and buildFillGraphics all start
 * from that map. buildFillGraphics may first emit one polygon group with a solid, gradient or
 * pattern brush. Then, for each family of pattern lines, it intersects every boundary segment with
 * the family's parallel lines, groups the hits by line index, and lets buildHatchFigures and
 * buildSegment turn ordered pairs of hits into solid pieces and dashed outlines. The nested value
 * classes carry these intermediate results and are often copied with copy() before being handed
 * on.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadColorResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.HatchFills;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadBoundsHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadHandlerRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadViewportBounds;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.GeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.u3d.transform.Point3Transforms;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPathEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.points.Point2D2;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for hatch entities. The class has no fields, so each of its three overrides (graphics,
 * bounds, bounding boxes) casts the entity to CadHatch and rebuilds the boundary point map on its
 * own.
 */
public class HatchConverter extends CadEntityHandlerBase {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.HATCH;
    }

    /**
     * Builds the transform from the renderer and gets the fill primitives, with an optional border
     * returned through a one-element array used as an out parameter, then wraps them in a settings
     * group. buildFillGraphics returns a null primitive array when the hatch has more than 1000
     * pattern definitions, and this method then returns null instead of a group, so callers must
     * handle both outcomes. The cast to CadHatch sits inside the try, so a ClassCastException from
     * a non-hatch entity is caught like any other runtime failure.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase cadEntity, CadImageRenderer renderer, DrawContext graphics2) {
        CadSettingsObject shapeGroup = new CadSettingsObject();

        try {

            CadHatch hatch = (CadHatch) cadEntity;

            // One-element array acting as an out parameter; buildFillGraphics writes the border
            // into slot 0.
            CompositePath[] hatchBorder = new CompositePath[] {null};
            PathElement[] fillPrimitives = buildFillGraphics(hatch, renderer, graphics2, renderer.computeTransform(),
                hatchBorder);
            CompositePath fillBorder = hatchBorder[0];
            if (fillPrimitives == null) {
                return null;
            }
            shapeGroup.addChildren(fillPrimitives);
            if (fillBorder != null) {
                shapeGroup.addChild(fillBorder);
            }
        } catch (RuntimeException ex) {
            //a broken hatch yields an empty group
        }
        return shapeGroup;
    }

    /**
     * Collects every boundary point of every container into one flat list, in container order and
     * then entity order. It uses the same Y-mirrored extrusion transform as buildFillGraphics but
     * no view transform. The list is created outside the try, so points added before a runtime
     * failure stay in the returned list.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase cadEntity, CadImageRenderer renderer) {
        ItemList<Vector3D> buf = new ItemList<Vector3D>();

        try {

            // The transform mirrors Y through a scale of (1, -1, 1), combined with the matrix
            // built from the hatch's extrusion direction. getBoundingBoxes and buildFillGraphics
            // build the same product, so bounds and graphics come from boundary points in the same
            // space.
            Transform2 transform = Transform2.multiply(Transform2.scale(1.0, -1.0, 1.0),
                CadViewTransforms.buildExtrusionMatrix(((CadHatch) cadEntity).getExtrusionDirection()));
            Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> boundaries = collectBoundaryPaths(
                (CadHatch) cadEntity, renderer, transform).iterator();
            try {
                while (boundaries.hasNext()) {
                    Iterator<ItemList<Vector3D>> lines = boundaries.next().getValue().iterator();
                    try {
                        while (lines.hasNext()) {
                            buf.addRange(lines.next());
                        }
                    } finally {
                        // An iterator is disposed only if it implements Disposable. This
                        // check-and-dispose in a finally block follows every loop in the class, so
                        // disposal also happens when the loop body throws.
                        if (TypeUtils.is(lines, Disposable.class)) {
                            ((Disposable) lines).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.is(boundaries, Disposable.class)) {
                    ((Disposable) boundaries).dispose();
                }
            }
        } catch (RuntimeException ex) {
            //a broken hatch yields no bounds
        }

        return buf;
    }

    /**
     * Produces the hatch graphics in a fixed order: an optional filled polygon group first, then
     * one group holding all solid pattern pieces, then one group per distinct dash array for the
     * dashed outlines. sightTransform is used to project points into view space and to scale dash
     * lengths. Intersections are computed in hatch space before any projection. The border out
     * parameter is cleared on every path through the method.
     */
    final PathElement[] buildFillGraphics(CadHatch cadEntity, CadImageRenderer renderer, DrawContext graphics2,
                                          Transform2 sightTransform, CompositePath[] borderGraphics) {
        // More than 1000 pattern definitions stops the whole conversion with a null result, which
        // buildGraphics passes on as null.
        if (cadEntity.getNumberOfPatternDefinitions() > 1000) {
            borderGraphics[0] = null;
            return null;
        }
        borderGraphics[0] = null;
        Transform2 hatchTransform = Transform2.multiply(Transform2.scale(1.0, -1.0, 1.0),
            CadViewTransforms.buildExtrusionMatrix(cadEntity.getExtrusionDirection()));
        // The gradient brush is considered only for this exact flag combination: solid-or-gradient
        // value 1, gradient type 0 and gradient colors type 2. Any other combination falls through
        // to the solid, dots or pattern brush choice below.
        boolean gradient = cadEntity.getSolidOrGradient() == 1 && cadEntity.getGradientType() == 0 &&
                           cadEntity.getGradientColorsType() == 2;

        // With solid fill flag 1, the draw context's default color is used. Otherwise getFillColor
        // returns either a color resolved from the background-color xdata or the renderer's
        // foreground color object itself.
        Color2 fillColor =
            cadEntity.getSolidFillFlag() == 1 ? graphics2.getDefaultColor() : getFillColor(cadEntity, renderer);
        Dictionary2<Integer, ItemList<ItemList<Vector3D>>> boundaryPaths = collectBoundaryPaths(
            cadEntity, renderer, hatchTransform);
        ItemList<CadHatchPatternData> patterns = cadEntity.g();
        ItemList<PathElement> result = new ItemList<PathElement>();
        boolean patternFill = true;
        QualityLevel imageQuality =
            renderer.getSettings() == null
                ? QualityLevel.Low
                : renderer.getSettings().getOptions().getQualityLevel();
        // The dots brush applies only to a pattern named exactly "DOTS" (equals is
        // case-sensitive), and only when quality is Low or the renderer is in render mode 1. A
        // missing settings object counts as Low quality, per the ternary above.
        boolean dotsFill = "DOTS".equals(cadEntity.getPatternName())
                           && (imageQuality == QualityLevel.Low || renderer.renderMode == 1);
        // When the hatch has no pattern data, or quality is Low, the pattern look is given to a
        // brush on the fill polygon. The line-by-line pattern pass below still runs; with an empty
        // pattern list it finds no layers and adds nothing.
        boolean bypassLineDraw = cadEntity.g().size() == 0 || imageQuality == QualityLevel.Low;
        // The != compares object references. When getFillColor falls back, it returns the very
        // object from renderer.getForegroundColor(), so this clause is false. A hatch that is not
        // solid and not DOTS, at normal quality and with pattern data, then gets no fill polygon,
        // only pattern lines. Any other returned color object adds the fill.
        if (fillColor != renderer.getForegroundColor() ||
            cadEntity.getSolidFillFlag() == 1 || bypassLineDraw || dotsFill) {
            CompositePath fillGraphics = new CompositePath();
            // Out parameter: toPolygons stores in slot 0 every projected boundary point, and the
            // gradient branch uses these points for its bounding box.
            ItemList[] bounds = {null};
            fillGraphics.addChildren(toPolygons(boundaryPaths, sightTransform, renderer.getDetailLevel(), bounds));
            ItemList<Vector3D> boundaryPoints = bounds[0];
            // Brush priority: the gradient fill wins when the gradient flags, render mode 1 and
            // object-color drawing all hold. Otherwise a plain ColorFill is used unless the bypass
            // or dots flag is set. In that last branch the dots brush is set first and the pattern
            // brush second, so when both flags hold, the pattern brush is the one set last.
            if (gradient &&
                renderer.renderMode == 1 &&
                renderer.getSettings() != null &&
                renderer.getSettings().getDrawTypeMode() ==
                CadDrawTypeMode.UseObjectColor) {
                // The gradient brush is sized from the bounding box of the projected points, so it
                // covers view-space extents, and it receives the renderer's scale factor.
                fillGraphics.setBrush(HatchFills.createHatchFill(cadEntity, renderer.getScaleFactor(),
                    CadViewportBounds.computeBoundingBox(boundaryPoints), fillColor));
            } else if (!bypassLineDraw && !dotsFill) {
                fillGraphics.setBrush(new ColorFill(fillColor));
            } else {
                if (dotsFill) {
                    fillGraphics.setBrush(
                        new HeaderOnlyRecordData(12, graphics2.getDefaultColor(),
                                                 fillColor));
                }
                if (bypassLineDraw) {
                    fillGraphics.setBrush(HatchFills.createPatternFillAlt(cadEntity.getPatternName(),
                                                                          cadEntity.getHatchAngle(),
                                                                          graphics2.getDefaultColor(),
                                                                          fillColor,
                                                                          cadEntity.getSolidFillFlag() == 1));
                }
            }
            result.addItem(fillGraphics);
        }
        if (patternFill) {
            CompositePath patternGraphics = new CompositePath();
            // Dashed outlines are grouped by the value of their dash array through DashKey. All
            // segments from layers with equal scaled dash arrays therefore share one group and one
            // dashed pen.
            Dictionary2<DashKey, CompositePath> patternNested = new Dictionary2<DashKey, CompositePath>();
            // The pivot is the center of the boundary bounding box. With no boundary points it is
            // null, no pattern lines are produced at all, and only the fill group, if any, is
            // returned.
            Vector3D pivot = computeCentroid(boundaryPaths);
            if (pivot != null) {
                Dictionary2<Integer, ItemList<Intersection>> borderGroups = new Dictionary2<Integer,
                    ItemList<Intersection>>();
                // Pattern lines are built once for all boundaries. When a line family lies far
                // from the pivot, buildPatternLines moves the origins so that line index 0 passes
                // near the pivot.
                ItemList<PatternLine> layers = buildPatternLines(patterns, pivot);
                DrawContext scaledDraw = graphics2;
                for (int i = 0; i < layers.size(); ++i) {
                    PatternLine layer = layers.get_Item(i).copy();
                    // Dash lengths are scaled to view units once per layer, and scaleForDots
                    // derives a DOTS draw context from those scaled lengths. Only the context
                    // passed to the first call of addPathsToGraphic sets the shared pattern
                    // group's pen, because later calls find the pen already set.
                    float[] dashPattern = computeDashOffsets(layer.copy(), sightTransform);
                    scaledDraw = scaleForDots(dashPattern, graphics2, cadEntity);
                    Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> boundaryIterator =
                        boundaryPaths.iterator();
                    try {
                        while (boundaryIterator.hasNext()) {
                            KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>> requiredBoundary =
                                boundaryIterator.next();
                            for (int j = 0; j < requiredBoundary.getValue().size(); ++j) {
                                ItemList<Vector3D> points = requiredBoundary.getValue().get_Item(j);
                                if (points == null) continue;
                                // Consecutive points of each entity list form the boundary
                                // segments. The container key goes into patternIndex and the point
                                // index into boundaryIndex. A list with one point yields no
                                // segment, and no segment joins the last point back to the first
                                // here.
                                for (int p = 0; p < points.size() - 1; p++) {
                                    LineSegment sec = createLine(points.get_Item(p), points.get_Item(p + 1),
                                        requiredBoundary.getKey(), p).copy();
                                    //start and end coefficients of line in pattern coordinate system
                                    double[] startBuf = {0.0};
                                    double[] endBuf = {0.0};
                                    // intersectLine expresses both segment ends as multiples of
                                    // the layer's offset vector, that is, which parallel line
                                    // passes through each end. For example, coefficients of 2.3 at
                                    // the start and -0.4 at the end give indexes -1 through 3
                                    // after computeIndexRange. intersectAt, with the belonging
                                    // check on, then keeps only the lines that actually cross
                                    // within the segment.
                                    boolean res = intersectLine(layer.copy(), sec.copy(), startBuf, endBuf);
                                    double startCoeff = startBuf[0];
                                    double endCoeff = endBuf[0];
                                    if (res) {
                                        int[] startIndex = {0};
                                        int[] endIndex = {0};
                                        computeIndexRange(startCoeff, endCoeff, startIndex, endIndex);
                                        int start = startIndex[0];
                                        int end = endIndex[0];
                                        for (int ind = start; ind <= end; ++ind) {
                                            // Each hit is filed under its line index. After all
                                            // boundaries are scanned, a group holds every crossing
                                            // of one parallel line, across all containers.
                                            addIntersection(intersectAt(layer.copy(), sec.copy(), ind, true)
                                                .copyValue(), borderGroups, ind);
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        if (TypeUtils.is(boundaryIterator, Disposable.class)) {
                            ((Disposable) boundaryIterator).dispose();
                        }
                    }
                    // Each group is turned into pieces on its own. The boundary containers are
                    // passed so that buildHatchFigures can read each container's path type and
                    // size its per-container toggles.
                    Iterator<KeyValuePair2<Integer, ItemList<Intersection>>> groupIterator = borderGroups.iterator();
                    try {
                        while (groupIterator.hasNext()) {
                            ItemList<HatchFill> buildPathsResult = buildHatchFigures(groupIterator.next().getValue(),
                                cadEntity.d(), cadEntity.getHatchStyle(), layer.dashes, layer.spacing,
                                sightTransform, renderer.getDetailLevel());
                            addPathsToGraphic(buildPathsResult, patternGraphics, patternNested, scaledDraw,
                                dashPattern);
                        }
                    } finally {
                        if (TypeUtils.is(groupIterator, Disposable.class)) {
                            ((Disposable) groupIterator).dispose();
                        }
                    }
                    // Clearing the map keeps one layer's line indexes from merging with the next
                    // layer's. The same index numbers refer to different lines in another layer.
                    borderGroups.clear();
                }
                // Groups are added only when they are not empty. The pattern group's pen is set on
                // first use in addPathsToGraphic, and each nested dashed group gets its own pen
                // when it is created.
                if (patternGraphics.childCount() > 0) {
                    result.addItem(patternGraphics);
                }
                Iterator<CompositePath> nestedIterator = patternNested.getValues().iterator();
                try {
                    while (nestedIterator.hasNext()) {
                        CompositePath item = nestedIterator.next();
                        if (item.childCount() > 0) {
                            result.addItem(item);
                        }
                    }
                } finally {
                    if (TypeUtils.is(nestedIterator, Disposable.class)) {
                        ((Disposable) nestedIterator).dispose();
                    }
                }
            }
        }
        return (PathElement[]) result.toArray(new ShapeGroup[0]);
    }

    /**
     * For a pattern named "DOTS" with a non-empty dash array, returns a new draw context with the
     * same default color and a second argument of one third of the summed dash lengths; for
     * example, scaled dashes 0.3 and 0.6 give 0.3. Any other pattern, or a null or empty dash
     * array, returns the given context unchanged.
     */
    public final DrawContext scaleForDots(float[] dashPattern, DrawContext graphics2,
                                          CadHatch cadEntity) {
        if ("DOTS".equals(cadEntity.getPatternName()) && dashPattern != null && dashPattern.length > 0) {
            float dotSize = 0.0F;
            for (float number : dashPattern) {
                dotSize += number;
            }
            graphics2 = new DrawContext(
                graphics2.getDefaultColor(),
                dotSize / 3.0F
            );
        }
        return graphics2;
    }

    /**
     * The parent group's pen is created from the draw context of the first call only, because
     * later calls see a non-null pen; it is set even when hatchFills is empty. Solid pieces in
     * loops go to the parent. Outlines go to the nested group for this dash array, which is
     * created the first time that array is seen, with a capped stroke carrying those dashes. With
     * a null dash array no nested group is made, and no outline is added.
     */
    public static void addPathsToGraphic(ItemList<HatchFill> hatchFills, CompositePath parent,
                                         Dictionary2<DashKey, CompositePath> nested, DrawContext graphics2,
                                         float[] dashPattern) {
        if (parent.getPen() == null) {
            parent.setPen(DashPatterns.createCappedStroke(graphics2));
        }
        if (hatchFills == null || hatchFills.size() <= 0) return;
        CompositePath child = null;
        if (dashPattern != null) {
            DashKey key = new DashKey();
            key.values = dashPattern;
            // Out-parameter lookup: found receives the existing group, if there is one, and
            // missing records whether a new group must be made and registered under this key.
            CompositePath[] found = {child};
            boolean missing = !nested.tryGetValue(key, found);
            child = found[0];
            if (missing) {
                child = new CompositePath();
                child.setPen(DashPatterns.createCappedStroke(graphics2));
                child.getPen().setDashes(dashPattern);
                nested.addItem(key, child);
            }
        }
        Iterator<HatchFill> fillIterator = hatchFills.iterator();
        try {
            while (fillIterator.hasNext()) {
                HatchFill f = fillIterator.next();
                Iterator<Subpath> loopIterator = f.loops.iterator();
                try {
                    while (loopIterator.hasNext()) {
                        Subpath line = loopIterator.next();
                        if (line != null) {
                            parent.addChild(line);
                        }
                    }
                } finally {
                    if (TypeUtils.is(loopIterator, Disposable.class)) {
                        ((Disposable) loopIterator).dispose();
                    }
                }
                if (f.outline != null && child != null) {
                    child.addChild(f.outline);
                }
            }
        } finally {
            if (TypeUtils.is(fillIterator, Disposable.class)) {
                ((Disposable) fillIterator).dispose();
            }
        }
    }

    /**
     * Empty holders, which intersectAt returns for parallel lines or hits off the segment, are
     * ignored. Otherwise the list for line index ind is created on first use and a copy of the hit
     * is appended, so later changes to the caller's value do not reach the stored one.
     */
    public static void addIntersection(ValueHolder<Intersection> intersection,
                                       Dictionary2<Integer, ItemList<Intersection>> borderGroups, int ind) {
        if (!intersection.hasValue()) return;
        ItemList[] found = {null};
        boolean missing = !borderGroups.tryGetValue(ind, found);
        ItemList<Intersection> border = found[0];
        if (missing) {
            border = new ItemList<Intersection>();
            borderGroups.addItem(ind, border);
        }
        border.addItem(intersection.getValue().copy());
    }

    /**
     * Turns the definition's signed lengths into an on/off dash array that starts with an on
     * length, and reports the period as the sum of the absolute input lengths. Positive values are
     * dashes, negative values are gaps, and zero values are dots, replaced by 1% of the period.
     * Runs of the same sign are merged into one length. Example: 0.5, -0.25, 0, -0.25 has period
     * 1.0 and dot size 0.01. It yields 0.5, 0.25, 0.01, 0.25 with an added length of 0.01, so the
     * factor passed to scaleDashes is 1.01. An empty definition yields a null array and period 0.
     */
    public static void computeDashPattern(CadHatchPatternData patternLine, float[][] dashPattern, double[] period) {
        if (patternLine.a().size() == 0) {
            dashPattern[0] = null;
            period[0] = 0.0;
            return;
        }
        ItemList<Float> buf = new ItemList<Float>();
        float totalLength = 0.0F;
        for (int i = 0; i < patternLine.a().size(); i++) {
            totalLength += (float) MathUtils.abs(((Double) patternLine.a().get_Item(i)).doubleValue());
        }
        // For the example 0.5, -0.25, 0, -0.25 the total is 1.0, so a dot becomes 0.01 long and
        // any padding length added below is 0.001.
        float dotSize = totalLength / 100.0F;  //to avoid zero dash lengths
        float prevL = 0.0F;
        float actualTotalLength = 0.0F;
        for (int i = 0; i < patternLine.a().size(); i++) {
            float l = (float) ((Double) patternLine.a().get_Item(i)).doubleValue();
            if (l == 0.0F) {
                //substitute dot
                l = dotSize;
                actualTotalLength += l;
            } else if (l == -0.0F) {
                l = -dotSize;
                actualTotalLength += l;
            }

            // A leading gap gets a short length of one tenth of a dot put in front, so the array
            // still starts with an on length. Consumers such as buildSegment treat even positions
            // as dashes.
            if (i == 0 && l < 0.0F) {
                //start from dash
                buf.addItem(dotSize / 10.0F);
                actualTotalLength += dotSize / 10.0F;
            }

            // A sign change writes the run accumulated so far as one absolute length and starts a
            // new run. Because zeros have already become dots, a dot that follows a gap starts a
            // new on run.
            if (prevL > 0.0F && l < 0.0F || prevL < 0.0F && l > 0.0F) {
                buf.addItem(MathUtils.abs(prevL));
                prevL = 0.0F;
            }
            prevL += l;
        }
        // The last run is written after the loop, because no later sign change flushes it.
        if (prevL != 0.0F) {
            buf.addItem(MathUtils.abs(prevL));
        }

        // An odd count would leave the final length without a partner; the padding keeps the array
        // in on/off pairs.
        if (buf.size() % 2 == 1) {
            //end with a little dash
            buf.addItem(dotSize / 10.0F);
            actualTotalLength += dotSize / 10.0F;
        }
        // The scale factor is (period + added lengths) / period. With no dots and no padding, the
        // added length is 0 and the factor is exactly 1.
        float[] outLE = DashPatterns.scaleDashes(ArrayConverter.toFloatArray(buf),
            (totalLength + actualTotalLength) / totalLength);
        // The returned period is the unpadded input total. buildSegment uses it as the repeat
        // length when it works out the dash phase along a line.
        period[0] = totalLength;
        dashPattern[0] = outLE;
    }

    /**
     * Scales the layer's dash lengths by how much the transform stretches the layer's direction
     * vector. The transform is deep-cloned so the caller's copy is untouched, entries [0][3] and
     * [1][3] of the clone are zeroed, and the length of the transformed direction is the factor.
     * For a direction of length 1 and a transform that doubles lengths, every dash doubles. A
     * layer without dashes returns null, which buildSegment and addPathsToGraphic treat as solid
     * lines.
     */
    public static float[] computeDashOffsets(PatternLine layer, Transform2 transform) {
        if (layer.dashes == null) return null;
        float[] scaledDash = new float[layer.dashes.length];
        Vector3D unitStart = new Vector3D(layer.dirX, layer.dirY);
        Transform2 patternTransform = (Transform2) transform.deepClone();
        patternTransform.getMatrix()[0][3] = 0.0;
        patternTransform.getMatrix()[1][3] = 0.0;
        double scaleFactor = AngleCalculator.distanceBetween(
            Point3Transforms.transformPoint(unitStart, patternTransform),
            new Vector3D());
        for (int i = 0; i < layer.dashes.length; ++i) {
            scaledDash[i] = (float) (scaleFactor * layer.dashes[i]);
        }
        return scaledDash;
    }

    /**
     * Returns the center of the box that computeBoundingBox returns for all boundary points, with
     * its first two points taken as opposite corners. This is not the average of the points: a box
     * from (0, 0) to (10, 4) gives (5, 2). Only X and Y are set on the result. Null point lists
     * are skipped, and a hatch with no points at all returns null.
     */
    public static Vector3D computeCentroid(Dictionary2<Integer, ItemList<ItemList<Vector3D>>> boundaryPaths) {
        ItemList<Vector3D> buf = new ItemList<Vector3D>();
        Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> boundaryIterator = boundaryPaths.iterator();
        try {
            while (boundaryIterator.hasNext()) {
                Iterator<ItemList<Vector3D>> pointsIterator = boundaryIterator.next().getValue().iterator();
                try {
                    while (pointsIterator.hasNext()) {
                        ItemList<Vector3D> points = pointsIterator.next();
                        if (points != null) {
                            buf.addRange(points);
                        }
                    }
                } finally {
                    if (TypeUtils.is(pointsIterator, Disposable.class)) {
                        ((Disposable) pointsIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.is(boundaryIterator, Disposable.class)) {
                ((Disposable) boundaryIterator).dispose();
            }
        }
        if (buf.size() > 0) {
            ItemList<Vector3D> boundaryPoints = CadViewportBounds.computeBoundingBox(buf);
            Vector3D diag = new Vector3D(boundaryPoints.get_Item(1).getX() - boundaryPoints.get_Item(0).getX(),
                boundaryPoints.get_Item(1).getY() - boundaryPoints.get_Item(0).getY());
            return new Vector3D(
                boundaryPoints.get_Item(0).getX() + diag.getX() / 2.0,
                boundaryPoints.get_Item(0).getY() + diag.getY() / 2.0);
        }
        return null;
    }

    /// <summary>
    /// Computes line offset vector along ray directed as <paramref name="line"/> offset relative to <paramref name="center"/> point
    /// also according to <paramref name="line"/> base point
    /// </summary>
    public final Cad2DPoint computeOffset(PatternLine line, Vector3D center) {
        // The probe segment starts at the center and runs along the layer's offset vector for one
        // offset length. Its signed distances, divided by its length, therefore count offset
        // steps.
        LineSegment baseLineSegment = createLineThrough(line.copy(), center).copy();
        ValueHolder<Intersection> intersection = intersectAt(line.copy(), baseLineSegment.copy(), 0,
            false).copyValue();
        if (intersection.hasValue()) {
            double length = MathUtils.round(intersection.getValue().parameter / baseLineSegment.length);
            double baseX; //corresponding base point on line
            double baseY; //corresponding base point on line

            if (line.spacing != 0.0) {
                //offset some number of pattern spacings
                double spacingCount = MathUtils.round(intersection.getValue().distance /
                                                      line.spacing);
                baseX = spacingCount * line.spacing * line.dirX;
                baseY = spacingCount * line.spacing * line.dirY;
            } else {
                //arbitrary position
                baseX = line.dirX * intersection.getValue().distance;
                baseY = line.dirY * intersection.getValue().distance;
            }

            double dX = length * line.offsetX - baseX;
            double dY = length * line.offsetY - baseY;
            return new Cad2DPoint(-dX, -dY);
        } else {
            // When the probe is parallel to the layer's direction there is no intersection, and a
            // default-constructed point is returned as the offset.
            return new Cad2DPoint();
        }
    }

    /**
     * Converts each non-null pattern definition to a PatternLine, in input order. If any
     * definition's ratio of the distance from center to its offset point, over the offset length,
     * exceeds 1000, every origin is shifted by one common amount from computeOffset. Example:
     * offset (0, 0.5) with center (0, 600) gives 599.5 / 0.5 = 1199. A zero offset with the center
     * away from the origin divides by zero to infinity and also triggers the shift. Because one
     * shared shift is added to all origins, lines from different definitions keep their positions
     * relative to each other.
     */
    public final ItemList<PatternLine> buildPatternLines(ItemList<CadHatchPatternData> patternLines, Vector3D center) {
        boolean outPredefined = false;
        Iterator<CadHatchPatternData> dataIterator = patternLines.iterator();
        try {
            while (dataIterator.hasNext()) {
                CadHatchPatternData line = dataIterator.next();
                if (line == null) continue;
                double distance = AngleCalculator.distanceBetween(center,
                    new Vector3D(line.getLineOffset().getX(), line.getLineOffset().getY())) /
                                  AngleCalculator.distanceBetween(new Vector3D(),
                                      new Vector3D(line.getLineOffset().getX(),
                                          line.getLineOffset().getY()));
                if (distance > 1000.0) {
                    outPredefined = true;
                    break;
                }
            }
        } finally {
            if (TypeUtils.is(dataIterator, Disposable.class)) {
                ((Disposable) dataIterator).dispose();
            }
        }

        ItemList<PatternLine> result = new ItemList<PatternLine>();
        Iterator<CadHatchPatternData> patternIterator = patternLines.iterator();
        try {
            while (patternIterator.hasNext()) {
                CadHatchPatternData p = patternIterator.next();
                if (p == null) continue;
                result.addItem(toPatternLine(p).copy().copy());
            }
        } finally {
            if (TypeUtils.is(patternIterator, Disposable.class)) {
                ((Disposable) patternIterator).dispose();
            }
        }

        // The reference line is the first line with nonzero spacing. Failing that, it is a copy of
        // a line whose spacing is set to the signed distance of another line's offset measured
        // against its direction. Failing that, it is the first line. result is not empty here,
        // because the flag is set only while visiting a non-null definition, and every such
        // definition was converted.
        if (outPredefined) {
            ValueHolder<PatternLine> withValue = new ValueHolder<PatternLine>();
            Iterator<PatternLine> resultIterator = result.iterator();
            try {
                while (resultIterator.hasNext()) {
                    PatternLine pattern = resultIterator.next();
                    if (pattern.spacing != 0.0) {
                        withValue = new ValueHolder<PatternLine>(pattern.copy());
                        break;
                    }
                }
            } finally {
                if (TypeUtils.is(resultIterator, Disposable.class)) {
                    ((Disposable) resultIterator).dispose();
                }
            }
            //compute spacing from other lines
            if (!withValue.hasValue()) {
                boolean flag = false;
                for (int i = 0; i < result.size(); ++i) {
                    for (int j = 0; j < result.size(); ++j) {
                        if (i == j) continue;

                        PatternLine main = result.get_Item(i).copy();
                        PatternLine sub = result.get_Item(j).copy();
                        double coord2 = AngleCalculator.signedDistance(
                            new Vector3D(sub.offsetX, sub.offsetY),
                            new Vector3D(main.dirX, main.dirY));
                        // Adding 100 to both sides makes nearlyEquals test coord2 against zero,
                        // using the tolerance nearlyEquals applies around 100. The same idiom
                        // tests for near-zero values in isParallel and intersectAt.
                        if (!GeometryUtils.nearlyEquals(coord2 + 100.0, 100.0)) {
                            PatternLine derivedLineSet = new PatternLine();
                            derivedLineSet.flags = main.flags;
                            derivedLineSet.originX = main.originX;
                            derivedLineSet.originY = main.originY;
                            derivedLineSet.dirY = main.dirY;
                            derivedLineSet.dirX = main.dirX;
                            derivedLineSet.offsetX = main.offsetX;
                            derivedLineSet.offsetY = main.offsetY;
                            // The derived line keeps main's geometry but has no dash array.
                            // computeOffset reads only its spacing, direction and offset.
                            derivedLineSet.spacing = coord2;
                            withValue = new ValueHolder<PatternLine>(derivedLineSet.copy());
                            flag = true;
                            break;
                        }
                    }
                    if (flag) break;
                }
            }
            //failed to find spacing
            if (!withValue.hasValue()) {
                withValue = new ValueHolder<PatternLine>(result.get_Item(0).copy());
            }
            Cad2DPoint offset = computeOffset(withValue.getValue().copy(), center);
            if (offset != null) {
                for (int i = 0; i < result.size(); ++i) {
                    PatternLine pattern = result.get_Item(i).copy();
                    // Every line gets the same shift, including lines whose own spacing differs
                    // from the reference line's.
                    pattern.originX += offset.getX();
                    pattern.originY += offset.getY();
                    result.set_Item(i, pattern.copy());
                }
            }
        }

        return result;
    }

    /**
     * Builds a layer from one definition. The origin is the definition's base point, and the
     * direction is the base point rotated by the line angle minus the unrotated base point. The
     * offset is the definition's line offset, and spacing and dashes come from computeDashPattern.
     */
    public static PatternLine toPatternLine(CadHatchPatternData p) {
        Vector3D basePoint = new Vector3D(p.getLineBasePoint().getX(), p.getLineBasePoint().getY());
        basePoint = AngleCalculator.rotatePoint(basePoint, p.getLineAngle(), true, 1.0);
        double lineX = basePoint.getX() -
                       new Vector3D(p.getLineBasePoint().getX(), p.getLineBasePoint().getY()).getX();
        double lineY = basePoint.getY() -
                       new Vector3D(p.getLineBasePoint().getX(), p.getLineBasePoint().getY()).getY();
        float[] dashPattern = null;
        double period = 0.0;
        float[][] buf1 = {dashPattern};
        double[] buf2 = {period};
        computeDashPattern(p, buf1, buf2);
        dashPattern = buf1[0];
        period = buf2[0];

        PatternLine patternLine = new PatternLine();
        patternLine.dirX = lineX;
        patternLine.dirY = lineY;
        patternLine.originX = new Vector3D(p.getLineBasePoint().getX(), p.getLineBasePoint().getY()).getX();
        patternLine.originY = new Vector3D(p.getLineBasePoint().getX(), p.getLineBasePoint().getY()).getY();
        patternLine.offsetX = p.getLineOffset().getX();
        patternLine.offsetY = p.getLineOffset().getY();
        patternLine.spacing = period;
        patternLine.dashes = dashPattern;
        return patternLine;
    }

    /**
     * Builds a boundary segment whose direction is normalized by its length: (0, 0) to (3, 4) has
     * length 5 and direction (0.6, 0.8). Two identical points give length 0 and a NaN direction.
     * The ind argument, which the caller passes as the container key, goes into patternIndex, and
     * arcInd, the point index, goes into boundaryIndex.
     */
    public static LineSegment createLine(Vector3D pt1, Vector3D pt2, int ind, int arcInd) {
        double length = AngleCalculator.distanceBetween(pt1, pt2);
        double dirX = pt2.getX() / length - pt1.getX() / length;
        double dirY = pt2.getY() / length - pt1.getY() / length;

        LineSegment line = new LineSegment();
        line.dirX = dirX;
        line.dirY = dirY;
        line.startX = pt1.getX();
        line.startY = pt1.getY();
        line.endX = pt2.getX();
        line.endY = pt2.getY();
        line.length = length;
        line.patternIndex = ind;
        line.boundaryIndex = arcInd;
        return line;
    }

    /**
     * Builds a probe segment that starts at through and runs along the layer's offset vector, with
     * unit direction, length equal to the offset length, and patternIndex 0. A zero offset gives
     * length 0 and NaN directions.
     */
    public static LineSegment createLineThrough(PatternLine patternLine, Vector3D through) {
        double length = AngleCalculator.distanceBetween(new Vector3D(patternLine.offsetX, patternLine.offsetY), new Vector3D());
        double dirX = patternLine.offsetX / length;
        double dirY = patternLine.offsetY / length;

        LineSegment line = new LineSegment();
        line.dirX = dirX;
        line.dirY = dirY;
        line.startX = through.getX();
        line.startY = through.getY();
        line.endX = through.getX() + patternLine.offsetX;
        line.endY = through.getY() + patternLine.offsetY;
        line.length = length;
        line.patternIndex = 0;
        return line;
    }

    /**
     * Turns the two endpoint coefficients into an inclusive range of line indexes: it orders them,
     * floors the lower one and takes the ceiling of the upper one, so -0.4 and 2.3 give -1 through
     * 3. When both are NaN, which intersectLine reports for a segment meeting an axis-aligned line
     * with zero offset, the range is the single index 0. Extra candidate lines are rejected later
     * by intersectAt's check that the hit lies on the segment.
     */
    public final void computeIndexRange(double startCoeff, double endCoeff, int[] startIndex, int[] endIndex) {
        if (Double.isNaN(startCoeff) && Double.isNaN(endCoeff)) {
            startIndex[0] = 0;
            endIndex[0] = 0;
            return;
        }
        if (startCoeff > endCoeff) {
            double swap = startCoeff;
            startCoeff = endCoeff;
            endCoeff = swap;
        }
        startIndex[0] = TypeUtils.castToInt(MathUtils.floor(startCoeff));
        endIndex[0] = TypeUtils.castToInt(MathUtils.ceiling(endCoeff));
    }

    public final boolean intersectLine(PatternLine patternLine, LineSegment line, double[] coeff0, double[] coeff1) {
        coeff0[0] = 0.0;
        coeff1[0] = 0.0;

        if (isParallel(patternLine.copy(), line.copy())) {
            return false;
        }

        //coefficients computed in pattern line coordinate system
        if (patternLine.dirX == 0.0) {
            //Vertical line
            //check offset
            if (patternLine.offsetX != 0.0) {
                coeff0[0] = (line.startX - patternLine.originX) / patternLine.offsetX;
                coeff1[0] = (line.endX - patternLine.originX) / patternLine.offsetX;
                return true;
            } else {
                if (MathUtils.min(line.startX, line.endX) <= patternLine.originX &&
                    patternLine.originX <= MathUtils.max(line.startX, line.endX)) {
                    //parallel line, but has intersection point
                    coeff0[0] = Double.NaN;
                    coeff1[0] = Double.NaN;
                    return true;
                } else {
                    return false;
                }
            }
        } else if (patternLine.dirY == 0.0) {
            //Horizontal line
            //check offset
            if (patternLine.offsetY != 0.0) {
                coeff0[0] = (line.startY - patternLine.originY) / patternLine.offsetY;
                coeff1[0] = (line.endY - patternLine.originY) / patternLine.offsetY;
                return true;
            } else {
                if (MathUtils.min(line.startY, line.endY) <= patternLine.originY &&
                    patternLine.originY <= MathUtils.max(line.startY, line.endY)) {
                    //parallel line, but has intersection point
                    coeff0[0] = Double.NaN;
                    coeff1[0] = Double.NaN;
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (patternLine.offsetX == 0.0 && patternLine.offsetY == 0.0) {
                //pattern entity consists of single line
                return hitsSegment(patternLine.copy(), line.copy());
            } else if (patternLine.offsetX == 0.0) {
                //y in leading coordinate system from start point
                double y = (line.startX - patternLine.originX) / patternLine.dirX;
                // With a purely vertical offset, y is the direction parameter that reaches the
                // end's X. The leftover Y distance, divided by offsetY, counts the steps.
                coeff0[0] =
                    (line.startY - patternLine.originY - y * patternLine.dirY) /
                    patternLine.offsetY;
                y = (line.endX - patternLine.originX) / patternLine.dirX;
                coeff1[0] = (line.endY - patternLine.originY - y * patternLine.dirY) /
                            patternLine.offsetY;
            } else if (patternLine.offsetY == 0.0) {
                //x in leading coordinate system from start point
                double x = (line.startY - patternLine.originY) / patternLine.dirY;
                // Mirror of the previous case for a purely horizontal offset: x is the direction
                // parameter that reaches the end's Y, and the leftover X distance is divided by
                // offsetX.
                coeff0[0] = (line.startX - patternLine.originX - x * patternLine.dirX) /
                            patternLine.offsetX;
                x = (line.endY - patternLine.originY) / patternLine.dirY;
                coeff1[0] = (line.endX - patternLine.originX - x * patternLine.dirX) /
                            patternLine.offsetX;
            } else {
                // General case: a point origin + t*dir + c*offset is solved for c by eliminating t
                // with the slope dirY/dirX. This gives c = (Py - slope*Px + slope*originX -
                // originY) / k, with k = offsetY - offsetX*slope. Example: origin (0, 0),
                // direction (1, 1) and offset (-1, 1) give slope 1 and k = 2, and the point (0, 2)
                // gives c = 1. A k of 0 means the offset runs along the lines themselves.
                double k = (patternLine.offsetY - patternLine.offsetX * patternLine.dirY / patternLine.dirX);
                if (k == 0.0) {
                    //pattern is singular line
                    return hitsSegment(patternLine.copy(), line.copy());
                }
                double slope = patternLine.dirY / patternLine.dirX;
                coeff0[0] = (line.startY - slope * line.startX + slope * patternLine.originX - patternLine.originY) / k;
                coeff1[0] = (line.endY - slope * line.endX + slope * patternLine.originX - patternLine.originY) / k;
            }
        }

        return true;
    }

    /**
     * Compares direction components directly rather than angles. Both X components near zero count
     * as a match, and likewise for Y. The directions are parallel when both components match, or
     * both match after negating the segment's direction. For example, (0.6, 0.8) and (-0.6, -0.8)
     * are parallel, and so are (0, 1) and (0, -1), through the near-zero X test.
     */
    final boolean isParallel(PatternLine patternLine, LineSegment line) {
        boolean xparallel = false;
        boolean yparallel = false;
        if (GeometryUtils.nearlyEquals(patternLine.dirX + 100.0, 100.0) &&
            GeometryUtils.nearlyEquals(line.dirX + 100.0, 100.0)) {
            xparallel = true;
        }
        if (GeometryUtils.nearlyEquals(patternLine.dirY + 100.0, 100.0) &&
            GeometryUtils.nearlyEquals(line.dirY + 100.0, 100.0)) {
            yparallel = true;
        }
        if ((xparallel || GeometryUtils.nearlyEquals(patternLine.dirX, line.dirX)) &&
            (yparallel || GeometryUtils.nearlyEquals(patternLine.dirY, line.dirY))) {
            return true;
        } else if ((xparallel || GeometryUtils.nearlyEquals(patternLine.dirX, -line.dirX)) &&
                   (yparallel || GeometryUtils.nearlyEquals(patternLine.dirY, -line.dirY))) {
            return true;
        }
        return false;
    }

    /**
     * Tests whether the pattern line through the origin crosses the segment between its ends.
     * Putting start + s*dir onto the line with slope dirY/dirX gives s = (startY - originY -
     * slope*(startX - originX)) / (slope*dirX - dirY), and the hit counts when 0 <= s <= segment
     * length. A zero denominator means the two are parallel and returns false. The segment length
     * is recomputed from the end points rather than read from the length field.
     */
    final boolean hitsSegment(PatternLine patternLine, LineSegment line) {
        double segmentLength = AngleCalculator
            .distanceBetween(new Vector3D(line.startX, line.startY), new Vector3D(line.endX
                , line.endY));
        double norm = patternLine.dirY * line.dirX / patternLine.dirX -
                      line.dirY;
        if (norm == 0.0) {
            return false;
        } else {
            double distance = (line.startY - patternLine.originY -
                               patternLine.dirY / patternLine.dirX *
                               (line.startX - patternLine.originX)) / norm;
            return distance >= 0.0 && distance <= segmentLength;
        }
    }

    /**
     * Finds where line number requiredIndex, whose origin is moved by requiredIndex times the
     * offset, meets the segment's infinite line. k, the parameter along the pattern direction, is
     * stored in Intersection.distance, and the signed distance from the segment start is stored in
     * Intersection.parameter. Parallel directions or a zero denominator give an empty holder, as
     * does a hit outside 0..length when verifyBelonging is set.
     */
    final ValueHolder<Intersection> intersectAt(PatternLine patternLine, LineSegment line, int requiredIndex,
                                                boolean verifyBelonging) {
        if (isParallel(patternLine.copy(), line.copy())) {
            return new ValueHolder<Intersection>();
        }

        //we need only t coefficient of pattern line equation to compute intersection point
        double k;
        // A vertical segment fixes X, so k follows from the X gap to the translated origin divided
        // by dirX.
        if (line.dirX == 0.0) {
            k = (line.startX -
                 (patternLine.originX + requiredIndex * patternLine.offsetX)) / patternLine.dirX;
        } else if (line.dirY == 0.0) {
            k = (line.startY -
                 (patternLine.originY + requiredIndex * patternLine.offsetY)) / patternLine.dirY;
        } else {
            // Putting the pattern point into the segment's line equation and solving for k gives
            // this denominator, which is zero when both lines have the same slope.
            double denominator = (line.dirY * patternLine.dirX / line.dirX - patternLine.dirY);
            if (denominator == 0.0) {
                return new ValueHolder<Intersection>();
            }
            k = (patternLine.originY + requiredIndex * patternLine.offsetY - line.startY +
                 line.dirY / line.dirX *
                 (line.startX - patternLine.originX - requiredIndex * patternLine.offsetX)) / denominator;
        }

        //point on the parallel translated pattern line
        double x = k * patternLine.dirX + patternLine.originX + requiredIndex * patternLine.offsetX;
        double y = k * patternLine.dirY + patternLine.originY + requiredIndex * patternLine.offsetY;
        //distance along the segment, sign adjusted using the segment direction
        double distance = AngleCalculator
            .distanceBetween(new Vector3D(line.startX, line.startY), new Vector3D(x, y));
        double projectedX = distance * line.dirX + line.startX;
        double projectedY = distance * line.dirY + line.startY;
        // The unsigned distance gets its sign by stepping that far along the segment direction. If
        // the step does not land on the hit, the hit lies behind the start. Example: start (0, 0),
        // direction (1, 0) and hit (-3, 0): a distance of 3 lands at (3, 0), which is 6 away, so
        // the distance becomes -3.
        if (!GeometryUtils.nearlyEquals(
            AngleCalculator.distanceBetween(new Vector3D(projectedX, projectedY), new Vector3D(x, y)) + 100.0, 100.0)) {
            distance = -distance;
        }

        if (verifyBelonging) {
            if (distance < 0.0 || distance > line.length) {
                //intersection must lie on the segment
                return new ValueHolder<Intersection>();
            }
        }

        Intersection intersection = new Intersection();
        intersection.pointX = x;
        intersection.pointY = y;
        intersection.distance = k;
        intersection.parameter = distance;
        intersection.patternIndex = line.patternIndex;
        intersection.boundaryIndex = line.boundaryIndex;
        return new ValueHolder<Intersection>(intersection.copy());
    }

    /**
     * Builds the boundary map that the rest of the class reads: one entry per container, keyed 0,
     * 1, 2 and so on in the hatch's container order. Each entry holds one point list per boundary
     * entity, in path order. buildHatchFigures relies on these keys being positions in
     * cadEntity.d() when it looks up a container and sizes its toggle array. The render frame,
     * when present, is ticked after each boundary path. An unsupported path type throws from
     * getBoundaryEntities.
     */
    static Dictionary2<Integer, ItemList<ItemList<Vector3D>>> collectBoundaryPaths(CadHatch cadEntity,
                                                                                   CadImageRenderer renderer, Transform2 hatchTransform) {
        Dictionary2<Integer, ItemList<ItemList<Vector3D>>> boundaries = new Dictionary2<Integer, ItemList<ItemList<Vector3D>>>();
        int index = 0;
        Iterator<CadHatchBoundaryPathContainer> containerIterator = cadEntity.d().iterator();
        try {
            while (containerIterator.hasNext()) {
                CadHatchBoundaryPathContainer boundary = containerIterator.next();
                ItemList<ItemList<Vector3D>> boundaryPathList = new ItemList<ItemList<Vector3D>>();
                Iterator<ICadBoundaryPath> pathIterator = boundary.a().iterator();
                try {
                    while (pathIterator.hasNext()) {
                        appendEntities(pathIterator.next(), boundaryPathList, renderer, hatchTransform);
                        if (renderer.getRenderFrame() != null) {
                            renderer.getRenderFrame().tick();
                        }
                    }
                } finally {
                    if (TypeUtils.is(pathIterator, Disposable.class)) {
                        ((Disposable) pathIterator).dispose();
                    }
                }
                boundaries.addItem(index++, boundaryPathList);
            }
        } finally {
            if (TypeUtils.is(containerIterator, Disposable.class)) {
                ((Disposable) containerIterator).dispose();
            }
        }
        return boundaries;
    }

    /**
     * Reads the first value for 1071 from the hatch's HATCHBACKGROUNDCOLOR xdata. Only under
     * object-color drawing does it decode that value into a true color or color number and resolve
     * it with the hatch's transparency and layer. Without the tag or settings, under another draw
     * mode, or when decoding fails, the renderer's foreground color object is returned unchanged,
     * which buildFillGraphics detects by reference.
     */
    private static Color2 getFillColor(CadHatch cadEntity, CadImageRenderer renderer) {
        CadCodeValue tag = CadXdata.getFirstValue(cadEntity.getXdataContainer().getData("HATCHBACKGROUNDCOLOR"),
            1071);
        Color2 fillColor = renderer.getForegroundColor();
        if (tag != null &&
            renderer.getSettings() != null &&
            renderer.getSettings().getDrawTypeMode() ==
            CadDrawTypeMode.UseObjectColor) {
            short[] trueColorBuf = {0};
            Integer[] colorNumberBuf = {null};
            boolean resolve = CadColorResolver.decodeColorValue(tag.getIntValue(), trueColorBuf, colorNumberBuf);
            short cadTrueColor = trueColorBuf[0];
            Integer colorNumber = colorNumberBuf[0];

            if (resolve) {
                return CadColorResolver.resolveColorForValues(cadTrueColor,
                                                              cadEntity.getTransparency(),
                                                              colorNumber,
                                                              cadEntity.getLayerName(),
                                                              renderer, null);
            }
        }
        return fillColor;
    }

    /**
     * Makes one open polygon per boundary container by joining its entity point lists, each point
     * projected through the transform at the given quality. Containers with no points are skipped.
     * bounds receives every projected point, in the same order.
     */
    protected static Subpath[] toPolygons(Dictionary2<Integer, ItemList<ItemList<Vector3D>>> boundaryPaths,
                                          Transform2 transform, QualityLevel quality, List<Vector3D>[] bounds) {
        return toPolygons(boundaryPaths, transform, quality, bounds, false);
    }

    private static Subpath[] toPolygons(Dictionary2<Integer, ItemList<ItemList<Vector3D>>> boundaryPaths,
                                        Transform2 transform, QualityLevel quality, List<Vector3D>[] bounds,
                                        boolean closed) {
        ItemList<Subpath> polygons = new ItemList<Subpath>();
        bounds[0] = new ItemList<Vector3D>();
        Iterator<ItemList<ItemList<Vector3D>>> boundaryIterator = boundaryPaths.getValues().iterator();
        try {
            while (boundaryIterator.hasNext()) {
                ItemList<ItemList<Vector3D>> paths = boundaryIterator.next();
                ItemList<Vector3D> points = new ItemList<Vector3D>();
                Iterator<ItemList<Vector3D>> pathIterator = paths.iterator();
                try {
                    while (pathIterator.hasNext()) {
                        ItemList<Vector3D> path = pathIterator.next();
                        if (path != null) {
                            Iterator<Vector3D> pointIterator = path.iterator();
                            try {
                                while (pointIterator.hasNext()) {
                                    points.addItem(projectPoint2D(pointIterator.next(), transform, quality));
                                }
                            } finally {
                                if (TypeUtils.is(pointIterator, Disposable.class)) {
                                    ((Disposable) pointIterator).dispose();
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.is(pathIterator, Disposable.class)) {
                        ((Disposable) pathIterator).dispose();
                    }
                }
                if (points.size() > 0) {
                    polygons.addItem(Subpath.createPolygon((Vector3D[]) points.toArray(new Vector3D[0]), closed));
                    bounds[0].addAll(points);
                }
            }
        } finally {
            if (TypeUtils.is(boundaryIterator, Disposable.class)) {
                ((Disposable) boundaryIterator).dispose();
            }
        }
        return (Subpath[]) polygons.toArray(new Subpath[0]);
    }

    /**
     * Converts one boundary path to entities and asks the handler registered for each entity's
     * type name for its points under the transform. Entities whose handler is not a
     * CadBoundsHandler are skipped, so a boundary can yield fewer point lists than it has
     * entities.
     */
    private static void appendEntities(ICadBoundaryPath path, ItemList<ItemList<Vector3D>> entityPoints,
                                       CadImageRenderer renderer, Transform2 transform) {
        Iterator<CadEntityBase> entityIterator = getBoundaryEntities(path).iterator();
        try {
            while (entityIterator.hasNext()) {
                CadEntityBase entity = entityIterator.next();
                CadBoundsHandler handler = TypeUtils.as(CadHandlerRegistry.getHandler(entity.getTypeName()),
                    CadBoundsHandler.class);
                if (handler == null) {
                    continue;
                }
                entityPoints.addItem(handler.computePoints(entity, renderer, transform, false));
            }
        } finally {
            if (TypeUtils.is(entityIterator, Disposable.class)) {
                ((Disposable) entityIterator).dispose();
            }
        }
    }

    /**
     * A polyline path becomes one synthetic polyline whose vertices copy the path's points,
     * together with the values from b() passed to setBugle when hasBugle is true. A closed path
     * with at least one point gets its first vertex appended again, so the outline ends where it
     * started. An edge path contributes one entity per edge, and any other path type raises
     * CadFormatException.
     */
    private static ItemList<CadEntityBase> getBoundaryEntities(ICadBoundaryPath path) {
        ItemList<CadEntityBase> entities = new ItemList<CadEntityBase>();
        if (TypeUtils.isInstance(path, CadPolylineBoundaryPath.class)) {
            CadPolylineBoundaryPath polylinePath = (CadPolylineBoundaryPath) path;
            CadPolyline polyline = new CadPolyline();
            polyline.e(new ItemList<CadEntityBase>(polylinePath.getMaxArrayLen()));
            boolean closed = polylinePath.isClosed() && polylinePath.a().size() > 0;
            for (int i = 0; i < polylinePath.getMaxArrayLen(); i++) {
                Point2D2 point = (Point2D2) polylinePath.a().get_Item(i);
                Cad3DVertex vertex = new Cad3DVertex();
                vertex.setLocationPoint(new Cad3DPoint(point.getX(), point.getY()));
                if (polylinePath.hasBugle()) {
                    vertex.setBugle((Double) polylinePath.b().get_Item(i));
                }
                polyline.l().addItem(vertex);
            }
            if (closed) {
                polyline.l().addItem(polyline.l().get_Item(0));
            }
            entities.addItem(polyline);
        } else {
            if (!TypeUtils.isInstance(path, CadEdgeBoundaryPath.class)) {
                throw new CadFormatException();
            }
            Iterator<ICadBoundaryPathEntity> edgeIterator = ((CadEdgeBoundaryPath) path).a().iterator();
            try {
                while (edgeIterator.hasNext()) {
                    entities.addItem(edgeIterator.next().toCadBaseEntity());
                }
            } finally {
                if (TypeUtils.is(edgeIterator, Disposable.class)) {
                    ((Disposable) edgeIterator).dispose();
                }
            }
        }
        return entities;
    }

    /**
     * Dictionary key that gives a dash array value equality. The hash XORs the element hashes with
     * the hash of the length, so it ignores order: 1, 2 and 2, 1 hash alike but are not equal,
     * which only causes a collision.
     */
    public static class DashKey {
        public float[] values;

        @Override
        public int hashCode() {
            int value = 0;
            for (float v : values) {
                value ^= NumberUtils.hashFloat(v);
            }
            return value ^ NumberParser.hashInt(values.length);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (!TypeUtils.isInstance(obj, DashKey.class)) return false;

            DashKey other = (DashKey) obj;
            if (other.values == null) return false;
            if (this.values.length != other.values.length) return false;
            for (int i = 0; i < this.values.length; i++) {
                if (this.values[i] != other.values[i]) return false;
            }
            return true;
        }
    }

    /**
     * Turns the crossings of one pattern line into drawable pieces. Hits are sorted by their
     * position along the line, and each container's hits are counted. Runs of hits at exactly the
     * same position are filtered, then consecutive pairs are kept or skipped by nesting depth and
     * hatch style. If an odd number of hits remains, one piece is drawn from the first hit to the
     * last. Fewer than two hits, or no kept piece, returns null.
     */
    public static ItemList<HatchFill> buildHatchFigures(ItemList<Intersection> intersections,
                                                        ItemList<CadHatchBoundaryPathContainer> boundaryPaths,
                                                        short hatchStyle, float[] dashPattern,
                                                        double period, Transform2 transform,
                                                        QualityLevel quality) {
        ItemList<HatchFill> contourFigures = new ItemList<HatchFill>();
        //filter consequent intersections
        Intersection[] uch = intersections.stream()
            .sorted(new Comparator() {

                // Stream.sorted on an ordered stream is stable, so hits at equal distance keep the
                // order in which the boundaries were scanned. That order decides which container's
                // toggle flips first.
                public int compareByDistance(Intersection x, Intersection y) {
                    return Double.compare(x.distance, y.distance);
                }

                @Override
                public int compare(Object x, Object y) {
                    return compareByDistance((Intersection) x, (Intersection) y);
                }
            }).toArray(Intersection[]::new);
        // Maps each container key to its hit tally; a container that is hit only once keeps
        // lastIndex at -1.
        Dictionary2<Integer, IndexSpan> indexed = new Dictionary2<Integer, IndexSpan>();
        for (int i = 0; i < uch.length; i++) {
            Intersection item = uch[i].copy();
            IndexSpan[] found = {null};
            boolean missing = !indexed.tryGetValue(item.patternIndex, found);
            IndexSpan index = found[0];
            if (missing) {
                IndexSpan created = new IndexSpan();
                created.firstIndex = i;
                created.count = 1;
                indexed.set_Item(item.patternIndex, created);
            } else {
                index.lastIndex = i;
                ++index.count;
            }
        }

        ItemList<Intersection> uch0 = new ItemList<Intersection>();
        for (int i = 0; i < uch.length; i++) {
            Intersection item = uch[i].copy();
            //particular case of last intersection
            if (i == uch.length - 1) {
                uch0.addItem(item.copy());
            } else {
                // Exact double equality collects the hits computed at the same position along the
                // line into one run.
                if (uch[i + 1].copy().distance == item.distance) {
                    //find all nodes at the same distance
                    ItemList<Intersection> ours = new ItemList<Intersection>();
                    ours.addItem(item.copy());
                    while (true) {
                        i++;
                        if (i >= uch.length || uch[i].distance != item.distance) {
                            break;
                        }
                        item = uch[i];
                        ours.addItem(item.copy());
                    }
                    // If any container in the run is crossed more than once on this line, only
                    // hits from such containers are kept. If every container in the run is crossed
                    // once, the whole run is kept. Example: a run with one hit from container 0 (4
                    // hits in total) and one from container 2 (1 hit) keeps only the container 0
                    // hit.
                    boolean dots = false;
                    Iterator<Intersection> oursIterator = ours.iterator();
                    try {
                        while (oursIterator.hasNext()) {
                            if (indexed.get_Item(oursIterator.next().patternIndex).count > 1) {
                                dots = true;
                                break;
                            }
                        }
                    } finally {
                        if (TypeUtils.is(oursIterator, Disposable.class)) {
                            ((Disposable) oursIterator).dispose();
                        }
                    }
                    if (!dots) {
                        uch0.addRange(ours);
                    } else {
                        //keep only intersections of boundaries crossed more than once
                        Iterator<Intersection> nodeIterator = ours.iterator();
                        try {
                            while (nodeIterator.hasNext()) {
                                Intersection node = nodeIterator.next();
                                if (indexed.get_Item(node.patternIndex).count > 1) {
                                    uch0.addItem(node.copy());
                                }
                            }
                        } finally {
                            if (TypeUtils.is(nodeIterator, Disposable.class)) {
                                ((Disposable) nodeIterator).dispose();
                            }
                        }
                    }
                    // The inner loop stops at the first index past the run. Stepping back one lets
                    // the for loop's increment land on that index again, so its hit is not
                    // skipped.
                    --i;
                    continue;
                }
                uch0.addItem(item.copy());
            }
        }
        uch = (Intersection[]) uch0.toArray(new Intersection[0]);
        if (uch.length < 2) {
            return null;
        }
        if (uch.length % 2 != 0) {
            //special case
            HatchFill fillBuf = buildSegment(uch[0], uch[uch.length - 1], dashPattern, period, transform, quality);
            if (fillBuf != null) {
                contourFigures.addItem(fillBuf);
            }
        } else {
            //even count. compute traversed contours
            boolean[] entities = new boolean[boundaryPaths.size()];
            int pathType = 0; //boundary nesting depth
            int loop = 0;
            for (int i = 0; i < uch.length - 1; ++i) {
                Intersection start = uch[i];
                Intersection end = uch[i + 1];
                CadHatchBoundaryPathContainer container = boundaryPaths.get(start.patternIndex);
                boolean add = false;
                entities[start.patternIndex] = !entities[start.patternIndex];
                if (entities[start.patternIndex]) {
                    ++pathType;
                    // loop is set when entering a container that has bit 0x08 and cleared when
                    // leaving one. It is a single flag, not a count, so leaving any such container
                    // clears it.
                    if ((container.getPathType() & 0x08) == 0x08) {
                        loop = 1;
                    }
                } else {
                    --pathType;
                    if ((container.getPathType() & 0x08) == 0x08) {
                        loop = 0;
                    }
                }
                //skip intervals inside textbox boundaries (path type flag 8)
                if (loop == 0 && pathType > 0) {
                    // Style values other than 0, 1 and 2 draw nothing.
                    switch (hatchStyle) {
                        case 0: //odd parity
                            if (pathType % 2 != 0) {
                                add = true;
                            }
                            break;
                        case 1: //outermost region only
                            if (pathType == 1) {
                                add = true;
                            }
                            break;
                        case 2: //entire area
                            if (pathType >= 1) {
                                add = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (add) {
                    HatchFill line = buildSegment(start, end, dashPattern, period, transform, quality);
                    if (line != null) {
                        contourFigures.addItem(line);
                    }
                }
            }
        }
        if (contourFigures.size() > 0) {
            return contourFigures;
        } else {
            return null;
        }
    }

    /**
     * Makes one piece between two hits on a pattern line. Without a dash array of at least two
     * lengths, the piece is one solid segment in loops. With dashes, the partial first period is
     * drawn as solid sub-segments in loops. The rest, from the first period boundary onward,
     * becomes the outline, which addPathsToGraphic strokes with the dashed pen, so its dashes
     * start at a period boundary. Equal start and end positions return null.
     */
    public static HatchFill buildSegment(Intersection start, Intersection end, float[] dashPattern,
                                         double period, Transform2 transform,
                                         QualityLevel quality) {
        double lineLength = end.distance - start.distance;
        if (lineLength == 0.0) {
            return null;
        }
        Vector3D pt1 = new Vector3D(start.pointX, start.pointY);
        Vector3D pt2 = new Vector3D(end.pointX, end.pointY);
        HatchFill pathResult = new HatchFill();
        if (dashPattern != null && dashPattern.length >= 2) {
            //segment cut takes place between starting pattern points
            ItemList<Subpath> cutters = new ItemList<Subpath>();
            pathResult.loops = cutters;

            // Phase within the period, wrapped into the range 0 to period: a start of 2.3 with
            // period 1.0 gives 0.3, and a start of -0.3 gives 0.7.
            double patternLine = start.distance % period;
            if (patternLine < 0.0)
                patternLine = period + patternLine;
            // Distance from the start to the next period boundary. If that boundary lies inside
            // the piece, the part from there to the end becomes the dashed outline; otherwise the
            // solid sub-segments cover the whole piece.
            double coeff = period - patternLine;
            if (coeff < lineLength) {
                Vector3D from = transformPoint(AngleCalculator.interpolate(pt1, pt2, coeff), transform, quality);
                Vector3D to = transformPoint(pt2, transform, quality);
                PolyLineSegment2 cutter = new PolyLineSegment2(from, to);
                Subpath cutterContour = new Subpath();
                cutterContour.addChild(cutter);

                pathResult.outline = cutterContour;
            } else {
                coeff = lineLength;
            }

            //iterate distances from starting pattern index
            coeff += patternLine;
            // Example with period 1.0, dashes 0.5 and 0.5, and hits at 2.3 and 4.0: the phase is
            // 0.3 and the boundary lies 0.7 past the start, so the outline runs from 0.7 to the
            // end and coeff becomes 1.0. The first dash ends at 0.5, giving a solid piece from 0
            // to 0.2 past the start; the gap ends at 1.0 and the loop stops.
            double length = 0.0;
            double prevLength = patternLine;

            for (int p = 0; p < dashPattern.length; ++p) {
                length += (double) dashPattern[p];
                if (length > prevLength) {
                    // Even positions are dash lengths and odd positions are gaps, matching the
                    // layout built by computeDashPattern. Running ends that do not pass prevLength
                    // are skipped, so lengths already covered by the phase draw nothing.
                    if (p % 2 == 0) {
                        //line interval
                        Vector3D startPoint = AngleCalculator.interpolate(pt1, pt2, prevLength - patternLine);
                        Vector3D endPoint = AngleCalculator.interpolate(pt1, pt2,
                            (length >= coeff ? coeff : length) - patternLine);
                        Vector3D from = transformPoint(startPoint, transform, quality);
                        Vector3D to = transformPoint(endPoint, transform, quality);
                        PolyLineSegment2 line = new PolyLineSegment2(from, to);
                        Subpath cutterContour = new Subpath();
                        cutterContour.addChild(line);
                        cutters.addItem(cutterContour);
                    }
                    prevLength = length;
                }
                if (prevLength >= coeff) {
                    //line is over
                    break;
                }
            }
            return pathResult;
        }

        //no dash pattern: one solid segment
        Vector3D from = transformPoint(pt1, transform, quality);
        Vector3D to = transformPoint(pt2, transform, quality);
        PolyLineSegment2 polyLine = new PolyLineSegment2(from, to);
        Subpath contour3 = new Subpath();
        contour3.addChild(polyLine);

        ItemList<Subpath> contourList = new ItemList<Subpath>();
        contourList.addItem(contour3);

        pathResult.loops = contourList;
        return pathResult;
    }

    private static Vector3D transformPoint(Vector3D pt, Transform2 transform, QualityLevel quality) {
        Vector3D trpt = projectPoint2D(pt, transform, quality);
        //only X and Y are used, Z is reset to 0
        trpt.setZ(0.0);
        return trpt;
    }

    /**
     * Walks the boundaries the same way as getBounds, but each entity's point list becomes its own
     * array, giving one array per entity instead of one flat list. Arrays gathered before a
     * runtime failure are returned.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase baseEntity, CadImageRenderer renderer) {
        ItemList<Vector3D[]> buf = new ItemList<Vector3D[]>();

        try {

            Transform2 transform = Transform2.multiply(Transform2.scale(1.0, -1.0, 1.0),
                CadViewTransforms.buildExtrusionMatrix(((CadHatch) baseEntity).getExtrusionDirection()));
            Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> boundaries = collectBoundaryPaths(
                (CadHatch) baseEntity, renderer, transform).iterator();
            try {
                while (boundaries.hasNext()) {
                    Iterator<ItemList<Vector3D>> lines = boundaries.next().getValue().iterator();
                    try {
                        while (lines.hasNext()) {
                            buf.addItem(lines.next().toArray(new Vector3D[0]));
                        }
                    } finally {
                        if (TypeUtils.is(lines, Disposable.class)) {
                            ((Disposable) lines).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.is(boundaries, Disposable.class)) {
                    ((Disposable) boundaries).dispose();
                }
            }
        } catch (RuntimeException ex) {
            //a broken hatch yields no bounding boxes
        }

        return buf;
    }

    /**
     * Per-container tally of how often one pattern line crosses that container; buildHatchFigures
     * uses it to filter hits that fall at the same position.
     */
    private static class IndexSpan {
        public int firstIndex = -1;   //first index in the sorted intersection array
        public int lastIndex = -1;    //last index in the sorted intersection array
        public int count = 0;         //how many times the boundary is intersected
    }

    /**
     * A hit of a pattern line with a boundary segment. copy and copyTo make field-by-field value
     * copies, and equality compares all six fields.
     */
    public static class Intersection extends DataObject implements Cloneable {
        public double pointX;
        public double pointY;
        /**
         * Position along the pattern line's direction (the k of intersectAt). Hits on one line are
         * sorted by it, and buildSegment measures piece lengths and dash phase with it.
         */
        public double distance;
        /**
         * Signed distance from the boundary segment's start; computeOffset divides it by the probe
         * length to count offset steps.
         */
        public double parameter;
        /**
         * Key of the boundary container the segment came from, used to index the toggles and
         * tallies in buildHatchFigures.
         */
        public int patternIndex;
        /**
         * Index of the segment's start point within its entity's point list.
         */
        public int boundaryIndex;

        public void copyTo(Intersection dest) {
            dest.pointX = this.pointX;
            dest.pointY = this.pointY;
            dest.distance = this.distance;
            dest.parameter = this.parameter;
            dest.patternIndex = this.patternIndex;
            dest.boundaryIndex = this.boundaryIndex;
        }

        public Intersection copy() {
            Intersection copyInst = new Intersection();
            this.copyTo(copyInst);
            return copyInst;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(Intersection obj) {
            if (obj.pointX != this.pointX) return false;
            if (obj.pointY != this.pointY) return false;
            if (obj.distance != this.distance) return false;
            if (obj.parameter != this.parameter) return false;
            if (obj.patternIndex != this.patternIndex) return false;
            if (obj.boundaryIndex != this.boundaryIndex) return false;
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Intersection)) return false;

            return this.sameAs((Intersection) obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((Intersection) target);
        }
    }

    /**
     * A boundary segment or probe, built by createLine or createLineThrough with a unit direction,
     * both end points and its length.
     */
    public static class LineSegment extends DataObject implements Cloneable {
        public double dirX;
        public double dirY;
        public double startX;
        public double startY;
        public double endX;
        public double endY;
        public double length;
        /**
         * Container key for boundary segments, and 0 for probes.
         */
        public int patternIndex;
        public int boundaryIndex;  //index of the segment within its boundary path

        public void copyTo(LineSegment dest) {
            dest.dirX = this.dirX;
            dest.dirY = this.dirY;
            dest.startX = this.startX;
            dest.startY = this.startY;
            dest.endX = this.endX;
            dest.endY = this.endY;
            dest.length = this.length;
            dest.patternIndex = this.patternIndex;
            dest.boundaryIndex = this.boundaryIndex;
        }

        public LineSegment copy() {
            LineSegment copyInst = new LineSegment();
            this.copyTo(copyInst);
            return copyInst;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(LineSegment obj) {
            if (obj.dirX != this.dirX) return false;
            if (obj.dirY != this.dirY) return false;
            if (obj.startX != this.startX) return false;
            if (obj.startY != this.startY) return false;
            if (obj.endX != this.endX) return false;
            if (obj.endY != this.endY) return false;
            if (obj.length != this.length) return false;
            if (obj.patternIndex != this.patternIndex) return false;
            if (obj.boundaryIndex != this.boundaryIndex) return false;
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof LineSegment)) return false;

            return this.sameAs((LineSegment) obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((LineSegment) target);
        }
    }

    /**
     * One family of parallel hatch lines: line n passes through origin + n*offset and runs along
     * the direction. copyTo copies the dashes reference, not the array, so copies share one dash
     * array.
     */
    public static class PatternLine extends DataObject implements Cloneable {
        //line direction
        public double dirX;
        public double dirY;
        //base point
        public double originX;
        public double originY;
        //shift to the next parallel line
        public double offsetX;
        public double offsetY;
        /**
         * Dash period from computeDashPattern, 0 when the definition has no dashes.
         * buildPatternLines may set it from geometry on a derived reference line.
         */
        public double spacing;
        //dash pattern
        public float[] dashes;
        //initially zero
        public int flags;

        public void copyTo(PatternLine dest) {
            dest.dirX = this.dirX;
            dest.dirY = this.dirY;
            dest.originX = this.originX;
            dest.originY = this.originY;
            dest.offsetX = this.offsetX;
            dest.offsetY = this.offsetY;
            dest.spacing = this.spacing;
            dest.dashes = this.dashes;
            dest.flags = this.flags;
        }

        public PatternLine copy() {
            PatternLine copyInst = new PatternLine();
            this.copyTo(copyInst);
            return copyInst;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(PatternLine obj) {
            if (obj.dirX != this.dirX) return false;
            if (obj.dirY != this.dirY) return false;
            if (obj.originX != this.originX) return false;
            if (obj.originY != this.originY) return false;
            if (obj.offsetX != this.offsetX) return false;
            if (obj.offsetY != this.offsetY) return false;
            if (obj.spacing != this.spacing) return false;
            if (!ObjectUtils.arraysEqual(obj.dashes, this.dashes)) {
                return false;
            }
            if (obj.flags != this.flags) return false;
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PatternLine)) return false;

            return this.sameAs((PatternLine) obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((PatternLine) target);
        }
    }

    /**
     * Output of buildSegment. loops holds solid pieces drawn with the shared pattern pen, and
     * outline holds the remainder drawn with the dashed pen of its nested group. outline is null
     * when the piece is solid or ends before the first period boundary.
     */
    public static class HatchFill {
        public ItemList<Subpath> loops;
        public Subpath outline;
    }

    public enum BoundaryOrigin {
        Default,
        External,
        Polyline,
        Derived,
        Textbox,
        Outermost
    }
}
