/*
 * Turns the text of CAD text, multiline text, multileader and tolerance entities into vector
 * outlines. createTextModel lays out a TextBlock, and TextLayoutRenderer draws it twice with
 * adjustTextBaseline in between; the result is returned as a PathElement, as its collected outline
 * points, or as a list of fill polygons. Results come back through one-element array holders that
 * the callee may replace. format2D caches rendered shapes in the renderer's resources under a key
 * built from the entity handle and per-segment size flags. getPolygons bridges each outer contour
 * with the hole contours that follow it into hole-free pieces, then cuts those pieces at turning
 * vertices through splitPolygon and intersectLines.
 */
package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.shaded.libs.cad.core.drawing.Border;
import com.belvovio.comparison.internal.shaded.libs.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.shaded.libs.cad.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.shaded.libs.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.FontMetrics2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.HatchFills;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.shaded.libs.cad.core.rendering.ShapeCollector;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.libs.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.shaded.libs.cad.core.visualstyles.VisualStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTolerance;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Outlines text of various entities as path element shape
 */
public class CadTextOutliner {
    /**
     * Renders with useHidden false and a fresh point holder; only the shape is returned, not the
     * points collected into the holder.
     */
    public final PathElement buildShape(CadEntityBase obj, CadImageRenderer renderer, DimensionParams p, Cad3DPoint ocsPoint) {
        final ItemList<Vector3D> summaryPoints = new ItemList<Vector3D>();
        final ItemList[] pointsHolder = new ItemList[] {summaryPoints};
        PathElement result = format(obj, renderer, p, ocsPoint, false, pointsHolder);
        final ItemList collectedPoints = pointsHolder[0];
        return result;
    }

    /**
     * Collects the outline points of the rendered text with default dimension parameters and
     * useHidden true. format2D replaces the holder's list only when it renders the shape itself,
     * so a cache hit there leaves this method returning the empty list it created.
     */
    public final ItemList<Vector3D> getOutlinePoints(CadEntityBase obj, CadImageRenderer renderer,
                                                         Cad3DPoint ocsPoint) {
        ItemList<Vector3D> summaryPoints = new ItemList<Vector3D>();
        final ItemList[] pointsHolder = new ItemList[] {summaryPoints};
        format(obj, renderer, new DimensionParams(Color2.DEFAULT, 0), ocsPoint, true, pointsHolder);
        summaryPoints = pointsHolder[0];
        // In the Hidden visual style each point is also mapped through the renderer's current
        // transform at its detail level, replaced in place.
        if (renderer.visualStyle == VisualStyle.Hidden) {
            for (int i = 0; i < summaryPoints.size(); i++) {
                summaryPoints.set_Item(i, PointTransformer.transformPoint(new HomogeneousPoint((summaryPoints.get_Item(i)).getX(),
                        (summaryPoints.get_Item(i)).getY(), (summaryPoints.get_Item(i)).getZ()), renderer.computeTransform(),
                        null, renderer.getDetailLevel()));
            }
        }
        return summaryPoints;
    }

