/*
 * Turns the figures of a GraphicsPath2 into drawing calls on a GraphicsContext, wrapped in
 * BeginPath and EndPath records, and tracks a bounding box of what it emits. draw walks each
 * figure segment by segment. It picks a drawing call from each segment's runtime type
 * (moveTo/linesTo, bezierTo, arc, ellipse, rectangle or polygon) and merges that segment's
 * rectangle into the shared bounds field. measure instead flattens whole figures and computes
 * fresh bounds without touching that field. The atFigureStart flag makes only the first segment of
 * each figure issue a moveTo. Bounds keep growing across draw calls until end() resets them.
 */
package com.belvovio.comparison.internal.drawing.flatten;

import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.engine.render.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.effects.Transforms;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.graphics.state.CurveConverter;
import com.belvovio.comparison.internal.engine.render.imaging.internal.curves.GeometryConverter;
import com.belvovio.comparison.internal.engine.render.imaging.internal.curves.PointListConverter;
import com.belvovio.comparison.internal.shapegeom.PointFactory;
import com.belvovio.comparison.internal.engine.render.imaging.internal.canvas.GraphicsContext;
import com.belvovio.comparison.internal.engine.render.imaging.internal.matrices.AffineResult;
import com.belvovio.comparison.internal.engine.render.imaging.internal.outline.FigureFlattener;
import com.belvovio.comparison.internal.engine.render.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.engine.render.imaging.format.records.path.commands.EndPath;
import com.belvovio.comparison.internal.engine.render.imaging.format.records.path.commands.BeginPath;
import com.belvovio.comparison.internal.c.a.i.shapes.CurvePath;
import com.belvovio.comparison.internal.c.a.i.shapes.OffsetPath;
import com.belvovio.comparison.internal.c.a.i.shapes.Quadrilateral;
import com.belvovio.comparison.internal.c.a.i.shapes.QuadrilateralSegments;
import com.belvovio.comparison.internal.c.a.i.shapes.TextQuadrilateral;
import com.belvovio.comparison.internal.c.a.i.shapes.BezierPath;
import com.belvovio.comparison.internal.c.a.i.shapes.ClosedShape;
import com.belvovio.comparison.internal.c.a.i.shapes.PolyPath;
import com.belvovio.comparison.internal.c.a.i.shapes.StubPath;
import com.belvovio.comparison.internal.engine.render.imaging.collections.generic.lists.ObjectList;

/**
 * Feeds the segments of a path to a {@link GraphicsContext} and collects the
 * bounds of what it draws.
 */
public class ShapeRenderer {
    /**
     * Target of every call made by draw and measure; fixed at construction.
     */
    private final GraphicsContext canvas;
    /**
     * Running union of the rectangles of every segment drawn since construction or the last end();
     * draw adds to it without resetting it first.
     */
    private final Bounds bounds = new Bounds();
    /**
     * True until the first segment of the current figure has used it through consumeFirst; draw
     * sets it again for each figure.
     */
    private boolean atFigureStart = true;

    public ShapeRenderer(GraphicsContext canvas) {
        this.canvas = canvas;
    }

    /**
     * Clears the figure-start flag and resets the collected bounds.
     */
    public final void end() {
        // Clearing the flag means a helper called after end() without a new figure will not open
        // with a moveTo; draw sets the flag again for each figure, so draw itself is unaffected.
        atFigureStart = false;
        // Overwrites the shared field in place instead of replacing it, so the object stays the
        // same and only its values are reset.
        Bounds.createDefault().copyTo(bounds);
    }

