/*
 * Draws and measures text, draws and fills shapes, and keeps a stack of saved states and a clip on
 * the graphics object returned by getGraphics2(). Text goes through drawText, which works in four
 * steps: it shifts the origin by the format's line alignment, using measureString through
 * measureTextLayout. It then rescales the font for the page unit and scale. Finally a TextWrapper
 * hands back lines, which are drawn one at a time under the page transform and an optional clip.
 * The shape methods build a Path, Ellipse2D or Rectangle2D and pass it to drawShape. States form a
 * singly linked list headed by clipListener, and restoreState pops that list down to a given node.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.core.platform.runtime.interop.graphics.units.UnitConverter;
import com.belvovio.comparison.internal.core.platform.runtime.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.platform.runtime.system.FloatUtils;
import com.belvovio.comparison.internal.core.platform.runtime.system.geometry.drawing2d.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.Path;
import com.belvovio.comparison.internal.core.platform.runtime.system.geometry.drawing2d.StateNode;
import com.belvovio.comparison.internal.font.TextLine;
import com.belvovio.comparison.internal.font.TextWrapper;
import java.awt.FontMetrics;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class GraphicsContext extends Canvas2 {
    Image deviceInfo;
    /**
     * Holds the clip area; clipArea intersects new areas into its secondary state before applying
     * them to the graphics object.
     */
    private RenderState clipState;
    /**
     * Head of the singly linked state stack; each node links to the one pushed before it.
     */
    private StateNode clipListener = null;
    /**
     * Used as an effectively unbounded extent for the axis that measuring should not limit.
     */
    static int MAX_DIMENSION = 999999;

    /**
     * Per-line record: the segments on the line, the widths of its tabs, the last segment added
     * and the total width.
     */
    class Line {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            // Lists each tab width as index-value pairs; for example, widths 5 and 3 give "line:
            // width=... tabs widthes: 0-5.0 1-3.0 ".
            String result = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                result += i + "-" + tabWidths.get(i) + " ";
            return result;
        }
    }

    /**
     * Piece of text with its box, its position, whether it follows a tab and whether it has been
     * placed.
     */
    class TextSegment {
        float x = 0, y = 0, width = 0, height = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            // Marks the segment as placed, so a placed segment can be told apart from one still at
            // the default (0, 0).
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    private FloatPoint drawText(String text, Font font, Brush brush, float x, float y, float width, float height, TextFormat format, boolean measureOnly, boolean splitLines) {
        if (brush == null)
            throw new ArgumentNullException("brush");
        if (font == null)
            throw new ArgumentNullException("font");
        // A width of zero is treated as unlimited, which later turns off clipping and makes the
        // alignment shift relative to the origin.
        if (width == 0) width = Float.POSITIVE_INFINITY;
        float newWidth = width, newHeight = height;
        float newX = x, newY = y;
        // shift the text origin according to the line alignment
        if (format != null && format.getLineAlignment() != 0) {
            // Measures the text with the axis that does not carry the line alignment left
            // unbounded by MAX_DIMENSION, so only the aligned axis limits the layout.
            FloatSize size = measureTextLayout(
                text, font, format,
                format.isHorizontal() ? MAX_DIMENSION : width,
                format.isHorizontal() ? height : MAX_DIMENSION,
                null).copy();
            float layoutWidth = width, layoutHeight = height;
            // With unlimited width the layout box counts as zero, so delta becomes minus the text
            // size. For example, a measured width of 60 with alignment 1 gives delta -30, which
            // moves the origin 30 units to the left of x.
            if (FloatUtils.isInfinite(width)) {
                layoutWidth = 0;
                layoutHeight = 0;
            }
            float delta = format.isHorizontal() ?
                layoutWidth - size.getWidth() :
                layoutHeight - size.getHeight();
            // Alignment 1 halves the leftover space. For example, a width of 100 and a measured
            // width of 60 give delta 40, then 20, so newX grows by 20 and newWidth drops to 80.
            if (format.getLineAlignment() == 1)
                delta = delta / 2;
            if (format.isHorizontal()) {
                // The horizontal origin is not shifted only when the format is justified and the
                // alignment is 2.
                if (!format.isJustified() || format.getLineAlignment() != 2)
                    newX += delta;
                if (!FloatUtils.isInfinite(width))
                    newWidth -= delta;
            }
            else {
                newY += delta;
                if (!FloatUtils.isInfinite(height))
                    newHeight -= delta;
            }
        }
        // Measure-only calls return the aligned origin before any graphics state is touched.
        if (measureOnly)
            return new FloatPoint(newX, newY);

        // Paint, transform and clip are saved in that order and restored in reverse order by the
        // nested finally blocks, so an exception while drawing still leaves the graphics state as
        // it was.
        Paint savedPaint = getGraphics2().getPaint();
        getGraphics2().setPaint(brush);
        try {
            AffineTransform t = getGraphics2().getTransform();
            try {
                getGraphics2().setTransform(getPageTransform());

                boolean unclipped = FloatUtils.isInfinite(newWidth) || format != null && format.isNoClip();
                Shape savedClip = null;

                // The clip uses the original x, y, width and height rather than the aligned
                // values. It is skipped when either aligned extent is zero, the width is unlimited
                // or the format asks for no clip.
                final boolean clip = !unclipped && newWidth != 0 && newHeight != 0;
                if (clip) {
                    savedClip = getGraphics2().getClip();
                    getGraphics2().clip(new Rectangle2D.Float(x, y, width, height));
                }
                try {
                    // The font's original unit is kept so that each branch below tests the unit
                    // the caller gave, even after the font has been replaced; the wrapper also
                    // receives it.
                    int savedFontUnit = font.getUnit();
                    // When the page is scaled and neither the font unit nor the page unit is
                    // absolute, the size is divided by the page scale, passing through unit 2 and
                    // back to the font's own unit.
                    if (getPageScale() != 1 && !UnitConverter.isAbsolute(font.getUnit()) && !UnitConverter.isAbsolute(getPageUnit())) {
                        float size = font.getSize();
                        float point = UnitConverter.convert(font.getUnit(), 2, size / getPageScale());
                        float fontSize = UnitConverter.convert(2, font.getUnit(), point);
                        font = new Font(font.getFamily(), fontSize, font.getStyle(), font.getUnit(), font.getSpacing(), font.getScaling());
                    }
                    if (getPageUnit() == 6 && UnitConverter.isAbsolute(savedFontUnit))
                        font = Font.convertUnit(font, getPageUnit(), getDpiY());
                    else if (getPageUnit() == 5 && (savedFontUnit == 3 || savedFontUnit == 6))
                        font = Font.resolveUnits(this, font);
                    else if (getPageUnit() == 5 && UnitConverter.isAbsolute(savedFontUnit))
                        font = Font.convertUnit(font, getPageUnit(), getDpiY());
                    else if (getPageUnit() == 3 && (savedFontUnit == 6 || savedFontUnit == 5 || savedFontUnit == 4))
                        font = Font.convertUnit(font, getPageUnit(), getDpiY());
                    else if (!(getPageUnit() == 4 && UnitConverter.isAbsolute(savedFontUnit)))
                        font = Font.resolveUnits(this, font);
                    // For absolute page units, a scaled page divides the font size by the scale
                    // unless the font's unit is 1.
                    if (getPageScale() != 1 && font.getUnit() != 1 && UnitConverter.isAbsolute(getPageUnit())) {
                        font = new Font(font.getFamily(), font.getSize() / getPageScale(), font.getStyle(), font.getUnit(), font.getSpacing(), font.getScaling());
                    }
                    TextWrapper wrapper = new TextWrapper(
                        this, text, font, savedFontUnit, getGraphics2().getFontRenderContext(), format, newWidth, newHeight, splitLines, 1);
                    // The wrapper's transform is added on top of the page transform once for all
                    // lines; each line restores back to that combined transform.
                    getGraphics2().transform(wrapper.getTransform());

                    TextLine textLine = wrapper.nextLine();
                    while (textLine != null) {
                        AffineTransform savedTransform = getGraphics2().getTransform();
                        Matrix newTransform = new Matrix();
                        // The per-line matrix starts as a copy of the current transform, so the
                        // shear below is built from the transform this line started with.
                        newTransform.setFrom(Matrix.fromAffine(savedTransform));
                        float startX = 0;
                        // emulate italics with a shear when the font has no italic angle
                        if (font.getItalic() && Font.metricsOf(font).getItalicAngle() == 0.0f) {
                            // Shears x by -0.17 times y. The text box is then measured, sheared
                            // the same way, and startX moves the line back by the first point's x
                            // plus the share, ascent divided by height, of the horizontal span
                            // between the first and last points.
                            newTransform.toAffine().concatenate(AffineTransform.getShearInstance(-0.17, 0));
                            getGraphics2().setTransform(newTransform.toAffine());
                            Path path = new Path();
                            FloatSize rect = measureTextAt(text, font, new FloatPoint(newX, newY), format).copy();
                            path.setRect(newX, newY, rect.getWidth(), rect.getHeight());
                            Matrix m = Matrix.fromAffine(AffineTransform.getShearInstance(-0.17, 0));
                            path.transform(m);
                            FontMetrics metrics1 = getGraphics2().getFontMetrics(Font.metricsOf(font));
                            if (path.getPointCount() > 0) {
                                startX = newX - (path.getPoints()[0].getX() + (path.getLastPoint().getX() - path.getPoints()[0].getX()) * metrics1.getAscent() / metrics1.getHeight());
                            }
                        }
                        TextLayout layout = textLine.getLayout();
                        // A layout that reports zero baseline, ascent and descent but a positive
                        // advance has newY moved down by 0.85 times the font size. The move
                        // carries over to later lines and to the returned point.
                        if (textLine.getYOffset() == 0 && layout.getBaseline() == 0 && layout.getAscent() == 0 && layout.getDescent() == 0 &&
                            layout.getAdvance() > 0 && layout.getVisibleAdvance() > 0 && newWidth > 0 && newHeight > 0) {
                            newY += font.getSize() * 0.85;
                        }
                        // enter and exit bracket each line's draw, with exit in a finally block so
                        // that it still runs if drawing throws.
                        if (brush instanceof WrappedBrush) {
                            ((WrappedBrush)brush).enter(this);
                            try {
                                textLine.draw(getGraphics2(), newX + startX, newY);
                            }
                            finally {
                                ((WrappedBrush)brush).exit(this);
                            }
                        }
                        else
                            textLine.draw(getGraphics2(), newX + startX, newY);
                        // Restores the transform in effect before this line so that an italic
                        // shear does not build up across lines.
                        getGraphics2().setTransform(savedTransform);
                        textLine = wrapper.nextLine();
                    }
                }
                finally {
                    if (clip)
                        getGraphics2().setClip(savedClip);
                }
            }
            finally {
                getGraphics2().setTransform(t);
            }
        }
        finally {
            getGraphics2().setPaint(savedPaint);
        }
        // Returns the origin after the alignment shift and any baseline moves, in the same form as
        // the measure-only result.
        return new FloatPoint(newX, newY);
    }

    private void pushState(StateNode state) {
        // The new node points to the old head and becomes the new head, which gives a last-in,
        // first-out stack.
        state.linkTo(clipListener);
        clipListener = state;
    }

    private StateNode popState() {
        StateNode state = clipListener;
        clipListener = clipListener.getNext();
        return state;
    }

    private boolean containsState(StateNode state) {
        StateNode item = clipListener;
        // Walks from the head through getNext links and compares nodes by identity.
        do {
            if (item == state)
                return true;
            item = item.getNext();
        }
        while (item != null);
        return false;
    }

    /**
     * Creates a state node and pushes it onto the state stack.
     */
    private StateNode newState(Matrix matrix, boolean renderRegion) {
        StateNode state = new StateNode(this, matrix, renderRegion);
        pushState(state);
        return state;
    }

    @Override
    public StateNode openState() {
        return newState(Matrix.IDENTITY, false);
    }

    /**
     * Pops the state stack down to the given state and restores it.
     */
    @Override
    public void restoreState(StateNode state) {
        // A state that is not on the stack is ignored; otherwise every node pushed after it is
        // popped, the state itself is popped, and it is then restored.
        if (containsState(state)) {
            StateNode item = popState();
            while (item != state)
                item = popState();
            state.restore(this);
        }
    }

    public void drawCurve2(Brush brush, FloatPoint[] points) {
        // Both short overloads pass a capacity of 0, and through the capacity overloads end with a
        // flatness of 0.5.
        drawCurve(brush, points, 0);
    }

    public void drawLines(Brush brush, IntPoint[] points) {
        drawLines(brush, points, 0);
    }

    public void drawCurve(Brush brush, FloatPoint[] points, int capacity) {
        drawCurveFlat(brush, points, capacity, 0.5f);
    }

    public void drawLines(Brush brush, IntPoint[] points, int capacity) {
        drawLinesFlat(brush, points, capacity, 0.5f);
    }

    /**
     * Builds the curve path at the given flatness and draws it through the Shape overload of
     * drawShape.
     */
    public void drawCurveFlat(Brush brush, FloatPoint[] points, int capacity, float flatness) {
        Path path = new Path(capacity);
        path.addCurves(points, flatness);
        drawShape(brush, path);
    }

    public void drawLinesFlat(Brush brush, IntPoint[] points, int capacity, float flatness) {
        Path path = new Path(capacity);
        path.addLines(points, flatness);
        drawShape(brush, path);
    }

    public void drawRectangle2(Brush brush, IntRectangle rect) {
        drawRectangle2(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void drawRectangle2(Brush brush, FloatRectangle rect) {
        drawEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(Brush brush, float x, float y, float w, float h) {
        drawShape(brush, new Ellipse2D.Float(x, y, w, h));
    }

    public void drawRectangle2(Brush brush, int x, int y, int w, int h) {
        drawEllipse(brush, x, y, w, h);
    }

    @Override
    public void drawShape(Brush brush, Path path) {
        // The cast selects the Shape overload; without it this method would call itself.
        drawShape(brush, (Shape) path);
    }

    public void drawRoundRect(Brush brush, IntRectangle rect, float ax, float ay) {
        drawRoundRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), ax, ay);
    }

    public void drawRoundRect(Brush brush, float x, float y, float width, float height, float ax, float ay) {
        Path path = new Path();
        // ax and ay are passed with the rectangle to addCurveTo, which builds the outline into a
        // single path.
        path.addCurveTo(x, y, width, height, ax, ay);
        drawShape(brush, path);
    }

    public void drawRoundRect(Brush brush, int x, int y, int width, int height, int ax, int ay) {
        // Widens the integer arguments so that all rounded-rectangle calls share the float
        // version.
        drawRoundRect(brush, (float) x, (float) y, (float) width, (float) height, (float) ax, (float) ay);
    }

    @Override
    public void drawCurve(Brush brush, FloatPoint[] points) {
        // Routes through drawCurve2 with capacity 0, which sets the points on the path directly
        // instead of adding curves.
        drawCurve2(brush, points, 0);
    }

    public void drawLines2(Brush brush, IntPoint[] points) {
        drawLines2(brush, points, 0);
    }

    public void drawLines2(Brush brush, IntPoint[] points, int capacity) {
        Path path = new Path(capacity);
        // The points are set on the path as they are, with no flatness argument, unlike
        // drawLinesFlat.
        path.setPoints(points);
        drawShape(brush, path);
    }

    public void drawCurve2(Brush brush, FloatPoint[] points, int capacity) {
        Path path = new Path(capacity);
        path.setPoints(points);
        drawShape(brush, path);
    }

    @Override
    public void drawRectangle(Brush brush, IntRectangle rect) {
        drawRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Brush brush, FloatRectangle rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Brush brush, int x, int y, int width, int height) {
        fillRectangle(brush, x, y, width, height);
    }

    @Override
    public void fillRectangle(Brush brush, float x, float y, float width, float height) {
        if (brush instanceof WrappedBrush) {
            // For wrap mode 4 the brush's current transform is captured first and restored in a
            // finally block, so the brush's transform after the call matches the one before,
            // whatever drawShape does to it.
            if (((WrappedBrush) brush).getWrapMode() == 4) {
                Matrix m = ((WrappedBrush) brush).currentTransform();
                try {
                    drawShape(brush, new Rectangle2D.Float(x, y, width, height));
                }
                finally {
                    ((WrappedBrush) brush).restoreTransform(m);
                }
            }
            else
                drawShape(brush, new Rectangle2D.Float(x, y, width, height));
        }
        else
            drawShape(brush, new Rectangle2D.Float(x, y, width, height));
    }

    public void drawRectangles(Brush brush, IntRectangle[] rects) {
        Path path = new Path();
        path.addRects(rects);
        drawShape(brush, path);
    }

    public void drawRectangles(Brush brush, FloatRectangle[] rects) {
        Path path = new Path();
        path.addRects(rects);
        drawShape(brush, path);
    }

    public void drawRegion(Brush brush, Region region) {
        drawShape(brush, (Shape) region);
    }

    public void flush() {
        // Passes 0; flushing only happens when there is device info, otherwise nothing is done.
        flushOutput(0);
    }

    /**
     * Flushes the output writer of the device, if there is one.
     */
    public void flushOutput(int i) {
        if (deviceInfo != null) {
            deviceInfo.getCanvas().getOutput().getWriter().flush();
        }
    }

    private void clipArea(Area area) {
        AffineTransform transform = getPageTransform();
        // The area is cloned before it is transformed, so the caller's area is left unchanged;
        // with an identity page transform it is used as it is.
        if (!transform.isIdentity()) {
            area = (Area) area.clone();
            area.transform(transform);
        }
        // The area is intersected into the stored clip state first, and then the graphics object's
        // clip is narrowed by that updated state.
        clipState.getSecondaryState().getArea().intersect(area);
        updateClip();
        getGraphics2().clip(clipState.getSecondaryState());
    }

    /**
     * Intersects the current clip with the given region.
     *
     * @param region region to intersect the clip with.
     */
    public void clipRegion(Region region) {
        if (region == null)
            throw new ArgumentNullException("region");
        clipArea(region.getArea());
    }

    public FloatSize measureText2(String text, Font font, int width, TextFormat format) {
        // Limits the layout to the given width, with MAX_DIMENSION as the height limit.
        return measureTextLayout(text, font, format, width, MAX_DIMENSION, null);
    }

    public FloatSize measureTextAt(String text, Font font, FloatPoint point, TextFormat format) {
        return measureTextLayout(text, font, format, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * Measures the specified string when drawn with the specified font.
     *
     * @param text String to measure.
     * @param font Font that defines the text format of the string.
     * @param width maximum width of the layout.
     * @param format formatting information, such as line spacing, for the string.
     * @return size representing the measurements
     */
    @Override
    public FloatSize measureText(String text, Font font, int width, TextFormat format) {
        // Calls measureString with the same argument order as measureTextLayout, but with the
        // eighth argument set to true instead of false.
        return measureString(text, font, format, width, MAX_DIMENSION, null, false, true, true);
    }

    private static String trimTrailingWhitespace(String text) {
        if (text == null || text.length() == 0) return text;
        int i = text.length(), saved = i;
        // Steps back over trailing spaces, tabs and line breaks, with saved marking the first
        // character that is cut. For example, "ab \n" keeps "ab", an all-blank string gives "",
        // and null or empty input is returned as it is.
        while (i-- > 0 && (text.charAt(i) == ' ' || text.charAt(i) == '\t' || text.charAt(i) == '\r' || text.charAt(i) == '\n'))
            saved = i;
        return text.substring(0, saved);
    }

    private FloatSize measureTextLayout(String text, Font font, TextFormat format, float width, float height, int[] fittedLineCount) {
        // Passes the fitted-line-count array through to measureString; drawText passes null here.
        return measureString(text, font, format, width, height, fittedLineCount, false, false, true);
    }

}