    /**
     * Builds fill polygons for the text. formatPolygons yields contours in groups, each an outer
     * contour followed by its hole contours and ended by an empty array. Each group is bridged
     * into hole-free pieces, oriented and cut by splitPolygon. Any RuntimeException in this
     * processing makes the method return null instead of a partial list.
     */
    public final ItemList<Vector3D[]> getPolygons(CadEntityBase obj, CadImageRenderer renderer, Cad3DPoint ocsPoint) {
        final ItemList<Vector3D[]> summaryPoints = new ItemList<Vector3D[]>();
        // Transform from the renderer's insert chain, handed to the layout renderer for both
        // render passes.
        Transform2 transform = CadViewTransforms.buildInsertChainMatrix(renderer);

        final ItemList<Vector3D[]>[] pointsHolder = new ItemList[] {summaryPoints};
        formatPolygons(obj, renderer, new DimensionParams(Color2.DEFAULT, 0), ocsPoint, true, pointsHolder, transform);
        final ItemList<Vector3D[]> points1 = pointsHolder[0];
        final ItemList<Vector3D[]> points2 = new ItemList<Vector3D[]>();
        final ItemList<Vector3D[]> result = new ItemList<Vector3D[]>();
        Iterator iterator;
        try {
            int k;
            int j;
            // i walks the outer contours; after a group, i jumps to one past the separator j that
            // ended it. The bound size()-1 skips a lone final entry.
            for (int i = 0; i < points1.size() - 1; i = j, ++i) {
                Vector3D[] hole = points1.get_Item(i);
                // A closed contour repeats its first vertex at its end; that duplicate is dropped
                // so each outer vertex appears once when indices are matched and wrapped.
                if (hole.length > 0 && hole[0].equals(hole[hole.length - 1])) {
                    ItemList<Vector3D> holeList = new ItemList<Vector3D>(ArrayUtils.toList(hole));
                    holeList.removeAt(holeList.size() - 1);
                    hole = holeList.toArray(new Vector3D[0]);
                }

                boolean hasHoles = false;
                // Scans the contours after the outer one up to an empty separator; with no holes
                // in between, the outer contour is emitted unchanged.
                for (j = i + 1; j < points1.size(); ++j) {
                    Vector3D[] holes = points1.get_Item(j);
                    if (holes.length == 0) {
                        if (!hasHoles) {
                            points2.addItem(hole);
                        }
                        break;
                    } else {
                        hasHoles = true;
                        ItemList<Integer> holeEdge = new ItemList<Integer>();
                        // For every hole vertex, records the index of the closest outer vertex in
                        // the same order, so holeEdge[k] pairs with holes[k].
                        for (k = 0; k < holes.length; ++k) {
                            var nearestHolder = new ItemList[] {holeEdge};
                            findNearestIndex(holes[k], hole, nearestHolder);
                            holeEdge = (ItemList<Integer>) nearestHolder[0];
                        }

                        ItemList<Integer> edgeCurr = new ItemList<Integer>();
                        if (hole.length == 0) {
                            break;
                        }

                        int segmentStart;
                        // Each hole edge k→k+1, wrapping from the last vertex to 0, becomes a quad
                        // that joins it to the outer vertices nearest its two ends; the outer
                        // indices used are noted in edgeCurr. For example, a 4-vertex hole yields
                        // 4 quads that together ring the hole.
                        for (segmentStart = 0; segmentStart < holes.length; ++segmentStart) {
                            int edgeLen;
                            if (segmentStart < holes.length - 1) {
                                edgeLen = segmentStart + 1;
                            } else {
                                edgeLen = 0;
                            }

                            ItemList<Vector3D> polygon = new ItemList<>();
                            polygon.addItem(holes[segmentStart]);
                            polygon.addItem(hole[holeEdge.get_Item(segmentStart)]);
                            polygon.addItem(hole[holeEdge.get_Item(edgeLen)]);
                            polygon.addItem(holes[edgeLen]);
                            edgeCurr.addItem(holeEdge.get_Item(segmentStart));
                            edgeCurr.addItem(holeEdge.get_Item(edgeLen));
                            points2.addItem(polygon.toArray(new Vector3D[0]));
                        }

                        ItemList<Vector3D> edgeLen1 = new ItemList<Vector3D>();

                        // Builds the outer remainder after bridging: a vertex is kept unless both
                        // its previous and next neighbours, with wrap-around, were used by some
                        // quad.
                        for (segmentStart = 0; segmentStart < hole.length; ++segmentStart) {
                            int segmentEnd = segmentStart + 1;
                            int edgeLen = segmentStart - 1;
                            if (segmentStart == hole.length - 1) {
                                segmentEnd = 0;
                            }

                            if (segmentStart == 0) {
                                edgeLen = hole.length - 1;
                            }

                            if (!edgeCurr.containsItem(edgeLen) || !edgeCurr.containsItem(segmentEnd)) {
                                edgeLen1.addItem(hole[segmentStart]);
                            }
                        }

                        // With more than two vertices left, the remainder is emitted if the next
                        // entry ends the group; otherwise it becomes the outer contour bridged
                        // against the next hole. Before it is emitted, its first turn is made
                        // non-positive, meaning the cross-product z of its first two edges is at
                        // most zero, as enforced below.
                        if (edgeLen1.size() > 2) {
                            if (points1.get_Item(j + 1).length == 0) {
                                Vector3D prev = Vector3D.subtract(edgeLen1.get_Item(1), edgeLen1.get_Item(0));
                                Vector3D next = Vector3D.subtract(edgeLen1.get_Item(2), edgeLen1.get_Item(1));
                                double det2 = prev.getX() * next.getY() - prev.getY() * next.getX();
                                if (det2 > 0.0D) {
                                    edgeLen1.reverse();
                                }

                                points2.addItem(edgeLen1.toArray(new Vector3D[0]));
                            } else {
                                hole = edgeLen1.toArray(new Vector3D[0]);
                            }
                        }
                    }
                }
            }

            iterator = points2.iterator();
            try {
                while (iterator.hasNext()) {
                    Vector3D[] polygon = (Vector3D[]) iterator.next();
                    // Polygons with fewer than three vertices are dropped.
                    if (polygon.length < 3) {
                        continue;
                    }

                    Vector3D prevEdge = Vector3D.subtract(polygon[1], polygon[0]);
                    Vector3D nextEdge = Vector3D.subtract(polygon[2], polygon[1]);
                    double det = prevEdge.getX() * nextEdge.getY() - prevEdge.getY() * nextEdge.getX();
                    // If the first turn has positive cross-product z, a reversed copy is used so
                    // the stored array stays as it is. For example, (0,0)→(1,0)→(1,1) gives
                    // 1·1−0·0 = 1 and is reversed.
                    if (det > 0.0D) {
                        polygon = polygon.clone();
                        ArrayUtils.reverse(polygon);
                    }

                    // Cuts the polygon into pieces at turning vertices and appends all pieces in
                    // order.
                    ItemList<Vector3D[]> list = this.splitPolygon(polygon);
                    result.addRange(list);
                }
            } finally {
                // Iterators that implement Disposable are released even if processing throws.
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } catch (RuntimeException ex) {
            return null;
        }

        return result;
    }

    /**
     * Appends to points[0] the index of the polygon vertex with the smallest Manhattan distance
     * (sum of absolute x, y and z differences) to point. Ties keep the earliest index, and an
     * empty polygon appends -1. For example, point (1,1,0) against (0,0,0) and (2,1,0) gives
     * distances 2 and 1, so index 1 is appended.
     */
    private void findNearestIndex(Vector3D point, Vector3D[] polygon, ItemList<Integer>[] points) {
        double distance = Double.MAX_VALUE;
        int ind = -1;
        for (int i = 0; i < polygon.length; i++) {
            double dist = MathUtils.abs(point.getX() - polygon[i].getX()) + MathUtils.abs(point.getY() - polygon[i].getY()) + MathUtils.abs(point.getZ() - polygon[i].getZ());
            if (dist < distance) {
                distance = dist;
                ind = i;
            }
        }

        points[0].addItem(ind);
    }

    /**
     * Recursively cuts a polygon at the first tested vertex whose turn is a left turn. The edge
     * leading into that vertex is extended as a line, and its nearest crossing with a later edge
     * becomes the second cut end. Vertices between the two cut ends form one piece and the rest
     * form the other, and both pieces are split again. A polygon with no such cut is returned
     * whole if it has at least three vertices.
     */
    private ItemList<Vector3D[]> splitPolygon(Vector3D[] polygon) {
        ItemList<Vector3D[]> result = new ItemList<Vector3D[]>();

        boolean isSplit = false;
        ItemList<Vector3D> firstPart = new ItemList<Vector3D>();
        ItemList<Vector3D> secondPart = new ItemList<Vector3D>();

        // Only the triples (i, i+1, i+2) without wrap-around are tested, so the first and last
        // vertices are never turning vertices here.
        for (int i = 0; i < polygon.length - 2; i++) {
            Vector3D normal = Vector3D.crossNormalized(Vector3D.subtract(polygon[i], polygon[i + 1]), Vector3D.subtract(polygon[i + 2], polygon[i + 1]));

            // Stops after the first successful cut; recursion handles the pieces.
            if (false != isSplit) {
                break;
            }
            // A negative z of (p[i]−p[i+1]) × (p[i+2]−p[i+1]) means a left turn at p[i+1]. For
            // example, (0,0),(1,0),(1,1) gives (−1,0,0)×(0,1,0), whose z is −1.
            if (normal.getZ() < 0) {
                // Rotates the polygon to start at p[i], so rotated[1] is the turning vertex and
                // the edges from index 2 on are the candidates.
                ItemList<Vector3D> rotated = new ItemList<Vector3D>();
                for (int m = i; m < polygon.length; m++) {
                    rotated.addItem(polygon[m]);
                }
                for (int l = 0; l < i; l++) {
                    rotated.addItem(polygon[l]);
                }
                Vector3D P4 = new Vector3D();
                double distance = Double.MAX_VALUE;
                Vector3D P5 = new Vector3D();
                boolean isIntersect = false;
                // k runs over the edges rotated[k+2]→rotated[k+3], excluding the closing edge back
                // to rotated[0]. The crossing nearest rotated[1] by squared distance wins, and P5
                // is the end vertex of that edge.
                for (int k = 0; k < rotated.size() - 3; k++) {
                    Vector3D intersection = new Vector3D();
                    Vector3D[] intersectionHolder = new Vector3D[] {intersection};
                    boolean intersect = intersectLines(rotated.get_Item(0),
                            Vector3D.subtract(rotated.get_Item(1), rotated.get_Item(0)),
                            rotated.get_Item(k + 2), Vector3D.subtract(rotated.get_Item(k + 3), rotated.get_Item(k + 2)), intersectionHolder);
                    intersection = intersectionHolder[0];
                    if (intersect) {
                        double dis = (rotated.get_Item(1).getX() - intersection.getX()) * (rotated.get_Item(1).getX() - intersection.getX()) +
                                (rotated.get_Item(1).getY() - intersection.getY()) * (rotated.get_Item(1).getY() - intersection.getY()) +
                                (rotated.get_Item(1).getZ() - intersection.getZ()) * (rotated.get_Item(1).getZ() - intersection.getZ());
                        isIntersect = true;
                        if (dis < distance) {
                            distance = dis;
                            P4 = new Vector3D(intersection.getX(), intersection.getY(), intersection.getZ());
                            P5 = new Vector3D(rotated.get_Item(k + 3).getX(), rotated.get_Item(k + 3).getY(), rotated.get_Item(k + 3).getZ());
                        }
                    }
                }

                if (isIntersect) {
                    int ind0 = ArrayUtils.indexOf(polygon, rotated.get_Item(1));
                    int ind1 = ArrayUtils.indexOf(polygon, P4);
                    // If the crossing is not already a vertex, it is inserted into a copy at the
                    // position ArrayUtils.insertionIndex gives for P5. The turning vertex is then
                    // looked up again because the insertion can shift it.
                    if (ind1 == -1) {
                        ItemList<Vector3D> polygon1 = new ItemList<Vector3D>(ArrayUtils.toList(polygon));
                        ind1 = ArrayUtils.insertionIndex(polygon, P5);
                        polygon1.insertItem(ind1, P4);
                        polygon = polygon1.toArray(new Vector3D[0]);
                        ind0 = ArrayUtils.indexOf(polygon, rotated.get_Item(1));
                    }

                    // Cuts only when the two ends are not neighbours; adjacent ends would give a
                    // second piece made of just the two cut vertices.
                    if (MathUtils.abs(ind1 - ind0) > 1 == true) {
                        // Both cut vertices go into both pieces; indices strictly between them
                        // form secondPart and the rest form firstPart. For example, 6 vertices
                        // with ind0=1 and ind1=4 give secondPart 1,2,3,4 and firstPart 0,1,4,5.
                        if (ind1 > ind0) {
                            for (int j = 0; j < polygon.length; j++) {
                                if (((j == ind0) || (j == ind1)) && (polygon[j].equals(P4) || polygon[j].equals(rotated.get_Item(1)))) {
                                    secondPart.addItem(polygon[j]);
                                    firstPart.addItem(polygon[j]);
                                } else if ((j > ind0) && (j < ind1)) {
                                    secondPart.addItem(polygon[j]);
                                } else {
                                    firstPart.addItem(polygon[j]);
                                }

                            }
                        } else {
                            for (int j = 0; j < polygon.length; j++) {
                                if (((j == ind0) || (j == ind1)) && (polygon[j].equals(P4) || polygon[j].equals(rotated.get_Item(1)))) {
                                    secondPart.addItem(polygon[j]);
                                    firstPart.addItem(polygon[j]);
                                } else if ((j > ind1) && (j < ind0)) {
                                    secondPart.addItem(polygon[j]);
                                } else {
                                    firstPart.addItem(polygon[j]);
                                }

                            }
                        }
                        isSplit = true;
                    }
                }
            }
        }

        if (false == isSplit) {
            if (polygon.length > 2) {
                result.addItem(polygon);
            }
        } else {
            ItemList<Vector3D[]> res = splitPolygon(firstPart.toArray(new Vector3D[0]));
            result.addRange(res);

            ItemList<Vector3D[]> res1 = splitPolygon(secondPart.toArray(new Vector3D[0]));
            result.addRange(res1);
        }
        return result;
    }

    /**
     * Intersects the line through firstPlineBegin along firstPlineDirection with the segment
     * secondPlineBegin + t·secondPlineDirection, t in [0,1], using only x and y. s is the
     * unbounded parameter on the first line and k the parameter on the segment. Parallel
     * directions make L zero, so s is NaN or infinite and the method returns false. The point
     * firstPlineBegin + s·direction, z included, goes into intersection[0]. For example, begin
     * (0,0) with direction (1,0) against (2,−1) with direction (0,2) gives L = 2, k = 0.5, s = 2
     * and the point (2,0).
     */
    private boolean intersectLines(Vector3D firstPlineBegin, Vector3D firstPlineDirection, Vector3D secondPlineBegin, Vector3D secondPlineDirection, Vector3D[] intersection) {
        double L = secondPlineDirection.getY() * firstPlineDirection.getX() - firstPlineDirection.getY() * secondPlineDirection.getX();

        double k = (firstPlineDirection.getX() * (firstPlineBegin.getY() - secondPlineBegin.getY()) +
                firstPlineDirection.getY() * (secondPlineBegin.getX() - firstPlineBegin.getX())) / L;

        double s = (secondPlineDirection.getX() * (firstPlineBegin.getY() - secondPlineBegin.getY()) +
                secondPlineDirection.getY() * (secondPlineBegin.getX() - firstPlineBegin.getX())) / L;

        if ((NumberUtils.isNaN(s)) ||
                (NumberUtils.isInfinite(s))) {
            return false;
        }

        if ((k >= 0) && (k <= 1)) {
            intersection[0] = new Vector3D(firstPlineBegin.getX() + firstPlineDirection.getX() * s, firstPlineBegin.getY() + firstPlineDirection.getY() * s, firstPlineBegin.getZ() + firstPlineDirection.getZ() * s);
            return true;
        }

        return false;
    }

    /**
     * Base format method
     */
    protected final PathElement format(CadEntityBase obj, CadImageRenderer renderer, DimensionParams p, Cad3DPoint ocsPoint, boolean useHidden, ItemList<Vector3D>[] summaryPoints) {
        // Renders without an extra transform; format2D handles the caching and fills
        // summaryPoints.
        return format2D(obj, renderer, p, ocsPoint, useHidden, summaryPoints, null);
    }

    /**
     * Produces the text's PathElement, first trying the renderer's shape cache and otherwise
     * rendering the layout and storing the result. summaryPoints[0] is replaced by the shape's
     * collected points only on the render path.
     */
    private PathElement format2D(CadEntityBase obj, CadImageRenderer renderer, DimensionParams p, Cad3DPoint ocsPoint, boolean useHidden, ItemList<Vector3D>[] summaryPoints, Transform2 transform) {
        PathElement shape = null;
        TextBlock text = createTextModel(obj, renderer, p, ocsPoint);
        text.setCode(obj.getLayerName());
        text.setOrdinal(obj.getTransparency());
        // fontPostfix grows by one flag per non-empty segment, so the cache key tells apart the
        // same entity drawn where a segment's effective size falls on either side of the
        // threshold.
        String fontPostfix = StringUtils.title;

        if (renderer.getResources() != null && !StringUtils.isNullOrEmpty(obj.getObjectHandle())) {
            // Euclidean length of the transform's second column (elements [0..2][1]).
            double sqrLenght = MathUtils.sqrt(MathUtils.pow(renderer.computeTransform().getElements()[1][1], 2) +
                    MathUtils.pow(renderer.computeTransform().getElements()[2][1], 2) +
                    MathUtils.pow(renderer.computeTransform().getElements()[0][1], 2));
            boolean singleColor = true;
            Color2 firstColor = null;
            Iterator iterator = text.getSegments().iterator();
            try {
                while (iterator.hasNext()) {
                    TextSegment segment = (TextSegment) iterator.next();
                    Color2 color = TextLayoutRenderer.resolveDrawColor(renderer, p.getDimStyle(), text, segment, useHidden);
                    // Remembers the first segment colour; any different colour clears singleColor,
                    // which gates the cache lookup.
                    if (firstColor == null) {
                        firstColor = color;
                    } else if (Color2.notEquals(firstColor, color)) {
                        singleColor = false;
                    }

                    if (!StringUtils.isNullOrEmpty(segment.getText())) {
                        // Effective size is font factor × renderer scale factor (1 when that is 0)
                        // × column length; below 0.07 appends "_true", otherwise "_false". For
                        // example, factor 0.5, scale 0 and length 0.1 give 0.05, so "_true".
                        double len = FontMetrics2.computeFontFactor(
                                TextLayoutRenderer.resolveTextRun(renderer, segment, renderer.getCadImage().getDefaultFont()).getFont(),
                                segment.getFontSize(), true);
                        len *= (renderer.getScaleFactor() == 0d) ? 1 : renderer.getScaleFactor();
                        len *= sqrLenght;
                        if (len < 0.07d) {
                            fontPostfix = StringUtils.concat(fontPostfix, "_true");
                        } else {
                            fontPostfix = StringUtils.concat(fontPostfix, "_false");
                        }
                    }
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            boolean fillText = singleColor;

            // False without page settings. With page settings, enabled options or a zero scale
            // select a near-zero width material instead of one built from the scale.
            boolean nonPtint = (renderer.getPageSettings() != null) && (renderer.getPageSettings().getOptions().isEnabled() || p.getScale() == 0);
            if (fillText) {
                // With no segments, firstColor stays null and p.getDimStyle() is used instead.
                DimensionParams fillParams = new DimensionParams(firstColor != null ? firstColor : p.getDimStyle(), p.getScale());

                MaterialBinding material = nonPtint ? new MaterialBinding(fillParams.getDimStyle(), 0.000001f) :
                        new MaterialBinding(fillParams.getDimStyle(), fillParams.getScale(), 2);

                Border pattern = HatchFills.createPatternFill("SOLID", 0, fillParams.getDimStyle(), renderer.getForegroundColor());

                // A null result is a cache miss and falls through to rendering below.
                shape = renderer.getResources().findShape(StringUtils.join(new String[] {obj.getObjectHandle(), fontPostfix}), renderer.computeTransform(), transform, material, pattern);
            }
        }

        if (shape == null) {
            // With nothing to draw, an empty layout returns null and nothing is cached.
            if ((text == null) || (text.getSegments().size() == 0)) return null;

            TextLayoutRenderer textLayoutRenderer = new TextLayoutRenderer(useHidden, summaryPoints);
            try {
                // Each pass runs with the renderer's flush-pending flag set, cleared in finally so
                // a failing pass does not leave it on.
                renderer.setFlushPending(true);
                textLayoutRenderer.renderLine(renderer, p, text, true, null);
            } finally {
                renderer.setFlushPending(false);
            }

            // Order matters: the first pass runs on the block as laid out, adjustTextBaseline then
            // rewrites its offset and scale, and only the second pass's shape is kept.
            adjustTextBaseline(text);

            try {
                renderer.setFlushPending(true);
                shape = textLayoutRenderer.renderLine(renderer, p, text, false, null);
            } finally {
                renderer.setFlushPending(false);
            }

            // Stored under the same key as the lookup; renders made with useHidden are not stored.
            if (renderer.getResources() != null && !useHidden && !StringUtils.isNullOrEmpty(obj.getObjectHandle())) {
                renderer.getResources().storeShape(StringUtils.join(new String[] {obj.getObjectHandle(), fontPostfix}), shape);
            }

            ItemList<Vector3D> vecElements = new ItemList<Vector3D>();
            // Gathers the shape's points; an empty collection leaves the caller's list in place.
            ShapeCollector.collect(shape, renderer, transform, vecElements);
            if (vecElements.size() > 0) {
                summaryPoints[0] = vecElements;
            }
        }
        return shape;
    }

    /**
     * Polygon counterpart of format2D, without caching. The layout renderer is given the polygon
     * holder, from which getPolygons later reads the contours. The same two-pass render is used,
     * with adjustTextBaseline between the passes and transform applied to both.
     */
    private PathElement formatPolygons(CadEntityBase obj, CadImageRenderer renderer, DimensionParams p, Cad3DPoint ocsPoint, boolean useHidden,
                                       ItemList<Vector3D[]>[] summaryPoints, Transform2 transform) {
        TextBlock textModel = createTextModel(obj, renderer, p, ocsPoint);
        if ((textModel == null) || (textModel.getSegments().size() == 0)) return null;

        TextLayoutRenderer textLayoutRenderer = new TextLayoutRenderer(summaryPoints, useHidden);

        PathElement shape = null;

        textLayoutRenderer.renderLine(renderer, p, textModel, true, transform, true);

        adjustTextBaseline(textModel);

        shape = textLayoutRenderer.renderLine(renderer, p, textModel, false, transform, true);

        return shape;
    }

    /**
     * Get text model object
     */
    private TextBlock createTextModel(CadEntityBase obj, CadImageRenderer renderer, DimensionParams p, Cad3DPoint ocsPoint) {
        TextBlock textModel = null;
        TextLayoutBuilder layoutBuilder = new TextLayoutBuilder();
        // Dispatches on entity type; any entity that is not MText, MLeader or Tolerance is cast to
        // CadText, so other types throw ClassCastException.
        if (TypeUtils.isInstance(obj, CadMText.class)) {
            textModel = layoutBuilder.layoutMText(renderer, (CadMText) obj);
        } else if (TypeUtils.isInstance(obj, CadMLeader.class)) {
            textModel = layoutBuilder.layoutMLeader(renderer, (CadMLeader) obj, ocsPoint);
        } else if (TypeUtils.isInstance(obj, CadTolerance.class)) {
            textModel = layoutBuilder.layoutTolerance(renderer, (CadTolerance) obj, p, ocsPoint);
        } else {
            // Plain text with no explicit OCS point is laid out from its first alignment point.
            if (ocsPoint == null) ocsPoint = ((CadText) obj).getFirstAlignment();
            textModel = layoutBuilder.layoutText(renderer, (CadText) obj, p, ocsPoint);
        }

        // Layer name and transparency travel with the model as its code and ordinal.
        textModel.setCode(obj.getLayerName());
        textModel.setOrdinal(obj.getTransparency());
        return textModel;
    }

    /**
     * Adjusts text baseline
     */
    private void adjustTextBaseline(TextBlock textBlock) {
        // Folds offset Y plus the oblique angle into the block's scale, then resets the offset to
        // zero. Y is then shifted down by half the scale for attachments 4–6 and by the full scale
        // for 7–9; other attachment values leave it at 0. For example, offset Y 2 and oblique 0.5
        // give scale 2.5, then Y becomes −1.25 for attachment 5 or −2.5 for attachment 8.
        textBlock.setScale(textBlock.getOffset().getY() + textBlock.getObliqueAngle());
        textBlock.getOffset().setY(0.0d);
        textBlock.getOffset().setX(0.0d);
        if ((textBlock.getAttachment() == 5) ||
                (textBlock.getAttachment() == 4) ||
                (textBlock.getAttachment() == 6)) {
            textBlock.getOffset().setY(textBlock.getOffset().getY() + (-textBlock.getScale() / 2));
        }
        if ((textBlock.getAttachment() == 7) ||
                (textBlock.getAttachment() == 8) ||
                (textBlock.getAttachment() == 9)) {
            textBlock.getOffset().setY(textBlock.getOffset().getY() + (-textBlock.getScale()));
        }
    }
}
