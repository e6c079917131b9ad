package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.core.render.fonts.system.lang.BitOps;
import com.belvovio.comparison.internal.core.render.fonts.system.lang.NameIndex;
import com.belvovio.comparison.internal.core.render.fonts.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.core.render.fonts.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.render.fonts.system.runtime.MathHelper;
import com.belvovio.comparison.internal.core.render.fonts.system.runtime.NullArgumentException;
import com.belvovio.comparison.internal.core.render.fonts.util.collections.ElementList;
import com.belvovio.comparison.internal.core.render.fonts.util.collections.ItemList;

import java.util.Iterator;

/**
 * Base class for text warp shapes.
 */
public abstract class TextWarpShape extends GeometryBase implements Visitable {
    /** Transform of the shape; its offset is added to mapped points. */
    private ShapeTransform matrix;

    ShapeTransform getMatrix() {
        return this.matrix;
    }

    public void setMatrix(ShapeTransform value) {
        if (matrix != value) {
            if (value == null) {
                throw new NullArgumentException("value");
            }

            matrix = value.copy();
        }
    }

    /** Names of the indexed warp values. */
    private static final NameIndex warpNames = new NameIndex(
            "textArchDown", "textArchDownPour", "textArchUp", "textArchUpPour",
            "textButton", "textButtonPour", "textCanDown", "textCanUp",
            "textCascadeDown", "textCascadeUp", "textChevron", "textChevronInverted",
            "textCircle", "textCirclePour", "textCurveDown", "textCurveUp",
            "textDeflate", "textDeflateBottom", "textDeflateInflate", "textDeflateInflateDeflate",
            "textDeflateTop", "textDoubleWave1", "textFadeDown", "textFadeLeft",
            "textFadeRight", "textFadeUp", "textInflate", "textInflateBottom",
            "textInflateTop", "textNoShape", "textPlain", "textRingInside",
            "textRingOutside", "textSlantDown", "textSlantUp", "textStop",
            "textTriangle", "textTriangleInverted", "textWave1", "textWave2",
            "textWave4");

    public static TextWarpShape create(int warpValue) {
        switch (warpValue) {
            case 0:
                return new TextArchDown();
            case 1:
                return new TextArchDownPour();
            case 2:
                return new TextArchUp();
            case 3:
                return new TextArchUpPour();
            case 4:
                return new TextButton();
            case 5:
                return new TextButtonPour();
            case 6:
                return new TextCanDown();
            case 7:
                return new TextCanUp();
            case 8:
                return new TextCascadeDown();
            case 9:
                return new TextCascadeUp();
            case 10:
                return new TextChevron();
            case 11:
                return new TextChevronInverted();
            case 12:
                return new TextCircle();
            case 13:
                return new TextCirclePour();
            case 14:
                return new TextCurveDown();
            case 15:
                return new TextCurveUp();
            case 16:
                return new TextDeflate();
            case 17:
                return new TextDeflateBottom();
            case 18:
                return new TextDeflateInflate();
            case 19:
                return new TextDeflateInflateDeflate();
            case 20:
                return new TextDeflateTop();
            case 21:
                return new TextDoubleWave1();
            case 22:
                return new TextFadeDown();
            case 23:
                return new TextFadeLeft();
            case 24:
                return new TextFadeRight();
            case 25:
                return new TextFadeUp();
            case 26:
                return new TextInflate();
            case 27:
                return new TextInflateBottom();
            case 28:
                return new TextInflateTop();
            case 29:
                return new TextNoShape();
            case 30:
                return new TextPlain();
            case 31:
                return new TextRingInside();
            case 32:
                return new TextRingOutside();
            case 33:
                return new TextSlantDown();
            case 34:
                return new TextSlantUp();
            case 35:
                return new TextStop();
            case 36:
                return new TextTriangle();
            case 37:
                return new TextTriangleInverted();
            case 38:
                return new TextWave1();
            case 39:
                return new TextWave2();
            case 40:
                return new TextWave4();
            default:
                return new TextArchDown();

        }
    }

    public abstract TextWarpShape duplicate();