    /**
     * Draws every segment of every figure of {@code path} and copies the collected
     * bounds into {@code output[0]}.
     */
    public final void draw(GraphicsPath2 path, Bounds[] output) {
        GraphicsContext ctx = canvas;
        // Every segment call below sits between this BeginPath record and the EndPath record
        // emitted at the end, so the context receives the whole path as one unit.
        ctx.emit(new BeginPath());
        for (GraphicsPath figure : path.getFigures()) {
            // Marks a new figure so the first segment that calls consumeFirst issues a moveTo.
            // Later segments of the same figure continue from the current point.
            atFigureStart = true;
            for (Segment seg : figure.getItemsArray()) {
                // The checks run in order and the first match wins, so a segment matching more
                // than one type is handled by the earliest branch; text quadrilaterals emit
                // nothing and add no bounds.
                if (TypeCaster.isOfType(seg, TextQuadrilateral.class)) {
                    // skip
                } else if (TypeCaster.isOfType(seg, CurvePath.class)) {
                    CurvePath curve = (CurvePath) seg;
                    // Turns the curve's points into Bezier points using its tension, then wraps
                    // them in a BezierPath so the curve goes through drawPolygon and shares its
                    // figure-start and bounds handling.
                    Curve2[] curvePoints = PointListConverter.toArray(CurveConverter.toBezierPoints(PointFactory.convert(curve.getPoints()), false, curve.getTension()));
                    BezierPath bezier = new BezierPath();
                    bezier.setPoints(curvePoints);
                    bezier.setClosed(curve.isClosed());
                    drawPolygon(bezier, ctx);
                } else if (TypeCaster.isOfType(seg, BezierPath.class)) {
                    drawPolygon((BezierPath) seg, ctx);
                } else if (TypeCaster.isOfType(seg, PolyPath.class)) {
                    PolyPath poly = (PolyPath) seg;
                    Curve2[] curvePoints = poly.getPoints();
                    // On the first segment of a figure the first point becomes the moveTo target,
                    // so that segment needs at least one point or the read of index 0 fails.
                    if (consumeFirst()) {
                        Point2 start = GeometryConverter.toPoint(curvePoints[0]);
                        ctx.moveTo(start.getX(), start.getY());
                    }
                    Point2[] points = GeometryConverter.toPoints(curvePoints, 0);
                    // Bounds come from the converted points, computed before linesTo is called,
                    // and are merged into the shared field after it.
                    Rectangle2 polyBounds = BoundsCalc.fromPoints(points);
                    ctx.linesTo(points, Rectangle2.getEmpty());
                    addBounds(polyBounds);
                } else if (TypeCaster.isOfType(seg, ClosedShape.class)) {
                    ClosedShape arc = (ClosedShape) seg;
                    // The transform is built from the shape's corners; when none results, the
                    // shape is added in the context's current transform with no save/restore pair.
                    Matrix2 matrix = toAffine(arc);
                    if (matrix != null) {
                        // Saving before multiplying keeps the shape's transform local:
                        // restoreState below drops it so later segments are not drawn under it.
                        ctx.saveState();
                        ctx.multiplyTransform(matrix, 1);
                    }
                    Rectangle2 arcBounds = GeometryConverter.toRectangle(arc.getBounds());
                    ctx.getState().update(arc.getOffsetY());
                    ctx.addArc(arcBounds, arc.getOffsetX(), arc.getOffsetY());
                    if (matrix != null) {
                        ctx.restoreState();
                    }
                    // The recorded bounds are the shape's own bounds rectangle, not that rectangle
                    // mapped through the transform applied to the context.
                    addBounds(arcBounds);
                } else if (TypeCaster.isOfType(seg, OffsetPath.class)) {
                    OffsetPath offset = (OffsetPath) seg;
                    // Unlike the arc branch, the rectangle is read before the transform is pushed;
                    // both read only the shape, so the order does not change the result.
                    Rectangle2 offsetBounds = GeometryConverter.toRectangle(offset.getBounds());
                    Matrix2 matrix = toAffine(offset);
                    if (matrix != null) {
                        ctx.saveState();
                        ctx.multiplyTransform(matrix, 1);
                    }
                    // The context state is updated with the Y offset before the ellipse is added,
                    // inside the save/restore pair when a transform is present.
                    ctx.getState().update(offset.getOffsetY());
                    ctx.addEllipse(offsetBounds, offset.getOffsetX(), offset.getOffsetY());
                    if (matrix != null) {
                        ctx.restoreState();
                    }
                    addBounds(offsetBounds);
                } else if (TypeCaster.isOfType(seg, StubPath.class)) {
                    StubPath stub = (StubPath) seg;
                    Matrix2 matrix = toAffine(stub);
                    if (matrix != null) {
                        ctx.saveState();
                        ctx.multiplyTransform(matrix, 1);
                    }
                    Rectangle2 stubBounds = GeometryConverter.toRectangle(stub.getBounds());
                    // The rectangle call takes no offsets and no state update, unlike the arc and
                    // ellipse branches.
                    ctx.addRectangle(stubBounds);
                    if (matrix != null) {
                        ctx.restoreState();
                    }
                    addBounds(stubBounds);
                } else if (TypeCaster.isOfType(seg, QuadrilateralSegments.class)) {
                    QuadrilateralSegments quad = (QuadrilateralSegments) seg;
                    // Corners go in the order top-left, top-right, bottom-right, bottom-left, so
                    // the polygon traces the outline around its perimeter instead of crossing
                    // itself.
                    Point2[] points = {
                            new Point2(TypeCaster.toFloat(quad.getTopLeft().getX()), TypeCaster.toFloat(quad.getTopLeft().getY())),
                            new Point2(TypeCaster.toFloat(quad.getTopRight().getX()), TypeCaster.toFloat(quad.getTopRight().getY())),
                            new Point2(TypeCaster.toFloat(quad.getBottomRight().getX()), TypeCaster.toFloat(quad.getBottomRight().getY())),
                            new Point2(TypeCaster.toFloat(quad.getBottomLeft().getX()), TypeCaster.toFloat(quad.getBottomLeft().getY()))
                    };
                    // The bounds passed to addPolygon and merged into the shared field come from
                    // the quad's own bounds, not from the four corner points.
                    Rectangle2 quadBounds = Rectangle2.from(quad.getBounds());
                    ctx.addPolygon(points, quadBounds);
                    addBounds(quadBounds);
                } else {
                    // Any segment type not listed above ends the whole draw with ArgumentException
                    // carrying the segment's text, or null when the segment is null; calls already
                    // emitted stay on the context.
                    throw new ArgumentException(seg != null ? seg.toString() : null);
                }
            }
            if (figure.isClosed()) {
                // Closing happens once per figure after all its segments, so a closed figure's
                // last point joins back to its moveTo point.
                ctx.closeFigure();
            }
        }
        ctx.emit(new EndPath());
        // Copies into the object already held in output[0] rather than replacing the slot, so the
        // caller must supply an instance there; measure by contrast stores a new object.
        bounds.copyTo(output[0]);
    }

