/*
 * Strokes and fills paths, draws rectangles and lays out text on top of the inherited canvas.
 * drawPath is the hub for strokes: the polyline, arc and point helpers build a Path and pass it
 * there. It either widens thin smoothed pens in device space, or straightens the path, optionally
 * offsets a single closed outline, and splits it into subpaths so line ends can be added before
 * drawOutline runs. It saves the current transform first and restores it in a finally block. Text
 * layout works on a shared list of Line objects: layoutTextLine is built to be called repeatedly,
 * passing back the tab index it returns, until it returns -1, and computeTextBounds then measures
 * the segments that were laid out.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;
import com.belvovio.comparison.internal.drawing.imaging.engine.common.util.primitives.UnitConverter;
import com.belvovio.comparison.internal.drawing.imaging.engine.common.util.primitives.geom.GeometryMath;
import com.belvovio.comparison.internal.drawing.imaging.engine.common.util.primitives.geom.PathData;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.drawing.arrows.LineEnd;
import com.belvovio.comparison.internal.drawing.imaging.engine.graphics.geometry.arrows.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.Path;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Internal drawing context.
/// </summary>
class GraphicsContext extends Canvas2 {
    /// <summary>
    /// Layout width passed when measuring the height of a single line.
    /// </summary>
    static int MAX_DIMENSION = 999999;

    /// <summary>
    ///   Text segments laid out on one line, with the widths accumulated per tab stop.
    /// </summary>
    class Line {
        /**
         * The first entry is usually the empty, zero-width segment that layoutTextLine places at
         * the line's starting point; later segments continue from the last entry.
         */
        List<TextSegment> segments = new ArrayList<>();

        /**
         * One entry per tab run on the line; the last entry collects the widths of the segments
         * added after the most recent tab stop.
         */
        List<Float> tabWidths = new ArrayList<>();

        /**
         * Most recent tabbed segment on this line; its x is the base from which the next tab stop
         * is measured, or the left edge of the bounds while it is null.
         */
        TextSegment lastSegment = null;

        /**
         * Distance from the x of the line's first segment to the right edge of the last segment
         * that fitted.
         */
        float width = 0;

        @Override
        public String toString() {
            String res = "line: width=" + width +
                    " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                res += i + "-" + tabWidths.get(i) + " ";
            return res;
        }
    }

    /// <summary>
    /// Single text segment.
    /// </summary>
    class TextSegment {
        float x = 0;

        float y = 0;

        float width = 0;

        float height = 0;

        String text = "";

        /**
         * Index in the source text where this segment begins; the next segment starts at position
         * plus the text length.
         */
        int position = 0;

        /**
         * Set when a leading tab was consumed and the segment was moved to a tab stop.
         */
        boolean tabbed = false;

        /**
         * setPosition sets this flag; layoutTextLine writes x and y directly and leaves it false.
         */
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /// <summary>
    /// Offsets a polygon corner by half of the given width along the bisector of its angle.
    /// </summary>
    private static FloatPoint offsetCorner(FloatPoint pPre, FloatPoint corner, FloatPoint pPost, float r, boolean inward) {
        // Both direction angles are shifted into the range 0 to 2π, so their difference gives the
        // turn at the corner without a jump across ±π.
        double pThe = GeometryMath.angle(pPre, corner);
        double pThe1 = GeometryMath.angle(corner, pPost);
        if (pThe < 0d) pThe += 2 * Math.PI;
        if (pThe1 < 0d) pThe1 += 2 * Math.PI;
        double detail = Math.PI - pThe1 + pThe;
        // The offset lies along the bisector, so it is lengthened by 1/sin(detail/2) to keep each
        // adjacent edge r/2 away. For collinear points both angles are equal, detail is π, cos(0)
        // is 1 and the point moves exactly r/2 at right angles to the edge.
        double dis = r / 2.0F / Math.cos(Math.PI / 2 - detail / 2.0);
        if (inward) dis = -dis;

        return GeometryMath.polarPoint(corner, pThe - detail / 2.0, dis);
    }

    /**
     * Reports whether any two non-adjacent edges of the closed polygon intersect. Edge k runs from
     * point k to point k+1, and the last edge wraps back to point 0. Each pair is tested in both
     * orders, so the work grows with the square of the point count.
     */
    private static boolean hasCrossingEdges(FloatPoint[] pointFs) {
        for (int i = 0; i < pointFs.length; i++) {
            for (int j = 0; j < pointFs.length; j++) {
                if (i == j) continue;

                // Neighbouring edges share a vertex and would always report that vertex as an
                // intersection, so they are skipped.
                if (i == j + 1) continue;

                if (i == j - 1) continue;

                int e1Start = i;
                int e1End = (i < pointFs.length - 1) ? i + 1 : 0;
                int e2Start = j;
                int e2End = (j < pointFs.length - 1) ? j + 1 : 0;

                // Catches the neighbours that the index tests miss across the wrap: with four
                // points, edges 0 and 3 share point 0.
                if (e1Start == e2End) continue;

                if (e2Start == e1End) continue;

                // The intersection is computed for the infinite lines, so it counts only when it
                // lies on both segments.
                FloatPoint intersKext = GeometryMath.lineIntersection(pointFs[e1Start], pointFs[e1End], pointFs[e2Start], pointFs[e2End]);
                if (
                    intersKext != null)
                    if (GeometryMath.isPointOnSegment(pointFs[e1Start], pointFs[e1End], intersKext)) if (GeometryMath.isPointOnSegment(pointFs[e2Start], pointFs[e2End], intersKext)) {
                        return true;
                    }
            }
        }
        return false;
    }

    /// <summary>
    ///   Offsets the corners of a single closed polygonal path by half the pen width: the first offset is used when its
    ///   total length is shorter than the original outline, otherwise the corners are offset the other way.
    /// </summary>
    private static Path offsetOutline(Path aPath, float r) {
        // Pens of width 1 or less leave the outline untouched.
        if (r <= 1) return aPath;

        // Only a straight-edged closed polygon with at least three points is offset; curves and
        // open figures are returned unchanged.
        if (
            aPath.getPointCount() < 3
            || aPath.hasCurves()
            || aPath.hasOpenFigures()) return aPath;

        FloatPoint[] pointFs1 = aPath.getPathPoints();
        byte[] types = aPath.getPathTypes();
        // A self-crossing outline has no single inside, so it is left as is.
        if (hasCrossingEdges(pointFs1)) return aPath;

        FloatPoint[] pointFs2 = new FloatPoint[pointFs1.length];
        byte[] p_PT2 = new byte[types.length];
        // Neighbours wrap around, so point 0 uses the last point as its predecessor and the last
        // point uses point 0 as its successor.
        for (int i = 0; i < pointFs2.length; i++) {
            int pPre = (i > 0) ? i - 1 : pointFs2.length - 1;
            int pPost = (i < pointFs2.length - 1) ? i + 1 : 0;
            pointFs2[i] = offsetCorner(pointFs1[pPre], pointFs1[i], pointFs1[pPost], r, true);
            p_PT2[i] = types[i];
        }
        // The closing edge from the last point back to the first is added, so both values are full
        // perimeters. Comparing them picks the side of the offset without needing the winding
        // direction of the points.
        float _a_in = GeometryMath.polylineLength(pointFs1, 0, pointFs1.length) + GeometryMath.distance(pointFs1[pointFs1.length - 1], pointFs1[0]);
        float _a_in2 = GeometryMath.polylineLength(pointFs2, 0, pointFs2.length) + GeometryMath.distance(pointFs2[pointFs2.length - 1], pointFs2[0]);

        Path res = null;
        if (_a_in2 < _a_in)
            res = new Path(pointFs2, p_PT2);
        else {
            for (int i = 0; i < pointFs2.length; i++) {
                int pPre = (i > 0) ? i - 1 : pointFs2.length - 1;
                int pPost = (i < pointFs2.length - 1) ? i + 1 : 0;
                pointFs2[i] = offsetCorner(pointFs1[pPre], pointFs1[i], pointFs1[pPost], r, false);
            }

            res = new Path(pointFs2, p_PT2);
        }

        return res;
    }

    /// <summary>
    /// Applies DPI scaling if needed and returns previous content transform.
    /// </summary>
    private Matrix applyDpiScale() {
        Matrix oldTransform = currentTransform();

        Matrix canvasMatrix = null;

        // The page unit is converted at the vertical DPI; any factor within 0.001 of 1 is treated
        // as no scaling, and no matrix is concatenated.
        float scale = UnitConverter.convert(2, getPageUnit(), getDpiY(), 1);
        if (Math.abs(scale - 1f) > 0.001) {
            canvasMatrix = new Matrix(scale, 0, 0, scale, 0, 0);
            concatenate2(canvasMatrix, 1);
        }

        return oldTransform;
    }

    /**
     * Requires both arguments. The transform saved at the start is restored whatever branch runs,
     * including when the thin-pen branch resets it.
     */
    @Override
    public void drawPath(Graphics2 pen, Path path) {
        if (pen == null) throw new ArgumentNullException2("Value of 'pen' cannot be null");

        if (path == null) throw new ArgumentNullException2("Value of 'path' cannot be null");

        Matrix oldTransform = currentTransform();
        try {
            // Only smoothing modes 2 and 4 take the thin-pen route, and only for pens narrower
            // than 1.5.
            if (pen.getWidth() < 1.5 && (getSmoothingMode() == 4 || getSmoothingMode() == 2)) {
                // Thin pens with smoothing: widen the path in device space and fill it with the pen's brush.
                resetTransform();
                Path transformedPath = (Path) path.deepClone();
                // The transform is reset and its effect is applied to a clone of the path instead,
                // so widening happens in device space and the caller's path is not changed.
                transformedPath.transform(oldTransform);

                Path newPath = (Path) transformedPath.deepClone();
                Graphics2 newPen = (Graphics2) pen.deepClone();
                // The cloned pen is set to width 1 before widening, so even thinner pens yield a
                // one-unit-wide filled outline.
                newPen.setWidth(1);
                newPath.widen(newPen);
                fillShape(newPen.getBrush(), newPath);
            } else if (path.getPathData().getPointCount() < 2)
                drawOutline(pen, path, path);
            else {
                // Paths with two points are drawn without the straightening step.
                if (path.getPathData().getPointCount() >= 3)
                    path = straightenSubpaths(path);

                byte[] _pt = path.getPathTypes();
                int[] spIndex = new int[_pt.length];
                int spCount = 0;
                int spsCount = 0;
                // A type byte of 0 marks a subpath start and its index is recorded; points whose
                // type carries the 0x80 flag are counted separately.
                for (int i = 0; i < _pt.length; i++) {
                    if (_pt[i] == 0) spIndex[spCount++] = i;
                    if ((_pt[i] & 0x80) != 0) spsCount++;
                }
                // The outline is offset only for a pen with alignment 1, on a path with exactly
                // one start and one 0x80-flagged point.
                if (spCount == 1 && spsCount == 1 && pen.getAlignment() == 1)
                    path = offsetOutline(path, pen.getWidth());

                LineEnd[] ends = pen.getLineEnds();
                // With no line end at either side the path is outlined in one call, even when it
                // has several subpaths.
                if (ends[0] == null && ends[1] == null)
                    drawOutline(pen, path, path);
                else {
                    // Line ends are built per subpath, so a multi-subpath path is cut into
                    // separate paths that each get their own ends.
                    if (spCount == 1)
                        strokeSubpaths(pen, path);
                    else {
                        FloatPoint[] pointFs = path.getPathPoints();
                        for (int p_sp = 0; p_sp < spCount; p_sp++) {
                            // Each subpath runs up to the next start, or to the end for the last
                            // one. Types 0,1,1,0,1 give starts 0 and 3, so counts 3 and 2.
                            int count = ((p_sp == spCount - 1) ? _pt.length : spIndex[p_sp + 1]) - spIndex[p_sp];
                            byte[] _pt2 = new byte[count];
                            FloatPoint[] pointFs2 = new FloatPoint[count];
                            for (int i = 0; i < count; i++) {
                                // Points are copied so the new paths do not share point objects
                                // with the source path.
                                pointFs2[i] = pointFs[spIndex[p_sp] + i].copy();
                                _pt2[i] = _pt[spIndex[p_sp] + i];
                            }
                            Path newPath = new Path(pointFs2, _pt2);
                            strokeSubpaths(pen, newPath);
                        }
                    }
                }
            }
        } finally {
            // Uses the transform captured before any branch ran.
            setPageContent(oldTransform);
        }
    }

    /**
     * Adds the pen's start and end line ends to a clone of the path and outlines the result.
     */
    private void strokeSubpaths(Graphics2 pen, Path path) {
        if (path == null) throw new ArgumentNullException2("Value of 'path' cannot be null");

        PathData shapeData = path.getPathData();
        // Closed figures, and paths with fewer than two points, get no line ends.
        LineEnd[] ends = (!shapeData.isClosed()) && shapeData.getPointCount() >= 2 ? pen.getLineEnds() : new LineEnd[] {
                null,
                null
        };

        Path path_main = (Path) path.deepClone();
        Path[] paths = new Path[] {
                path_main,
                path_main
        };

        // An end is built when the pen has width or the end has its own outline; a zero-width pen
        // with an end that has no outline is skipped.
        if ((ends[0] != null) && (pen.getWidth() > 0 || ends[0].getOutline() != null)) paths = LineEnd.buildLineEnd(path_main, pen.getStroke(), ends[0], true);

        // The end cap is built on the second path returned for the start cap, so both ends apply
        // to the same trimmed path.
        if ((ends[1] != null) && (pen.getWidth() > 0 || ends[1].getOutline() != null)) paths = LineEnd.buildLineEnd(paths[1], pen.getStroke(), ends[1], false);

        drawOutline(pen, paths[0], paths[1]);
    }

    /**
     * Fills through drawPenPath rather than drawPath, so drawPath's thin-pen, offset and line-end
     * steps are not applied here.
     */
    @Override
    public void fillPath(Graphics2 brush, Path path) {
        if (path == null) throw new ArgumentNullException2("Value of 'path' cannot be null");

        for (int i = 0; i < path.getPointCount(); i++)
            path.getPathData().closeFigure();

        drawPenPath(brush, path, null, true);
    }

    public void fillRectWithMargin(Graphics2 brush, IntRectangle rect, float angle, float baseline) {
        fillTransformedRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), angle, baseline);
    }

    public void fillBoundsWithMargin(Graphics2 brush, FloatRectangle rect, float angle, float baseline) {
        fillTransformedRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), angle, baseline);
    }

    /**
     * Builds an arc inside the rectangle, passing angle and baseline as addArc's last two
     * arguments, and strokes it through drawPath with the brush used as the pen.
     */
    public void fillTransformedRect(Graphics2 brush, float x, float y, float width, float height, float angle, float baseline) {
        Path path = new Path();
        path.addArc(x, y, width, height, angle, baseline);
        drawPath(brush, path);
    }

    public void fillTransformedRectInt(Graphics2 brush, int x, int y, int width, int height, int angle, int baseline) {
        fillTransformedRect(brush, x, y, width, height, angle, baseline);
    }

    /**
     * The points are joined as connected lines and stroked with drawPath, so line ends and the
     * thin-pen route apply.
     */
    public void drawPoints(Graphics2 brush, IntPoint[] pointFs) {
        Path path = new Path();
        path.addLines(pointFs);
        drawPath(brush, path);
    }

    public void drawPolyline2(Graphics2 brush, FloatPoint[] pointFs) {
        Path path = new Path();
        path.addLines(pointFs);
        drawPath(brush, path);
    }

    public void drawRect(Graphics2 brush, FloatRectangle rect) {
        fillRectBounds(brush, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    public void drawRectF(Graphics2 brush, IntRectangle rect) {
        fillRectBoundsInt(brush, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    /**
     * A zero or negative width or height draws nothing.
     */
    public void fillRectBounds(Graphics2 brush, float x, float y, float width, float height) {
        if (width <= 0 || height <= 0)
            return;

        drawShape(brush, new Rectangle2D.Float(x, y, width, height));
    }

    public void fillRectBoundsInt(Graphics2 brush, int x, int y, int width, int height) {
        fillRectBounds(brush, x, y, width, height);
    }

    public void drawRects(Graphics2 brush, FloatRectangle[] rects) {
        for (FloatRectangle rect : rects) {
            fillRectBounds(brush, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    public void drawRectsF(Graphics2 brush, IntRectangle[] rects) {
        for (IntRectangle rect : rects)
            fillRectBoundsInt(brush, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    /**
     * The rectangle supplies the layout bounds; no format is passed.
     */
    public void drawTextInRect(String text, Font font, Brush brush, FloatRectangle rect) {
        layoutText(text, font, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), null);
    }

    /**
     * Positive infinity is passed as the layout width and height, giving layoutText no finite
     * right or bottom edge.
     */
    public void drawTextAt(String text, Font font, Brush brush, FloatPoint pt) {
        layoutText(text, font, brush, pt.getX(), pt.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    public void drawTextAtWithFormat(String text, Font font, Brush brush, FloatPoint pt, TextFormat format) {
        layoutText(text, font, brush, pt.getX(), pt.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    public void drawTextInRectWithFormat(String text, Font font, Brush brush, FloatRectangle rect, TextFormat format) {
        layoutText(text, font, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format);
    }

    public void drawTextAtXY(String text, Font font, Brush brush, float x, float y) {
        layoutText(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    public void drawTextAtXYWithFormat(String text, Font font, Brush brush, float x, float y, TextFormat format) {
        layoutText(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    /// <summary>
    /// Lays out the next text segment into the last line. Returns the updated tab-stop index, 0 after a line break,
    /// or -1 when the text or the bounded area is exhausted.
    /// </summary>
    private int layoutTextLine(String text, List<Line> lines, int tabIndex, Font font, FloatRectangle bounds, TextFormat tabs) {
        FloatRectangle curRect = bounds.copy();

        // The first call seeds the list with one empty line.
        if (lines.isEmpty()) lines.add(new Line());

        Line line = lines.get(lines.size() - 1);

        TextSegment prev = null;
        // An empty line gets a zero-width, empty-text segment at the bounds origin, so the new
        // segment always has a predecessor to continue from.
        if (line.segments.isEmpty()) {
            prev = new TextSegment();
            prev.x = curRect.getX();
            prev.y = curRect.getY();
            line.segments.add(prev);
        }
        prev = line.segments.get(line.segments.size() - 1);

        // Resumes right after the previous segment's text; past the end of the text there is
        // nothing left to place.
        int pos = prev.position + prev.text.length();

        if (pos >= text.length()) return -1;

        // tabs is cloned and queried unconditionally, so a format must be passed. Measurements use
        // a copy with flag bit 2 cleared, and the line height is the height of one space.
        TextFormat format1 = (TextFormat) tabs.deepClone();
        format1.setFormatFlags(format1.getFormatFlags() & (~2));
        String rest = text.substring(pos);
        float lineHeight = measureText2(" ", font, MAX_DIMENSION, format1).getHeight();

        TextSegment segment = new TextSegment();
        segment.position = pos;

        segment.x = prev.x;
        segment.y = prev.y;
        segment.height = lineHeight;
        if (rest.startsWith(" ")) {
            segment.text = rest.substring(0, 1);
            segment.x += prev.width;
        } else if (rest.startsWith("\n")) {
            segment.position++;

            segment.x = curRect.getX();
            segment.y += lineHeight;
            Line newLine = new Line();
            newLine.segments.add(segment);
            lines.add(newLine);

            return 0;
        } else {
            // A word ends at the first space, at an earlier newline, or at a tab after its first
            // character, so a leading tab stays with the text that follows. For "ab\tcd" the
            // segment is "ab"; for "\tab cd" it is "\tab".
            int length = rest.length();

            int ind = rest.indexOf(" ");
            if (ind > 0) length = ind;

            ind = rest.indexOf("\n");
            if (ind > 0 && ind < length) length = ind;

            ind = rest.substring(1).indexOf("\t") + 1;
            if (ind > 0 && ind < length) length = ind;

            segment.text = rest.substring(0, length);
            segment.x += prev.width;
        }

        int tabIndex0 = tabIndex;

        // A one-element array is handed to getTabStops; borders[0] starts at 0 and is added to
        // every stop whose index is a multiple of the stop count.
        float[] borders = new float[] {
                0
        };
        float[] tabStops = (tabs != null) ? tabs.getTabStops(borders) : null;

        if (segment.text.startsWith("\t")) {
            if (tabStops == null || tabStops.length <= 0) segment.width = measureText(segment.text, font, format1).getWidth();
            else {
                segment.text = segment.text.substring(1);
                segment.position++;
                segment.width = measureText(segment.text, font, format1).getWidth();
                // Stops are relative: each is measured from the previous tabbed segment on the
                // line. With stops {40}, a left edge of 10 and borders[0] 0, the first tab lands
                // at 50 and the next at 90.
                float tabStop = tabStops[tabIndex % tabStops.length] + ((line.lastSegment == null) ? curRect.getX() : line.lastSegment.x);
                if (tabIndex % tabStops.length == 0) tabStop += borders[0];

                // The gap jumped over is recorded as its own tab-width entry; a stop that is not
                // right of the segment records 0, unless character wrap recomputes it from prev.x.
                if (tabStop > segment.x) {
                    line.tabWidths.add(tabStop - segment.x);
                    segment.x = tabStop;
                } else if (tabs.isCharacterWrap()) {
                    tabStop = tabStops[tabIndex % tabStops.length] + prev.x;
                    if (tabIndex % tabStops.length == 0) tabStop += borders[0];

                    line.tabWidths.add(tabStop - segment.x);
                    segment.x = tabStop;
                } else
                    line.tabWidths.add(0f);

                line.lastSegment = segment;
                tabIndex++;

                segment.tabbed = true;
            }
        } else
            segment.width = measureText(segment.text, font, format1).getWidth();

        if (line.tabWidths.isEmpty()) line.tabWidths.add(0f);

        // In no-wrap mode the segment is always appended, even when it does not fit.
        if (tabs.isNoWrap()) {
            line.segments.add(segment);
            if (segment.text.length() == 0) return tabIndex;

            if (segment.x + segment.width <= curRect.getWidth() + curRect.getX()
                               || tabs.isNoClip()) {
                line.width = (segment.x + segment.width) - line.segments.get(0).x;
                line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) + segment.width);
                return tabIndex;
            }
            // Unless trailing spaces are measured, a reserve proportional to the font size is kept
            // free at the right edge.
            float trailing = tabs.isMeasureTrailingSpaces() ? 0 : (0.463f * font.getSize());
            float width = measureText(segment.text.substring(0, 1), font, format1).getWidth();
            if (tabs.isCharacterWrap() && segment.x + width + trailing < curRect.getWidth() + curRect.getX()) {
                float width0 = width;
                int i = 2;
                // Prefixes grow one character at a time while they fit. If "ab" fits and "abc"
                // does not, the loop stops at i = 3 and the text becomes "ab". The rest of the
                // word is not lost: the next call resumes after the shortened text.
                while (i < segment.text.length()) {
                    width0 = measureText(segment.text.substring(0, i), font, format1).getWidth();
                        if (segment.x + width0 + trailing < curRect.getWidth() + curRect.getX())
                            width = width0;
                        else break;

                    i++;
                }

                segment.width = width;
                segment.text = segment.text.substring(0, i - 1);
                line.width = (segment.x + segment.width) - line.segments.get(0).x;
                line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) + segment.width);
            } else {
                // The tab step made by this call is undone: its width entry is removed and the tab
                // index restored.
                if (tabIndex > tabIndex0) line.tabWidths.remove(line.tabWidths.size() - 1);

                segment.tabbed = false;
                tabIndex = tabIndex0;
            }
        } else {
            if (segment.x + segment.width <= curRect.getWidth() + curRect.getX()) {
                line.segments.add(segment);
                line.width = (segment.x + segment.width) - line.segments.get(0).x;
                line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) + segment.width);
            } else {
                // A new line is opened only if another line height still fits above the bottom of
                // the bounds.
                if (segment.y + segment.height + lineHeight <= curRect.getHeight() + curRect.getY()) {
                    Line newLine = new Line();
                    // When a tabbed segment overflows after an untabbed word, that word moves down
                    // instead. The tabbed segment is not added, and since the next call resumes
                    // after the moved word, its text is laid out again.
                    if ((segment.tabbed && prev != null) && !prev.tabbed && line.segments.size() > 1) {
                        line.segments.remove(prev);
                        line.width -= prev.width;
                        line.tabWidths.set(line.tabWidths.size() - 1, line.tabWidths.get(line.tabWidths.size() - 1) - prev.width);
                        tabIndex = 0;

                        prev.x = (tabIndex0 < tabIndex) ? curRect.getX() + tabStops[0] : curRect.getX();
                        prev.y += lineHeight;

                        newLine.segments.add(prev);
                        newLine.width = prev.x + prev.width - line.segments.get(0).x;
                        newLine.tabWidths.add(prev.width + ((tabIndex0 < tabIndex) ? tabStops[0] : 0f));
                    } else {
                        segment.x = curRect.getX();
                        segment.y += lineHeight;
                        newLine.segments.add(segment);
                        // The new line's width is measured from the x of the previous line's first
                        // segment.
                        newLine.width = segment.x + segment.width - line.segments.get(0).x;
                        newLine.tabWidths.add(segment.width + 0f);
                    }

                    lines.add(newLine);
                } else {
                    // With no vertical room left the segment is emptied and not added, and -1 ends
                    // the layout.
                    segment.text = "";
                    segment.x = 0;
                    segment.y = 0;
                    segment.width = 0;
                    segment.height = 0;

                    return -1;
                }
            }
        }

        return tabIndex;
    }

    /// <summary>
    /// Computes the bounds of the laid-out segments that end within the given right edge.
    /// </summary>
    private FloatRectangle computeTextBounds(List<Line> lines, float right, float bottom) {
        // Returns a zero rectangle when nothing was laid out. Only segments ending at or left of
        // right widen the bounds; the first segment seeds them even when it lies further right.
        FloatRectangle bounds = null;

        if (lines.isEmpty() || lines.get(0).segments.isEmpty()) return new FloatRectangle(0, 0, 0, 0);

        float y0 = lines.get(0).segments.get(0).y;
        for (Line l : lines) {
            float x0 = (l.segments.isEmpty()) ? 0 : l.segments.get(0).x;
            for (TextSegment s : l.segments) {
                if (bounds == null) bounds = new FloatRectangle(s.x, s.y, s.width, s.height);

                if (s.x + s.width <= right) {
                    if (bounds.getX() > s.x) bounds.setX(s.x);

                    if (bounds.getY() > s.y) bounds.setY(s.y);

                    if (bounds.getWidth() < (s.x + s.width) - x0) bounds.setWidth((s.x + s.width) - x0);

                    // Height runs from the first segment's top, so two lines each one line height
                    // tall give twice the line height.
                    if (bounds.getHeight() < (s.y + s.height) - y0) bounds.setHeight((s.y + s.height) - y0);
                }
            }
        }

        return bounds;
    }

}
