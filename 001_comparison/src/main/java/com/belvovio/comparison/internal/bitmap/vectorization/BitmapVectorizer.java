/*
 * Turns a bitmap into vector paths built from traced colour regions. The constructor derives trace
 * options from the bitmap's ThresholdOptions. loadSource blends the ARGB pixels over the
 * background colour into BGR bytes, optionally preprocesses them, keeps the grouping options and
 * loads the pixels. vectorizeScaled then walks the component edges, one per TraceKey colour, and
 * turns each region into a Subpath. A region is drawn from its traced outline, or, when line
 * detection is on and the region is unfilled, from a centre line found through its skeleton or
 * boundary points. The subpaths are sorted by layer and grouped into CompositePaths that are
 * filled or stroked with the key's colour.
 */
package com.belvovio.comparison.internal.bitmap.vectorization;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.ImageSettings;
import com.belvovio.comparison.internal.vendor.imaging.cad.LoadOptions2;
import com.belvovio.comparison.internal.vendor.imaging.cad.Pair2;
import com.belvovio.comparison.internal.imaging.ThresholdOptions;
import com.belvovio.comparison.internal.imaging.ThresholdSettings;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.geometry.IntVector;
import com.belvovio.comparison.internal.geometry.Polygon2;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.MeshConverter;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.graphics.Color2;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.graphics.ColorFill;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.graphics.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ArcPiece;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.raster.TopologyRasterizer;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.sorting.LayerSorter;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.trace.TraceKey;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.trace.TraceOptions;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.trace.TraceParams;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.trace.TraceRegion;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.bitmap.BitmapImage;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class BitmapVectorizer extends TopologyRasterizer {

    /**
     * This field is set only in loadSource, and only when settings exist. vectorizeScaled
     * dereferences it without a check, so loadSource must have set it first.
     */
    private ImageSettings groupingOptions;

    public BitmapVectorizer(BitmapImage bitmap) {
        // The bitmap's load options and its vectorization options are read directly, so both must
        // be non-null when this object is constructed.
        super(bitmap, bitmap.getWidth(), bitmap.getHeight(), buildTraceOptions(bitmap.getLoadOptions().getVectorizationOptions()));
    }

    @Override
    public void loadSource(Object source) {
        BitmapImage bitmap = (BitmapImage) source;
        // When the bitmap has no load options, the background colour comes from a freshly built
        // LoadOptions2.
        CadColor quantumBackgroundColor = (bitmap.getLoadOptions() == null ? new LoadOptions2().getDataBackgroundColor()
                : bitmap.getLoadOptions().getDataBackgroundColor()).toQuantumColor();
        // The result holds three bytes per pixel in blue, green, red order.
        byte[] bgrBuffer = blendWithBackground(bitmap.getData(), quantumBackgroundColor.toQuantumColor());
        if (bitmap.getLoadOptions().getVectorizationOptions().getSettings().getPreprocessor() != null) {
            // The preprocessor may return a replacement buffer, which is used from here on in
            // place of the blended one.
            bgrBuffer = bitmap.getLoadOptions().getVectorizationOptions().getSettings().getPreprocessor()
                    .process(bgrBuffer, getWidth(), getHeight());
        }
        if (bitmap.getLoadOptions().getVectorizationOptions().getSettings() != null) {
            groupingOptions = bitmap.getLoadOptions().getVectorizationOptions().getSettings().getGroupingOptions();
        }
        // The row stride is width × 3, matching the three bytes per pixel; a 100-pixel-wide bitmap
        // has 300-byte rows.
        loadPixels(bgrBuffer, bitmap.getWidth() * 3, bitmap.getHeight());
    }

    public final CadSettingsObject vectorize() {
        return vectorizeScaled(1.0f);
    }

    /**
     * Each edge's subpaths are sorted and grouped on their own, and that edge's CompositePaths are
     * appended to the one result object in edge order.
     */
    public final CadSettingsObject vectorizeScaled(float scale) {
        // These maps are all keyed by Subpath and hold its layer index, its source region and its
        // stroke width. Only the first two are cleared after each edge.
        Dictionary2 path2layer = new Dictionary2<>();
        Dictionary2 path2group = new Dictionary2<>();
        Dictionary2 path2scale = new Dictionary2<>();
        CadSettingsObject paths = new CadSettingsObject();
        // Each entry pairs a TraceKey, which carries the colour, with the list of TraceRegions of
        // that colour.
        Iterator iterator = this.getComponentEdges().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 edge = (KeyValuePair2) iterator.next();
                TraceRegion[] groups = (TraceRegion[]) ((ItemList) edge.getValue())
                        .toArray(new TraceRegion[0]);
                for (int i3 = 0; i3 < ((ItemList) edge.getValue()).size(); ++i3) {
                    Subpath spath = new Subpath();
                    TraceRegion region = (TraceRegion) ((ItemList) edge.getValue()).get_Item(i3);
                    // The traced outline is used when line detection is off, or when the region is
                    // filled. Unfilled regions with line detection on take the centre-line branch.
                    if (region.isFilled() && this.groupingOptions.isLineDetectionEnabled() || !this.groupingOptions.isLineDetectionEnabled()) {
                        // Outline of the region from its traced curve
                        Polygon2 poly = ((TraceRegion) ((ItemList) edge.getValue())
                                .get_Item(i3)).outline;
                        // Control points are stored three per segment, so the last segment's end
                        // point sits at (count − 1) × 3 + 2; for 4 segments that is index 11.
                        // Starting from that point closes the outline.
                        int count = poly.segmentCount;
                        double px = poly.controlPoints[(count - 1) * 3 + 2].x;
                        double py = poly.controlPoints[(count - 1) * 3 + 2].y;
                        for (int i2 = 0; i2 < count; ++i2) {
                            // Type 1 is a cubic that uses all three points, and type 0 is a
                            // straight line to the middle point and then on to the end point. Any
                            // other type is skipped without moving the current point.
                            if (poly.segmentTypes[i2] == 1) {
                                // ArcPiece gathers the current point and the three control points,
                                // and its curve becomes the cubic segment.
                                ArcPiece rcp = new ArcPiece();
                                rcp.setStartPoint(new Vector3D(px, py));
                                rcp.setControlPoint1(new Vector3D(poly.controlPoints[i2 * 3 + 0].x, poly.controlPoints[i2 * 3 + 0].y));
                                rcp.setControlPoint2(new Vector3D(poly.controlPoints[i2 * 3 + 1].x, poly.controlPoints[i2 * 3 + 1].y));
                                rcp.setEndPoint(new Vector3D(poly.controlPoints[i2 * 3 + 2].x, poly.controlPoints[i2 * 3 + 2].y));
                                spath.addChild(new CubicSegment(rcp.getCurve()));
                                px = rcp.getEndPoint().getX();
                                py = rcp.getEndPoint().getY();
                            } else if (poly.segmentTypes[i2] == 0) {
                                // In a straight segment the first control point is not read; two
                                // lines are drawn, through the middle point to the end point.
                                Vector3D p1 = new Vector3D(poly.controlPoints[i2 * 3 + 1].x, poly.controlPoints[i2 * 3 + 1].y);
                                Vector3D p2 = new Vector3D(poly.controlPoints[i2 * 3 + 2].x, poly.controlPoints[i2 * 3 + 2].y);
                                spath.addChild(new PolyLineSegment2(new Vector3D(px, py), p1));
                                spath.addChild(new PolyLineSegment2(p1, p2));
                                px = p2.getX();
                                py = p2.getY();
                            }
                        }
                    } else {
                        // The region takes the edge's key before its skeleton or boundary points
                        // are read.
                        region.setKey((TraceKey) edge.getKey());
                        // A linear skeleton is reduced to one segment, drawn between the two hull
                        // points that lie farthest apart.
                        if (PolygonUtils.isLinear(region.skeletonPoints)) {
                            ItemList pl = new ItemList<>();
                            Iterator iterator2 = region.skeletonPoints.iterator();
                            try {
                                while (iterator2.hasNext()) {
                                    IntVector v = (IntVector) iterator2.next();
                                    pl.addItem(new Vector3D(v.x, v.y));
                                }
                            } finally {
                                if (TypeUtils.canCast(iterator2, Disposable.class)) {
                                    ((Disposable) iterator2).dispose();
                                }
                            }
                            ItemList hull = MeshConverter.computeHull(pl);
                            double[] diameterResult = new double[]{0.0};
                            // findFarthestPair returns the point pair and writes their distance
                            // into diameterResult[0].
                            Pair2 farPair = PolygonUtils.findFarthestPair(hull, diameterResult);
                            double maxDist = diameterResult[0];
                            // With no configured line width, the width is the skeleton point count
                            // over the span; 40 points spread over 20 units give a width of 2.0.
                            float renderScale = null == this.groupingOptions.getLineWidth() ? (float) (region.skeletonPoints.size() / maxDist) : this.groupingOptions.getLineWidth().floatValue();
                            // Without a farthest pair nothing is added, so the subpath stays empty
                            // and is dropped further down.
                            if (farPair != null) {
                                PolyLineSegment2 l = new PolyLineSegment2((Vector3D) farPair.getFirst(), (Vector3D) farPair.getSecond());
                                spath.addChild(l);
                                path2scale.addItem(spath, Float.valueOf(renderScale));
                            }
                        } else {
                            // A non-linear region gets an approximate centre line, made of
                            // midpoints between boundary points that are close to each other.
                            ItemList j2d = new ItemList<>();
                            Iterator iterator3 = region.boundaryPoints.iterator();
                            try {
                                while (iterator3.hasNext()) {
                                    IntVector e = (IntVector) iterator3.next();
                                    j2d.addItem(new Vector3D(e.x, e.y));
                                }
                            } finally {
                                if (TypeUtils.canCast(iterator3, Disposable.class)) {
                                    ((Disposable) iterator3).dispose();
                                }
                            }
                            // Two boundary points count as close only when both their x and their
                            // y differ by at most 5.
                            int n = 5;
                            ItemList lmp = new ItemList<>();
                            Dictionary2 mp = new Dictionary2<>();
                            // For each boundary point, the nearest inner midpoint to another close boundary point
                            for (int i = 0; i < j2d.size(); ++i) {
                                double mindist = Double.MAX_VALUE;
                                Vector3D minpoint = null;
                                Vector3D p0 = (Vector3D) j2d.get_Item(i);
                                for (int i2 = 0; i2 < j2d.size(); ++i2) {
                                    // The index checked is (i2 + 1) % size, so over the loop every
                                    // point is visited once, with a wrap from the last index to 0.
                                    // The skip stops p0 from being paired with itself.
                                    if ((i2 + 1) % j2d.size() == i) {
                                        continue;
                                    }
                                    Vector3D p1 = (Vector3D) j2d.get_Item((i2 + 1) % j2d.size());
                                    double dx = MathUtils.abs(p0.getX() - p1.getX());
                                    if (!(dx > n)) {
                                        double dy = MathUtils.abs(p0.getY() - p1.getY());
                                        if (!(dy > n)) {
                                            double d1 = 0.5 * (p0.getX() + p1.getX());
                                            double d2 = 0.5 * (p0.getY() + p1.getY());
                                            // The distance is the Manhattan distance. A midpoint
                                            // is kept only if it lies inside the boundary polygon,
                                            // so pairs across an outside gap are ignored.
                                            double curdist = dx + dy;
                                            if (curdist < mindist && PolygonUtils.isPointInPolygon(j2d, d1, d2)) {
                                                mindist = curdist;
                                                minpoint = new Vector3D(d1, d2);
                                            }
                                        }
                                    }
                                }
                                if (minpoint != null) {
                                    // A midpoint that repeats shares one key, whose list collects
                                    // every position it takes in lmp.
                                    if (!mp.containsKey(minpoint)) {
                                        mp.addItem(minpoint, new ItemList());
                                    }
                                    ((ItemList) mp.get_Item(minpoint)).addItem(Integer.valueOf(lmp.size()));
                                    lmp.addItem(minpoint);
                                }
                            }
                            double[] diameterResult = new double[]{0.0};
                            // alignPoints takes the midpoints and their index map and also writes
                            // a value into diameterResult[0]. That value is the stroke width
                            // unless a line width is configured.
                            ItemList render2 = PolygonUtils.alignPoints(lmp, mp, diameterResult);
                            double renderScale = diameterResult[0];
                            // These clean-up steps run in this order before the points become one
                            // polyline.
                            render2 = PolygonUtils.rotateToMinX(render2);
                            render2 = PolygonUtils.removeStraightRuns(render2);
                            PolyLineSegment2 l = new PolyLineSegment2(PolygonUtils.removeDuplicates(render2));
                            spath.addChild(l);
                            path2scale.addItem(spath, Float.valueOf(null == this.groupingOptions.getLineWidth() ? (float) renderScale : this.groupingOptions.getLineWidth().floatValue()));
                        }
                    }
                    // Only subpaths that received segments are recorded, so an empty one never
                    // reaches layer sorting or grouping.
                    if (spath.childCount() > 0) {
                        path2layer.addItem(spath, Integer.valueOf(((TraceRegion) ((ItemList) edge.getValue()).get_Item(i3)).layerIndex));
                        path2group.addItem(spath, region);
                    }
                }
                // The sorted pairs are reduced to their keys, giving this edge's subpaths in layer
                // order.
                ItemList pLayers2 = LayerSorter.sortByLayer(path2layer);
                ItemList pl = new ItemList<>();
                Iterator k = pLayers2.iterator();
                while (k.hasNext()) {
                    pl.add(((KeyValuePair2) k.next()).getKey());
                }
                // With line detection on, filled regions are gathered into one filled path. Centre
                // lines each get their own stroked path using their stored width. The remaining
                // subpaths are stroked together with the configured width.
                if (this.groupingOptions.isLineDetectionEnabled()) {
                    CompositePath strokePaths = new CompositePath();
                    CompositePath closedRegionPaths = new CompositePath();
                    // Without a configured line width, the shared stroke width is 0.
                    float scl = null == this.groupingOptions.getLineWidth() ? 0.0f : this.groupingOptions.getLineWidth().floatValue();
                    Color2 resColor = null;
                    // Without a key colour, neither the fill nor the stroke is set.
                    if (((TraceKey) edge.getKey()).getColor() != null) {
                        resColor = new Color2(((TraceKey) edge.getKey())
                                .getColor().getR(), ((TraceKey) edge.getKey()).getColor().getG(), ((TraceKey) edge.getKey()).getColor().getB());
                        strokePaths.setFill(new ColorFill(resColor));
                        closedRegionPaths.setStroke(new MaterialBinding(new ColorFill(resColor), scl));
                    }
                    Iterator pLayers = pl.iterator();
                    try {
                        while (pLayers.hasNext()) {
                            Subpath spath = (Subpath) pLayers.next();
                            if (((TraceRegion) path2group.get_Item(spath)).isFilled()) {
                                strokePaths.addChild(spath);
                                continue;
                            }
                            if (path2scale.containsKey(spath)) {
                                CompositePath morph = new CompositePath();
                                // A centre line whose key has no colour is discarded, because the
                                // continue below skips it either way.
                                if (resColor != null) {
                                    morph.addChild(spath);
                                    morph.setStroke(new MaterialBinding(new ColorFill(resColor), ((Float) path2scale.get_Item(spath)).floatValue()));
                                    paths.addChild(morph);
                                }
                                continue;
                            }
                            closedRegionPaths.addChild(spath);
                        }
                    } finally {
                        if (TypeUtils.canCast(pLayers, Disposable.class)) {
                            ((Disposable) pLayers).dispose();
                        }
                    }
                    // Empty groups are not added, so one edge contributes zero to two of these
                    // paths plus any centre lines.
                    if (strokePaths.childCount() > 0) {
                        paths.addChild(strokePaths);
                    }
                    if (closedRegionPaths.childCount() > 0) {
                        paths.addChild(closedRegionPaths);
                    }
                } else {
                    // With line detection off, every subpath of the edge goes into one path filled
                    // with the key colour. That path is added even when it is empty.
                    CompositePath strokePaths = new CompositePath();
                    if (((TraceKey) edge.getKey()).getColor() != null) {
                        strokePaths.setFill(new ColorFill(new Color2(((TraceKey) edge.getKey())
                                .getColor().getR(), ((TraceKey) edge.getKey()).getColor().getG(), ((TraceKey) edge.getKey()).getColor().getB())));
                    }
                    Iterator iterator5 = pl.iterator();
                    try {
                        while (iterator5.hasNext()) {
                            strokePaths.addChild((Subpath) iterator5.next());
                        }
                    } finally {
                        if (TypeUtils.canCast(iterator5, Disposable.class)) {
                            ((Disposable) iterator5).dispose();
                        }
                    }
                    paths.addChild(strokePaths);
                }
                // Clearing these maps keeps the next edge's sorting and grouping from seeing this
                // edge's subpaths.
                path2layer.clear();
                path2group.clear();
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return paths;
    }

    /**
     * The threshold is copied as it is, and the hue tolerance is 360 × ratio, so a ratio of 0.5
     * gives 180.
     */
    private static TraceOptions buildTraceOptions(ThresholdOptions vectorizationOptions) {
        TraceOptions traceOptions = new TraceOptions();
        TraceParams traceParams = new TraceParams();
        ThresholdSettings ts = vectorizationOptions != null ? vectorizationOptions.getSettings() : null;
        // Default ThresholdSettings are written back into the caller's options object, so later
        // reads of its settings see them.
        if (ts == null) {
            vectorizationOptions.setSettings(new ThresholdSettings());
        }
        traceParams.setThreshold(vectorizationOptions.getSettings().getThreshold());
        traceParams.setHueTolerance(TypeUtils.toInt(360.0 * vectorizationOptions.getRatio()));
        // The mode picks one of the threshold functions held by the params object; Auto leaves
        // none set.
        switch (vectorizationOptions.getSettings().getMode()) {
            case Auto:
                traceParams.thresholdMethod = null;
                break;
            case ByThreshold:
                traceParams.thresholdMethod = traceParams.thresholdByValue;
                break;
            case ByBlackMaxValueThreshold:
                traceParams.thresholdMethod = traceParams.thresholdByBlackMaxValue;
                break;
            case ByWhiteMinValueThreshold:
                traceParams.thresholdMethod = traceParams.thresholdByWhiteMinValue;
                break;
            case ByGrayMaxSaturationThreshold:
                traceParams.thresholdMethod = traceParams.thresholdByGrayMaxSaturation;
                break;
            default:
                // Any mode without a case here is rejected with a CadFormatException.
                throw new CadFormatException("Not implemented VectorizationMethod");
        }
        traceOptions.setParams(traceParams);
        return traceOptions;
    }

    // Blends ARGB pixels over the background color into BGR bytes
    private byte[] blendWithBackground(int[] argbBuffer, CadColor backgroundColor) {
        // Three output bytes per input pixel, in blue, green, red order.
        byte[] result = new byte[argbBuffer.length * 3];
        byte backgroundRed = backgroundColor.getR();
        byte backgroundGreen = backgroundColor.getG();
        byte backgroundBlue = backgroundColor.getB();
        for (int i = 0; i < argbBuffer.length; ++i) {
            // Each channel is shifted down and masked to its 8 bits; alpha comes from the top
            // byte.
            byte alpha = (byte) (argbBuffer[i] >> 24 & 0xFF);
            byte red = (byte) (argbBuffer[i] >> 16 & 0xFF);
            byte green = (byte) (argbBuffer[i] >> 8 & 0xFF);
            byte blue = (byte) (argbBuffer[i] >> 0 & 0xFF);
            // A fully transparent pixel skips blending and takes the background colour directly.
            if ((alpha & 0xFF) != 0) {
                // An alpha of 255 gives a = 1 and keeps the pixel as it is. An alpha of 51 gives a
                // = 0.2, so a red of 200 over a background red of 100 gives 0.2 × 200 + 0.8 × 100
                // = 120.
                double a = (alpha & 0xFF) / 255.0;
                double b = 1.0 - a;
                result[i * 3] = TypeUtils.toByte(a * (blue & 0xFF) + b * (backgroundBlue & 0xFF));
                result[i * 3 + 1] = TypeUtils.toByte(a * (green & 0xFF) + b * (backgroundGreen & 0xFF));
                result[i * 3 + 2] = TypeUtils.toByte(a * (red & 0xFF) + b * (backgroundRed & 0xFF));
                continue;
            }
            result[i * 3] = backgroundBlue;
            result[i * 3 + 1] = backgroundGreen;
            result[i * 3 + 2] = backgroundRed;
        }
        return result;
    }

}