    /**
     * Adds each figure of {@code path} in flattened form, closed figures as polygons
     * and open ones as polylines, and stores the resulting bounds in {@code output[0]}.
     * The stored bounds are the union of the flattened outlines of all figures.
     */
    public final void measure(GraphicsPath2 path, Bounds[] output) {
        GraphicsContext ctx = canvas;
        ctx.emit(new BeginPath());
        // Collects every flattened outline so the combined bounds can be computed after all
        // figures are added.
        ObjectList<Point2[]> measureOutlines = new ObjectList<Point2[]>();
        for (GraphicsPath figure : path.getFigures()) {
            // Both branches flatten the figure the same way; closed figures go to addPolygon with
            // their point bounds, open ones to addPolyline with empty bounds.
            if (figure.isClosed()) {
                Point2[] points = FigureFlattener.flatten(figure);
                Rectangle2 quadBounds = BoundsCalc.fromPoints(points);
                ctx.addPolygon(points, quadBounds);
                measureOutlines.add(points);
            } else {
                Point2[] flat = FigureFlattener.flatten(figure);
                ctx.addPolyline(flat, Rectangle2.getEmpty());
                measureOutlines.add(flat);
            }
        }
        Rectangle2 result;
        if (measureOutlines != null && measureOutlines.size() != 0) {
            // The union starts as a zero-size box at the first point of the first outline, so an
            // empty first outline fails here. For example, outlines spanning x 2..5 and x 10..12
            // grow it to span x 2..12.
            Point2 first = measureOutlines.get_Item(0)[0];
            result = new Rectangle2(first.getX(), first.getY(), 0, 0);
            for (Point2[] outline : measureOutlines) {
                result = Rectangle2.union(result, BoundsCalc.fromPoints(outline));
            }
        } else {
            result = Rectangle2.getEmpty();
        }
        // Unlike draw, measure neither reads nor updates the shared bounds field or the
        // figure-start flag, so the two can be called in any order.
        output[0] = Bounds.fromRectangle(result);
        if (!measureOutlines.isEmpty()) {
            Point2[][] outlines = measureOutlines.toArray(new Point2[0][]);
            // After the per-figure calls, all outlines are passed once more as one group together
            // with the combined bounds.
            ctx.addPolygons(outlines, result);
        }
        ctx.emit(new EndPath());
    }

