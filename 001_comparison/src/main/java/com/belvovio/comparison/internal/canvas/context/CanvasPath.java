package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.engine.core.html.common.bitmap.MatrixConverter;
import com.belvovio.comparison.internal.expr.parsers.ElementListParser;
import com.belvovio.comparison.internal.engine.core.html.common.paths.PathCurves;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.Disposable;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.drawing2d.WriteContext2;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSExposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSFunction;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSOptional;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSType;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsPath;

/**
 * Represents a path that consist of one or more subpaths that can be made of lines, arcs, Bezier curves.
 */
@JSType
@JSExposed
public class CanvasPath extends EventDispatcher implements PathTarget, Disposable {
    /**
     * Every drawing method below appends to this GraphicsPath. The copy constructor deep-clones
     * it, so copies never share it.
     */
    private GraphicsPath path = new GraphicsPath();

    @JSFunction
    public CanvasPath() {
    }

    /**
     * Creates a new CanvasPath object. An (optional) CanvasPath
     * object that is an exact copy of an existing path.
     *
     * @param path
     */
    @JSFunction
    public CanvasPath(CanvasPath path) {
        // Deep clone, so later edits to either path leave the other unchanged.
        this.path = (GraphicsPath) path.path.deepClone();
    }

    /**
     * Creates a new CanvasPath object. If a string containing path data is passed,
     * the new path is initialized with the path parsed from the string.
     *
     * @param path
     */
    @JSFunction
    public CanvasPath(String path) {
        // The parsed elements are replayed through CanvasPathAdapter, so each one becomes a
        // moveTo, lineTo, bezierCurveTo or closePath call on this path.
        ElementListParser elementListParser = new ElementListParser();
        ShapeCollection2 shapeCollection = new ShapeCollection2((ItemCollection) elementListParser.parseElements(null, path));
        new CanvasPathAdapter(this).startPath(shapeCollection);
    }

    public WriteContext2 getCurrentSubpath() {
        // Returns a deep clone of the builder, so changes to the result do not reach this path.
        WriteContext2 result = (WriteContext2) path.getBuilder().deepClone();
        return result;
    }

    /**
     * The appendPath() method of the CanvasPath interface adds a
     * path to the current path. Accepts an optional matrix argument to apply a
     * transform to the new path before adding it to the current path.
     *
     * @param path
     */
    @JSExposed
    public void appendPath(CanvasPath path, @JSOptional Matrix2 matrix) {
        // An empty source adds nothing. Returning here also keeps getLastPoint from being read on
        // an empty path.
        if (path.path.isEmpty()) {
            return;
        }
        // The clone takes the transform, so the source path is left untouched.
        WriteContext2 subPath = (WriteContext2) path.path.getBuilder().deepClone();
        if (matrix != null) {
            subPath.setTransform(MatrixConverter.convert(matrix.matrix));
        }
        // The last point is read after the transform is set on the clone. After the append, the
        // pen moves there so the next segment continues from the end of the appended path.
        PointF old = subPath.getLastPoint().copy();
        this.path.getBuilder().append(subPath, false);
        this.path.moveTo(old.copy());
    }

    public void closePath() {
        path.closePath();
    }

    /**
     * Starts a new path by moving the pen to the position (x, y)
     * without creating a line.
     *
     * @param x
     * @param y
     */
    public void moveTo(double x, double y) {
        // Coordinates are narrowed from double to float here and in every method below, so
        // precision beyond float is lost.
        path.moveTo(new PointF((float) x, (float) y));
    }

    /**
     * Adds a line to the path from the current position to the
     * position specified by (x, y).
     *
     * @param x
     * @param y
     */
    public void lineTo(double x, double y) {
        path.lineTo(new PointF((float) x, (float) y));
    }

    /**
     * Adds a quadratic Bezier curve to the path. Requires two
     * points: the first one is a control point and the second one is the end
     * point. The starting point is the last point in the current path, which can
     * be changed using CanvasPath.moveTo() before creating the
     * quadratic Bezier curve.
     *
     * @param cpx
     * @param cpy
     * @param x
     * @param y
     */
    public void quadraticCurveTo(double cpx, double cpy, double x, double y) {
        PointF cp = new PointF((float) cpx, (float) cpy);
        PointF end = new PointF((float) x, (float) y);
        // The quadratic curve is turned into a cubic one that starts at the current last point, so
        // a current point must exist. Only curve[0] and curve[1] are used, as the two control
        // points.
        PointF[] curve = PathCurves.quadraticToCubic(path.getLastPoint().copy(), cp.copy(), end.copy());
        path.curveTo(curve[0].copy(), curve[1].copy(), end.copy());
    }

    /**
     * Adds a cubic Bezier curve to the current path. It requires
     * three points: the first two are control points and the third one is the end
     * point. The starting point is the last point in the current path, which can
     * be changed using CanvasPath.moveTo() before creating the Bezier
     * curve.
     *
     * @param cp1x
     * @param cp1y
     * @param cp2x
     * @param cp2y
     * @param x
     * @param y
     */
    public void bezierCurveTo(double cp1x, double cp1y, double cp2x, double cp2y, double x, double y) {
        path.curveTo(new PointF((float) cp1x, (float) cp1y), new PointF((float) cp2x, (float) cp2y), new PointF((float) x, (float) y));
    }

    /**
     * Tangent arc: two points and a radius are passed straight through. No current point is read
     * here.
     */
    public void arcTo(double x1, double y1, double x2, double y2, double radius) {
        path.arcToTangent((float) x1, (float) y1, (float) x2, (float) y2, (float) radius);
    }

    /**
     * Creates a path for a rectangle at position (x, y) with a
     * size that is determined by width and height.
     *
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void rect(double x, double y, double w, double h) {
        path.appendPath(new LayoutBounds((float) x, (float) y, (float) w, (float) h));
    }

    /**
     * Adds an arc to the path which is centered at (x, y) position with radius r
     * starting at startAngle and ending at endAngle.
     *
     * @param x
     * @param y
     * @param radius
     * @param startAngle
     * @param endAngle
     */
    public void arc(double x, double y, double radius, double startAngle, double endAngle) {
        // Without a direction argument, the arc is drawn clockwise (false).
        path.arcTo((float) x, (float) y, (float) radius, (float) startAngle, (float) endAngle, false);
    }

    public void arc(double x, double y, double radius, double startAngle, double endAngle, @JSOptional boolean counterclockwise) {
        path.arcTo((float) x, (float) y, (float) radius, (float) startAngle, (float) endAngle, counterclockwise);
    }

    /**
     * Adds an elliptical arc to the path which is centered at (x, y) position
     * with the radii radiusX and radiusY starting at startAngle and ending at
     * endAngle going in the given direction by anticlockwise (defaulting to
     * clockwise).
     *
     * @param x
     * @param y
     * @param radiusX
     * @param radiusY
     * @param rotation
     * @param startAngle
     * @param endAngle
     *
     */
    public void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle) {
        // Without a direction argument, anticlockwise defaults to false.
        path.addArc((float) x, (float) y, (float) radiusX, (float) radiusY, (float) rotation, (float) startAngle, (float) endAngle, false);
    }

    public void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle, boolean anticlockwise) {
        path.addArc((float) x, (float) y, (float) radiusX, (float) radiusY, (float) rotation, (float) startAngle, (float) endAngle, anticlockwise);
    }

    /**
     * Does nothing. The path stays usable after dispose.
     */
    @Override
    public void dispose() {
    }
}