    /**
     * Groups the glyph outlines by the lines of the text block.
     *
     * @param outlines Individual glyph outlines.
     * @param clipper  Text block whose lines consume the outlines.
     * @return Array of glyph paths.
     */
    GlyphPath[] layoutPaths(ElementList<GlyphOutline> outlines, TextBlock clipper) {
        // Outlines are taken in order, one per character of each TextRun, so outlines must follow
        // the same order as the lines and runs; elements that are not TextRuns take no outline.
        ItemList<CurveGroup> groups = new ItemList<CurveGroup>();

        Iterator<GlyphOutline> iterator = outlines.getEnumerator();

        for (TextLine figure : clipper.getLines()) {
            ItemList<GlyphOutline> lineGlyphs = new ItemList<GlyphOutline>();
            // Holds the tallest run height on the line, which becomes the group's height.
            double maxWidth = 0;

            for (LineElement element : figure.getElements()) {
                TextRun path = BitOps.tryCast(element, TextRun.class);
                if (path == null) {
                    continue;
                }

                for (int i = 0; i < path.getText().length(); i++) {
                    // The result is ignored; next() alone decides what happens when there are
                    // fewer outlines than characters.
                    iterator.hasNext();
                    lineGlyphs.addItem(iterator.next());
                }

                if (path.getMetrics().getHeight() > maxWidth) {
                    maxWidth = path.getMetrics().getHeight();
                }
            }

            // Lines with no glyphs produce no group, so group count can be less than the line
            // count.
            if (lineGlyphs.size() > 0) {
                groups.addItem(new CurveGroup(figure.getSegment().getIndex(), lineGlyphs.toArray(new GlyphOutline[0]), maxWidth));
            }
        }
        return layoutSegments(groups);
    }

    /**
     * @return Segmented array of paths of text warp shape.
     */
    ShapePath[] getPathArray() {
        // One ShapePath per subpath; ShapePath throws for a subpath with fewer than two type
        // entries.
        ItemList<PathData> segments = getTextPath().getSubpaths();

        ShapePath[] pathArray = new ShapePath[segments.size()];

        for (int i = 0; i < pathArray.length; i++) {
            pathArray[i] = new ShapePath(segments.get_Item(i));
        }
        return pathArray;
    }

    /**
     * Lays out the groups on the whole segments.
     *
     * @param groups Glyph groups.
     * @return Glyph paths.
     */
    abstract GlyphPath[] layoutSegments(ItemList<CurveGroup> groups);

    /**
     * Gets the path on which the text is placed.
     *
     * @return Path of the text warp shape.
     */
    public abstract WarpPath getTextPath();

    /**
     * Distributes a number of groups into segments.
     *
     * @param groupCount  Number of groups to distribute.
     * @param segmentCount Number of segments on the text warp shape.
     * @return Array containing the number of groups on each segment.
     */
    static int[] distributeCounts(int groupCount, int segmentCount) {
        // Deals groups round-robin, so counts differ by at most one: 5 groups on 3 segments gives
        // {2, 2, 1}. segmentCount must be positive when groupCount is above zero, or count[0] is
        // out of bounds.
        int[] count = new int[segmentCount];
        int segmentIndex = 0;

        for (int i = 0; i < groupCount; i++) {
            count[segmentIndex]++;
            segmentIndex = segmentIndex + 1 < segmentCount ? segmentIndex + 1 : 0;
        }

        return count;
    }

    /**
     * Lays out the glyphs on a line.
     *
     * @param glyphs  Glyph outlines on the line.
     * @param extent Textwarp extent.
     * @param topPath Top path.
     * @param bottomPath Bottom path.
     * @return Glyph paths.
     */
    GlyphPath[] buildLines(GlyphOutline[] glyphs, WarpExtent extent, ShapePath topPath, ShapePath bottomPath) {
        GlyphPath[] result = new GlyphPath[glyphs.length];

        for (int gi = 0; gi < glyphs.length; gi++) {
            StyleCollection source = glyphs[gi].getGlyph().getPath();
            StyleCollection target = new StyleCollection();

            Iterator<Style> sl = source.getEnumerator();

            try {
                while (sl.hasNext()) {
                    Style sp = sl.next();
                    Style tp = new Style(sp.getType(), sp.getMode());

                    if (sp.getPointCount() > 0) {
                        RunProperties prev = sp.getPoint(0).copy();
                        if (!sp.isClosed()) {
                            tp.addPoint(mapPoint(extent, prev.copy(), topPath, bottomPath).copy());
                        }
                        // A closed subpath takes one extra step back to point 0, so its closing
                        // edge is warped like the others.
                        int count = sp.isClosed() ? sp.getPointCount() + 1 : sp.getPointCount();

                        for (int i = 1; i < count; i++) {
                            // subdivideCurve appends only the mapped end of each edge, never prev.
                            RunProperties next = i < sp.getPointCount() ? sp.getPoint(i) : sp.getPoint(0).copy();

                            subdivideCurve(prev.copy(), next.copy(), topPath, bottomPath, extent, tp);

                            // Copies into prev instead of aliasing it, so prev stays distinct from
                            // the point objects of the source style.
                            next.copyTo(prev);
                        }

                        if (sp.isClosed()) {
                            tp.close();
                        }
                    }
                    // Subpaths with no points are still added, as empty styles.
                    target.add(tp);
                }
            } finally {
                // The enumerator is disposed only if it supports Disposable.
                if (BitOps.isInstance(sl, Disposable.class)) {
                    ((Disposable) sl).dispose();
                }
            }

            result[gi] = new GlyphPath(target, glyphs[gi].getGlyph().getStyle().copy());
        }
        return result;
    }