    // Same drawing pass as draw(), on the given context and without copying the bounds out.
    private void drawFigures(GraphicsPath2 path, GraphicsContext ctx) {
        // Segments merge into the shared bounds field, where they stay for a later draw or until
        // end() resets them.
        ctx.emit(new BeginPath());
        for (GraphicsPath figure : path.getFigures()) {
            atFigureStart = true;
            for (Segment seg : figure.getItemsArray()) {
                if (TypeCaster.isOfType(seg, TextQuadrilateral.class)) {
                    // skip
                } else if (TypeCaster.isOfType(seg, CurvePath.class)) {
                    CurvePath curve = (CurvePath) seg;
                    Curve2[] curvePoints = PointListConverter.toArray(CurveConverter.toBezierPoints(PointFactory.convert(curve.getPoints()), false, curve.getTension()));
                    BezierPath bezier = new BezierPath();
                    bezier.setPoints(curvePoints);
                    bezier.setClosed(curve.isClosed());
                    drawPolygon(bezier, ctx);
                } else if (TypeCaster.isOfType(seg, BezierPath.class)) {
                    drawPolygon((BezierPath) seg, ctx);
                } else if (TypeCaster.isOfType(seg, PolyPath.class)) {
                    PolyPath poly = (PolyPath) seg;
                    Curve2[] curvePoints = poly.getPoints();
                    if (consumeFirst()) {
                        Point2 start = GeometryConverter.toPoint(curvePoints[0]);
                        ctx.moveTo(start.getX(), start.getY());
                    }
                    Point2[] points = GeometryConverter.toPoints(curvePoints, 0);
                    Rectangle2 polyBounds = BoundsCalc.fromPoints(points);
                    ctx.linesTo(points, Rectangle2.getEmpty());
                    addBounds(polyBounds);
                } else if (TypeCaster.isOfType(seg, ClosedShape.class)) {
                    ClosedShape arc = (ClosedShape) seg;
                    Matrix2 matrix = toAffine(arc);
                    if (matrix != null) {
                        ctx.saveState();
                        ctx.multiplyTransform(matrix, 1);
                    }
                    Rectangle2 arcBounds = GeometryConverter.toRectangle(arc.getBounds());
                    ctx.getState().update(arc.getOffsetY());
                    ctx.addArc(arcBounds, arc.getOffsetX(), arc.getOffsetY());
                    if (matrix != null) {
                        ctx.restoreState();
                    }
                    addBounds(arcBounds);
                } else if (TypeCaster.isOfType(seg, OffsetPath.class)) {
                    OffsetPath offset = (OffsetPath) seg;
                    Rectangle2 offsetBounds = GeometryConverter.toRectangle(offset.getBounds());
                    Matrix2 matrix = toAffine(offset);
                    if (matrix != null) {
                        ctx.saveState();
                        ctx.multiplyTransform(matrix, 1);
                    }
                    ctx.getState().update(offset.getOffsetY());
                    ctx.addEllipse(offsetBounds, offset.getOffsetX(), offset.getOffsetY());
                    if (matrix != null) {
                        ctx.restoreState();
                    }
                    addBounds(offsetBounds);
                } else if (TypeCaster.isOfType(seg, StubPath.class)) {
                    StubPath stub = (StubPath) seg;
                    Matrix2 matrix = toAffine(stub);
                    if (matrix != null) {
                        ctx.saveState();
                        ctx.multiplyTransform(matrix, 1);
                    }
                    Rectangle2 stubBounds = GeometryConverter.toRectangle(stub.getBounds());
                    ctx.addRectangle(stubBounds);
                    if (matrix != null) {
                        ctx.restoreState();
                    }
                    addBounds(stubBounds);
                } else if (TypeCaster.isOfType(seg, QuadrilateralSegments.class)) {
                    QuadrilateralSegments quad = (QuadrilateralSegments) seg;
                    Point2[] points = {
                            new Point2(TypeCaster.toFloat(quad.getTopLeft().getX()), TypeCaster.toFloat(quad.getTopLeft().getY())),
                            new Point2(TypeCaster.toFloat(quad.getTopRight().getX()), TypeCaster.toFloat(quad.getTopRight().getY())),
                            new Point2(TypeCaster.toFloat(quad.getBottomRight().getX()), TypeCaster.toFloat(quad.getBottomRight().getY())),
                            new Point2(TypeCaster.toFloat(quad.getBottomLeft().getX()), TypeCaster.toFloat(quad.getBottomLeft().getY()))
                    };
                    Rectangle2 quadBounds = Rectangle2.from(quad.getBounds());
                    ctx.addPolygon(points, quadBounds);
                    addBounds(quadBounds);
                } else {
                    throw new ArgumentException(seg != null ? seg.toString() : null);
                }
            }
            if (figure.isClosed()) {
                ctx.closeFigure();
            }
        }
        ctx.emit(new EndPath());
    }

