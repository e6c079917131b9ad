/*
 * Layout node that renders a marker symbol inside its own square bounds. onBoundsChanged sets the
 * node size to the marker size, capped by the smaller side of the context. onUpdate resolves the
 * line and fill formats, falling back to the series marker style when unset, turns symbol -1 into
 * a hash-derived type, and dispatches to a private drawing helper. Each helper builds geometry
 * from the node's x, y, width, height and centre. It then draws that geometry with LineRenderer
 * onto the enclosing group's graphics, with no group or series stroke.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.shapes.base.system.MathHelper;
import com.belvovio.comparison.internal.shapes.base.system.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

class MarkerRenderer extends LayoutNode3 {

    @Override
    public boolean isVisible2() {
        // Symbol 4 hides the marker, and onUpdate also has no case for 4.
        return this.marker.getSymbol() != 4;
    }

    private final ChartGroup series;

    private MarkerBase marker;

    public MarkerRenderer(MarkerBase marker, ChartGroup seriesCtx) {
        // Both arguments must be non-null, since onUpdate dereferences each of them.
        Check.require(seriesCtx != null);
        Check.require(marker != null);
        this.marker = marker;
        this.series = seriesCtx;

    }

    @Override
    protected void onBoundsChanged(ChartContext ee) {
        // Example: marker size 9 in a 6 x 20 context gives a 6 x 6 node.
        float size = MathHelper.min(marker.getSize(), MathHelper.min(ee.getWidth(), ee.getHeight()));
        this.setWidth(size);
        this.setHeight(size);
    }

    @Override
    protected void onUpdate() {
        LineFormat lineFormat = (LineFormat) marker.getStyle().getLineFormat();
        NodeListener fillFormat = (NodeListener) marker.getStyle().getFillFormat();

        // Fill type -1 marks an unset format, and the series-level marker supplies it instead; the
        // fill follows the same rule.
        if (lineFormat.getFill().getFillType() == -1) {
            lineFormat = (LineFormat) series.getSeries().getMarker().getStyle().getLineFormat();
        }

        if (fillFormat.getFillType() == -1) {
            fillFormat = (NodeListener) series.getSeries().getMarker().getStyle().getFillFormat();
        }

        long dataHash = series.getSeries().getValues().getHash();

        // 4 and any unlisted value fall through and draw nothing, while 5 and 7 both use
        // drawDiamond.
        int markerType = marker.getSymbol() == -1 ? symbolFromHash(dataHash) : marker.getSymbol();
        switch (markerType) {
            case 0: {
                drawCircle(fillFormat, lineFormat);
                break;
            }
            case 1: {
                drawCircleOutline(lineFormat);
                break;
            }
            case 2: {
                drawSquare(fillFormat, lineFormat);
                break;
            }
            case 3: {
                drawTriangle(lineFormat);
                break;
            }
            case 7: {
                drawDiamond(fillFormat, lineFormat);
                break;
            }
            case 9: {
                drawTriangleDown(fillFormat, lineFormat);
                break;
            }
            case 8: {
                drawStar(lineFormat);
                break;
            }
            case 10: {
                drawSquareOutline(lineFormat);
                break;
            }
            case 5: {
                drawDiamond(fillFormat, lineFormat);
                break;
            }
            case 6: {
                drawCross(lineFormat);
                break;
            }
        }
    }

    /**
     * Joins the left, top, right and bottom midpoints of the bounds into a closed four-sided
     * outline.
     */
    private void drawSquare(NodeListener fill, LineFormat stroke) {
        Path2 path = new Path2();
        connectPoints(path, new FloatPoint[]{new FloatPoint(getX4(), getCenter().getY()), new FloatPoint(getCenter().getX(), getY4()),
                new FloatPoint(getX4() + getWidth2(), getCenter().getY()), new FloatPoint(getCenter().getX(), getY4() + getHeight2())});
        LineRenderer.draw(StrokeFactory.NONE.resolve(), StrokeFactory.NONE.resolve(), getEnclosingGroup().getGraphics(), path, stroke, fill);
    }

    /**
     * Closed triangle from the top centre to the bottom-right and bottom-left corners.
     */
    private void drawTriangleDown(NodeListener fill, LineFormat stroke) {
        Path2 path = new Path2();
        connectPoints(path, new FloatPoint[]{new FloatPoint(getCenter().getX(), getY4()),
                new FloatPoint(getX4() + getWidth2(), getY4() + getHeight2()), new FloatPoint(getX4(), getY4() + getHeight2())});
        LineRenderer.draw(StrokeFactory.NONE.resolve(), StrokeFactory.NONE.resolve(), getEnclosingGroup().getGraphics(), path, stroke, fill);
    }

    /**
     * Fills and strokes the full bounding rectangle.
     */
    private void drawDiamond(NodeListener fill, LineFormat stroke) {
        Path2 path = new Path2();
        path.addRectangle(getBounds().toRect());
        LineRenderer.draw(StrokeFactory.NONE.resolve(), StrokeFactory.NONE.resolve(), getEnclosingGroup().getGraphics(), path, stroke, fill);
    }

    /**
     * Oval inscribed in the bounds.
     */
    private void drawCircle(NodeListener fill, LineFormat stroke) {
        Path2 path = new Path2();
        path.addOval(getBounds().toRect());
        LineRenderer.draw(StrokeFactory.NONE.resolve(), StrokeFactory.NONE.resolve(), getEnclosingGroup().getGraphics(), path, stroke, fill);
    }

    /**
     * Draws the two diagonals of the bounds as separate lines, with no fill.
     */
    private void drawSquareOutline(LineFormat stroke) {
        LineRenderer.draw(new FloatPoint(getX4(), getY4()),
                new FloatPoint(getX4() + getWidth2(), getY4() + getHeight2()), StrokeFactory.NONE.resolve(), stroke, getEnclosingGroup().getGraphics());

        LineRenderer.draw(new FloatPoint(getX4() + getWidth2(), getY4()),
                new FloatPoint(getX4(), getY4() + getHeight2()), StrokeFactory.NONE.resolve(), stroke, getEnclosingGroup().getGraphics());
    }

    /**
     * Vertical and horizontal lines through the centre, each spanning the bounds.
     */
    private void drawCross(LineFormat stroke) {
        LineRenderer.draw(new FloatPoint(getCenter().getX(), getY4()),
                new FloatPoint(getCenter().getX(), getY4() + getHeight2()), StrokeFactory.NONE.resolve(), stroke, getEnclosingGroup().getGraphics());
        LineRenderer.draw(new FloatPoint(getX4(), getCenter().getY()),
                new FloatPoint(getX4() + getWidth2(), getCenter().getY()), StrokeFactory.NONE.resolve(), stroke, getEnclosingGroup().getGraphics());
    }

    /**
     * Single horizontal line across the middle of the bounds.
     */
    private void drawCircleOutline(LineFormat stroke) {
        LineRenderer.draw(new FloatPoint(getX4(), getCenter().getY()),
                new FloatPoint(getX4() + getWidth2(), getCenter().getY()), StrokeFactory.NONE.resolve(), stroke, getEnclosingGroup().getGraphics());
    }

    /**
     * Line from the centre to the right edge, covering only the right half.
     */
    private void drawTriangle(LineFormat stroke) {
        LineRenderer.draw(new FloatPoint(getCenter().getX(), getCenter().getY()),
                new FloatPoint(getX4() + getWidth2(), getCenter().getY()), StrokeFactory.NONE.resolve(), stroke, getEnclosingGroup().getGraphics());
    }

    /**
     * Both diagonals plus a vertical centre line.
     */
    private void drawStar(LineFormat stroke) {
        drawSquareOutline(stroke);
        LineRenderer.draw(new FloatPoint(getCenter().getX(), getY4()),
                new FloatPoint(getCenter().getX(), getY4() + getHeight2()), StrokeFactory.NONE.resolve(), stroke, getEnclosingGroup().getGraphics());
    }

    // Adds the closed polyline through the given points to the path.
    private static void connectPoints(Path2 path, FloatPoint[] points) {
        Check.require(path != null);
        Check.require(points != null);
        FloatPoint current = points[0].copy();
        // The loop closes the shape by letting idx reach points.length and wrapping to points[0],
        // so n points give n segments; an empty array fails earlier at points[0].
        for (int idx = 1; idx < points.length + 1; idx++) {
            FloatPoint next = (idx == points.length ? points[0] : points[idx]).copy();
            path.addLine(current.copy(), next.copy());
            next.copyTo(current);
        }
    }

    // Picks a default marker symbol from the series data hash.
    private static int symbolFromHash(long dataHash) {
        // Whatever the BitOps.digitSum results are, only switch values 2 to 10 change the type.
        // Any other value leaves 4, which isVisible2 treats as hidden.
        long newVal = BitOps.digitSum(dataHash, 10) % 9L;
        newVal = BitOps.digitSum(BitOps.digitSum(newVal, 10), 10) + 2L;
        int markerType = 4;
        switch ((int) BitOps.digitSum(newVal, 10)) {
            case 2:
                markerType = 2;
                break;
            case 3:
                markerType = 7;
                break;
            case 4:
                markerType = 9;
                break;
            case 5:
                markerType = 10;
                break;
            case 6:
                markerType = 8;
                break;
            case 7:
                markerType = 0;
                break;
            case 8:
                markerType = 10;
                break;
            case 9:
                markerType = 3;
                break;
            case 10:
                markerType = 1;
                break;
        }

        return markerType;
    }
}