    /**
     * Subdivides a curve on the path.
     *
     * @param prev   First control point.
     * @param next   Second control point.
     * @param topPath     Top layout path.
     * @param bottomPath  Bottom layout path.
     * @param extent Text warp extent.
     * @param target      Target path.
     */
    private void subdivideCurve(RunProperties prev, RunProperties next, ShapePath topPath, ShapePath bottomPath, WarpExtent extent, Style target) {
        // Bisects the edge in source space until the warped chord a→c and the half chord b→c point
        // within two degrees of each other (2π/180 ≈ 0.0349 rad), then appends only c. Collinear
        // mapped points therefore give a single point.
        Vector2 size = RunProperties.subtract(next, prev).copy();

        RunProperties mid = new RunProperties(prev.getX() + size.getDx() / 2.0, prev.getY() + size.getDy() / 2.0);

        RunProperties a = mapPoint(extent, prev.copy(), topPath, bottomPath).copy();
        RunProperties b = mapPoint(extent, mid.copy(), topPath, bottomPath).copy();
        RunProperties c = mapPoint(extent, next.copy(), topPath, bottomPath).copy();

        Vector2 aToC = RunProperties.subtract(c, a).copy();
        Vector2 bToC = RunProperties.subtract(c, b).copy();

        // Two degrees in radians.
        double delta = 0.03490658503988659;

        // The 1e-6 length checks stop recursion once an edge has collapsed, where the angle is
        // undefined.
        if (bToC.length() > 1.0e-6 && aToC.length() > 1.0e-6 && !(aToC.angleTo(bToC.copy()) < delta)) {
            subdivideCurve(prev.copy(), mid.copy(), topPath, bottomPath, extent, target);
            subdivideCurve(mid.copy(), next.copy(), topPath, bottomPath, extent, target);
        } else {
            target.addPoint(c.copy());
        }
    }