    /**
     * Draws a single segment according to its kind and adds its bounds.
     */
    private void drawSegment(Segment seg, GraphicsContext ctx) {
        // This method does not touch atFigureStart, so the caller decides whether the segment
        // opens a figure by setting the flag before calling it.
        if (TypeCaster.isOfType(seg, TextQuadrilateral.class)) {
            // skip
        } else if (TypeCaster.isOfType(seg, CurvePath.class)) {
            CurvePath curve = (CurvePath) seg;
            Curve2[] curvePoints = PointListConverter.toArray(CurveConverter.toBezierPoints(PointFactory.convert(curve.getPoints()), false, curve.getTension()));
            BezierPath bezier = new BezierPath();
            bezier.setPoints(curvePoints);
            bezier.setClosed(curve.isClosed());
            drawPolygon(bezier, ctx);
        } else if (TypeCaster.isOfType(seg, BezierPath.class)) {
            drawPolygon((BezierPath) seg, ctx);
        } else if (TypeCaster.isOfType(seg, PolyPath.class)) {
            PolyPath poly = (PolyPath) seg;
            Curve2[] curvePoints = poly.getPoints();
            if (consumeFirst()) {
                Point2 start = GeometryConverter.toPoint(curvePoints[0]);
                ctx.moveTo(start.getX(), start.getY());
            }
            Point2[] points = GeometryConverter.toPoints(curvePoints, 0);
            Rectangle2 polyBounds = BoundsCalc.fromPoints(points);
            ctx.linesTo(points, Rectangle2.getEmpty());
            addBounds(polyBounds);
        } else if (TypeCaster.isOfType(seg, ClosedShape.class)) {
            ClosedShape arc = (ClosedShape) seg;
            Matrix2 matrix = toAffine(arc);
            if (matrix != null) {
                ctx.saveState();
                ctx.multiplyTransform(matrix, 1);
            }
            Rectangle2 arcBounds = GeometryConverter.toRectangle(arc.getBounds());
            ctx.getState().update(arc.getOffsetY());
            ctx.addArc(arcBounds, arc.getOffsetX(), arc.getOffsetY());
            if (matrix != null) {
                ctx.restoreState();
            }
            addBounds(arcBounds);
        } else if (TypeCaster.isOfType(seg, OffsetPath.class)) {
            OffsetPath offset = (OffsetPath) seg;
            Rectangle2 offsetBounds = GeometryConverter.toRectangle(offset.getBounds());
            Matrix2 matrix = toAffine(offset);
            if (matrix != null) {
                ctx.saveState();
                ctx.multiplyTransform(matrix, 1);
            }
            ctx.getState().update(offset.getOffsetY());
            ctx.addEllipse(offsetBounds, offset.getOffsetX(), offset.getOffsetY());
            if (matrix != null) {
                ctx.restoreState();
            }
            addBounds(offsetBounds);
        } else if (TypeCaster.isOfType(seg, StubPath.class)) {
            StubPath stub = (StubPath) seg;
            Matrix2 matrix = toAffine(stub);
            if (matrix != null) {
                ctx.saveState();
                ctx.multiplyTransform(matrix, 1);
            }
            Rectangle2 stubBounds = GeometryConverter.toRectangle(stub.getBounds());
            ctx.addRectangle(stubBounds);
            if (matrix != null) {
                ctx.restoreState();
            }
            addBounds(stubBounds);
        } else if (TypeCaster.isOfType(seg, QuadrilateralSegments.class)) {
            QuadrilateralSegments quad = (QuadrilateralSegments) seg;
            Point2[] points = {
                    new Point2(TypeCaster.toFloat(quad.getTopLeft().getX()), TypeCaster.toFloat(quad.getTopLeft().getY())),
                    new Point2(TypeCaster.toFloat(quad.getTopRight().getX()), TypeCaster.toFloat(quad.getTopRight().getY())),
                    new Point2(TypeCaster.toFloat(quad.getBottomRight().getX()), TypeCaster.toFloat(quad.getBottomRight().getY())),
                    new Point2(TypeCaster.toFloat(quad.getBottomLeft().getX()), TypeCaster.toFloat(quad.getBottomLeft().getY()))
            };
            Rectangle2 quadBounds = Rectangle2.from(quad.getBounds());
            ctx.addPolygon(points, quadBounds);
            addBounds(quadBounds);
        } else {
            throw new ArgumentException(seg != null ? seg.toString() : null);
        }
    }

    /**
     * Draws one polyline segment the same way the PolyPath branch of draw does: moveTo only at a
     * figure start, then linesTo through all converted points.
     */
    private void drawPolyline(PolyPath poly, GraphicsContext ctx) {
        Curve2[] curvePoints = poly.getPoints();
        if (consumeFirst()) {
            Point2 start = GeometryConverter.toPoint(curvePoints[0]);
            ctx.moveTo(start.getX(), start.getY());
        }
        Point2[] points = GeometryConverter.toPoints(curvePoints, 0);
        Rectangle2 polyBounds = BoundsCalc.fromPoints(points);
        ctx.linesTo(points, Rectangle2.getEmpty());
        addBounds(polyBounds);
    }

    /**
     * Converts a tension curve to Bezier points and draws them through drawPolygon, like the
     * CurvePath branch of draw.
     */
    private void drawCurve(CurvePath curve, GraphicsContext ctx) {
        Curve2[] curvePoints = PointListConverter.toArray(CurveConverter.toBezierPoints(PointFactory.convert(curve.getPoints()), false, curve.getTension()));
        BezierPath bezier = new BezierPath();
        bezier.setPoints(curvePoints);
        bezier.setClosed(curve.isClosed());
        drawPolygon(bezier, ctx);
    }

    /**
     * Draws a Bezier segment as one bezierTo call and merges the bounds of the converted points
     * into the shared field.
     */
    private void drawPolygon(BezierPath p, GraphicsContext ctx) {
        Curve2[] curvePoints = p.getPoints();
        if (consumeFirst()) {
            Point2 start = GeometryConverter.toPoint(curvePoints[0]);
            ctx.moveTo(start.getX(), start.getY());
        }
        // Points are converted with 1 as the second argument, where the polyline path uses 0; the
        // bounds below are taken from whatever this conversion returns.
        Point2[] points = GeometryConverter.toPoints(curvePoints, 1);
        Rectangle2 polyBounds = BoundsCalc.fromPoints(points);
        ctx.bezierTo(points);
        addBounds(polyBounds);
    }

    /**
     * Draws a ClosedShape as an arc with its offsets, under its own corner transform when one
     * exists, and records its untransformed bounds.
     */
    private void drawArc(ClosedShape arc, GraphicsContext ctx) {
        Matrix2 matrix = toAffine(arc);
        if (matrix != null) {
            ctx.saveState();
            ctx.multiplyTransform(matrix, 1);
        }
        Rectangle2 arcBounds = GeometryConverter.toRectangle(arc.getBounds());
        ctx.getState().update(arc.getOffsetY());
        ctx.addArc(arcBounds, arc.getOffsetX(), arc.getOffsetY());
        if (matrix != null) {
            ctx.restoreState();
        }
        addBounds(arcBounds);
    }