    /**
     * Maps a point from the extent to the paths
     * of the text warp shape
     *
     * @param extent Text warp extent.
     * @param pt     Point to map.
     * @param topPath Top path outline.
     * @param bottomPath Bottom path outline.
     * @return Mapped point.
     */
    private RunProperties mapPoint(WarpExtent extent, RunProperties pt, ShapePath topPath, ShapePath bottomPath) {
        // setMatrix must have been called first; matrix has no default, so getMatrix() would be
        // null here.
        RunProperties inOffset = new RunProperties(this.getMatrix().getOffset().getX(), this.getMatrix().getOffset().getY());

        // u must not be negative, since pointAt rejects negative offsets.
        double u = extent.normalizeX(pt.getX());
        double v = extent.normalizeY(pt.getY());

        RunProperties top = topPath.pointAt(u).copy();
        RunProperties bottom = bottomPath.pointAt(u).copy();

        // v interpolates from top (v = 0) to bottom (v = 1): with top (0, 0), bottom (0, 10) and v
        // = 0.3 the point is (0, 3) plus the matrix offset.
        Vector2 normalVector = RunProperties.subtract(bottom, top).copy();

        // moves the value to the text warp
        return new RunProperties(
                inOffset.getX() + top.getX() + normalVector.getDx() * v,
                inOffset.getY() + top.getY() + normalVector.getDy() * v);
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object cloneT() {
        return duplicate();
    }

    static class CurveGroup {
        private GlyphOutline[] curves;
        private int segmentIndex;
        private WarpExtent extent;
        /**
         * Replaced by computeBounds; an empty Box means no outlines.
         */
        private Box boundingBox = new Box();
        private double length;
        private double maxWidth;
        private double height;

        /**
         * Gets the extent of the curve group on the text warp.
         */
        public WarpExtent getExtent() {
            return extent;
        }

        /**
         * Gets the bounding box of the curve group.
         */
        public Box getBoundingBox() {
            return boundingBox;
        }

        /**
         * Gets the text warp segment index.
         */
        public int getSegmentIndex() {
            return segmentIndex;
        }
        public double getLength() {
            return length;
        }
        public double getMaxWidth() {
            return maxWidth;
        }
        public double getHeight() {
            return height;
        }
        public GlyphOutline[] getCurves() {
            return curves;
        }

        public CurveGroup(int segmentIndex, GlyphOutline[] curves, double minimalWidth) {
            this.curves = curves;
            this.segmentIndex = segmentIndex;

            // The third argument is stored as height; maxWidth is recomputed from the outlines'
            // tallest bounding box.
            this.height = minimalWidth;

            computeBounds();
        }

        /**
         * Merges together a list of glyph groups.
         *
         * @param groups Curve groups to merge.
         * @return Merged glyph group.
         */
        public static CurveGroup merge(ElementList<CurveGroup> groups) {
            // The result keeps the segment index only if all groups share it, otherwise 0; height
            // is the largest group height. An empty list gives segment 0, no curves and height 0.
            ItemList<GlyphOutline> curves = new ItemList<GlyphOutline>();

            int segmentIndex = 0;
            double maxHeight = 0;

            int idx = 0;

            Iterator<CurveGroup> iterator = groups.getEnumerator();

            try {
                while (iterator.hasNext()) {
                    CurveGroup group = iterator.next();
                    curves.addRange(ArrayHelper.toEnumerable(group.curves));

                    if (segmentIndex != group.segmentIndex) {
                        segmentIndex = (idx == 0) ? group.segmentIndex : 0;
                    }

                    if (maxHeight < group.height) {
                        maxHeight = group.height;
                    }

                    idx++;
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return new CurveGroup(segmentIndex, curves.toArray(new GlyphOutline[0]), maxHeight);
        }

        /**
         * Splits all the curve groups by glyphs.
         *
         * @param source Source curve groups.
         * @return Splitted curve groups.
         */
        public static ItemList<CurveGroup> splitAll(ElementList<CurveGroup> source) {
            ItemList<CurveGroup> result = new ItemList<CurveGroup>();

            Iterator<CurveGroup> iterator = source.getEnumerator();

            try {
                while (iterator.hasNext()) {
                    result.addRange(iterator.next().split());
                }
            } finally {
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return result;
        }

        /**
         * Splits the curve groups by glyphs.
         *
         * @return Split curve groups.
         */
        public ItemList<CurveGroup> split() {
            ItemList<CurveGroup> result = new ItemList<CurveGroup>();

            if (curves.length > 0) {
                GlyphOutline prev = curves[0];
                ItemList<GlyphOutline> newCurves = new ItemList<GlyphOutline>();

                newCurves.addItem(prev);

                for (int idx = 1; idx < curves.length; idx++) {
                    GlyphOutline curve = curves[idx];

                    // A new piece starts when a glyph's left edge lies more than half its own
                    // width past the previous left edge: previous left 10, width 8, left 15 splits
                    // because 15 > 14.
                    if (curve.getBounds().getLeft() > prev.getBounds().getLeft() + curve.getWidth() / 2.0) {
                        // Drops at most one trailing outline whose glyph path is empty, and only
                        // before a split. If that was the piece's only outline, an empty group is
                        // still added. The final piece is never trimmed.
                        if (newCurves.get_Item(newCurves.size() - 1).getGlyph().getPath().getCount() == 0) {
                            newCurves.removeAt(newCurves.size() - 1);
                        }
                        // Every piece keeps this group's segment index and height.
                        result.addItem(new CurveGroup(segmentIndex, newCurves.toArray(new GlyphOutline[0]), height));
                        newCurves = new ItemList<GlyphOutline>();
                    }

                    newCurves.addItem(curve);
                    prev = curve;
                }

                if (newCurves.size() > 0) {
                    result.addItem(new CurveGroup(segmentIndex, newCurves.toArray(new GlyphOutline[0]), height));
                }
            }
            return result;
        }

        /**
         * Transforms the curve groups by specified displacement and scale.
         *
         * @param displ Displacement to apply.
         * @param scale Scale multiplier to apply.
         */
        public void transform(RunProperties displ, double scale) {
            for (GlyphOutline curve : curves) {
                curve.transform(displ.copy(), scale);
            }

            height *= scale;

            // extent, box, length and maxWidth all derive from the outlines, so they must be
            // rebuilt after the outlines move.
            computeBounds();
        }

        /**
         * Computes the bounds of the glyph group.
         */
        private void computeBounds() {
            extent = new WarpExtent(curves);
            length = 0;
            maxWidth = 0;

            if (curves.length > 0) {
                double minX = Double.MAX_VALUE;
                // Seeded with -MAX_VALUE rather than MIN_VALUE, which is positive, so the first
                // box always replaces every bound.
                double maxX = -Double.MAX_VALUE;
                double minY = Double.MAX_VALUE;
                double maxY = -Double.MAX_VALUE;

                for (GlyphOutline curve : curves) {
                    Box cb = curve.getBounds().toBox();

                    minX = MathHelper.min(minX, cb.getMinX());
                    maxX = MathHelper.max(maxX, cb.getMaxX());
                    minY = MathHelper.min(minY, cb.getMinY());
                    maxY = MathHelper.max(maxY, cb.getMaxY());

                    // length is the sum of glyph widths, not the span of the box, so gaps between
                    // glyphs are not counted.
                    length += cb.getWidth();

                    if (cb.getHeight() > maxWidth) {
                        maxWidth = cb.getHeight();
                    }
                }

                boundingBox = new Box(minX, minY, maxX, maxY);
            } else {
                boundingBox = new Box();
            }
        }
    }
}