    /**
     * Draws an OffsetPath as an ellipse with its offsets, under its own corner transform when one
     * exists, and records its untransformed bounds.
     */
    private void drawEllipse(OffsetPath offset, GraphicsContext ctx) {
        Rectangle2 offsetBounds = GeometryConverter.toRectangle(offset.getBounds());
        Matrix2 matrix = toAffine(offset);
        if (matrix != null) {
            ctx.saveState();
            ctx.multiplyTransform(matrix, 1);
        }
        ctx.getState().update(offset.getOffsetY());
        ctx.addEllipse(offsetBounds, offset.getOffsetX(), offset.getOffsetY());
        if (matrix != null) {
            ctx.restoreState();
        }
        addBounds(offsetBounds);
    }

    /**
     * Draws a StubPath as a rectangle under its own corner transform when one exists, and records
     * its untransformed bounds.
     */
    private void drawRectangle(StubPath stub, GraphicsContext ctx) {
        Matrix2 matrix = toAffine(stub);
        if (matrix != null) {
            ctx.saveState();
            ctx.multiplyTransform(matrix, 1);
        }
        Rectangle2 stubBounds = GeometryConverter.toRectangle(stub.getBounds());
        ctx.addRectangle(stubBounds);
        if (matrix != null) {
            ctx.restoreState();
        }
        addBounds(stubBounds);
    }

    /**
     * Draws a QuadrilateralSegments as a four-point polygon and records the quad's own bounds.
     */
    private void drawQuad(QuadrilateralSegments quad, GraphicsContext ctx) {
        Point2[] points = {
                new Point2(TypeCaster.toFloat(quad.getTopLeft().getX()), TypeCaster.toFloat(quad.getTopLeft().getY())),
                new Point2(TypeCaster.toFloat(quad.getTopRight().getX()), TypeCaster.toFloat(quad.getTopRight().getY())),
                new Point2(TypeCaster.toFloat(quad.getBottomRight().getX()), TypeCaster.toFloat(quad.getBottomRight().getY())),
                new Point2(TypeCaster.toFloat(quad.getBottomLeft().getX()), TypeCaster.toFloat(quad.getBottomLeft().getY()))
        };
        Rectangle2 quadBounds = Rectangle2.from(quad.getBounds());
        ctx.addPolygon(points, quadBounds);
        addBounds(quadBounds);
    }

    // Returns true only for the first call after a figure starts.
    private boolean consumeFirst() {
        // Reading then clearing means a figure gets exactly one moveTo: if a figure starts with a
        // polyline then a Bezier, the polyline returns true here and the Bezier false.
        boolean result = atFigureStart;
        if (atFigureStart) {
            atFigureStart = false;
        }
        return result;
    }

    private void addBounds(Rectangle2 rect) {
        // The first rectangle after a reset is copied as is, so an empty starting value never
        // takes part in a union. Later rectangles widen it: a box spanning 0..10 on both axes,
        // then one spanning x 5..20 and y 5..8, gives x 0..20 and y 0..10.
        if (bounds.isEmpty()) {
            Bounds.fromRectangle(rect).copyTo(bounds);
        } else {
            Bounds.union(bounds, Bounds.fromRectangle(rect)).copyTo(bounds);
        }
    }

    // Builds the shape's transform from three of its corners; null when none results.
    private static Matrix2 toAffine(Quadrilateral shape) {
        // Three corners fix an affine map, so the bottom-right corner is not consulted; the arc,
        // ellipse and rectangle branches all get their transform here.
        AffineResult ar = Transforms.fromCorners(shape.getTopLeft(), shape.getTopRight(), shape.getBottomLeft());
        if (!ar.isEmpty()) {
            float[] m = ar.getElements();
            // The six elements of the result go into the matrix in the order they are returned.
            return new Matrix2(m[0], m[1], m[2], m[3], m[4], m[5]);
        }
        return null;
    }
}
