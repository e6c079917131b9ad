/*
 * Holds the geometry shared by path gradient brushes: either a point array or a GraphicsPath, plus
 * a center point and focus scales. The point-array constructor checks for at least two points,
 * stores the copy returned by clonePoints, and seeds the center with the mean of those points. The
 * GraphicsPath constructor only rejects null, so pathPoints stays null and the center keeps its
 * default value. The center and focus setters call CloneTo into final fields instead of replacing
 * those fields.
 */
package com.belvovio.comparison.internal.c.a.i.brushes;

import com.belvovio.comparison.internal.c.a.i.GraphicsPath;
import com.belvovio.comparison.internal.c.a.i.PointF;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.aK.a;
import com.belvovio.comparison.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute()
public abstract class PathGradientBrushBase extends TransformBrush {
    private PointF[] pathPoints;
    private GraphicsPath graphicsPath;

    protected PathGradientBrushBase(PointF[] pathPoints) {
        validatePoints(pathPoints);

        this.pathPoints = clonePoints(pathPoints);
        // Runs only after validation has passed, so computeCenter always sees at least two points.
        computeCenter(this.pathPoints).CloneTo(centerPoint);
    }

    protected PathGradientBrushBase(GraphicsPath graphicsPath) {
        if (graphicsPath == null)
            throw new ArgumentNullException("Gradient path can not be null");

        // No center is computed on this path, so centerPoint keeps the value from new PointF() and
        // getPathPoints returns null.
        this.graphicsPath = graphicsPath;
    }

    public PointF[] getPathPoints() {
        return pathPoints;
    }

    public GraphicsPath getGraphicsPath() {
        return graphicsPath;
    }

    /**
     * Gets or sets the center point of the path gradient.
     */
    public PointF getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(PointF value) {
        value.CloneTo(centerPoint);
    }

    private final PointF centerPoint = new PointF();

    /**
     * Gets or sets the x scale factor and the y scale factor for focus of the gradient.
     */
    public PointF getFocusScales() {
        return focusScales;
    }

    public void setFocusScales(PointF value) {
        value.CloneTo(focusScales);
    }

    private final PointF focusScales = new PointF();

    private static PointF[] clonePoints(PointF[] points) {
        return a.a(points);
    }

    private static void validatePoints(PointF[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        // A single point is rejected as well as an empty array.
        if (points.length < 2)
            throw new ArgumentException("The points array should contain at least 2 points.");
    }

    /**
     * Gets algebraic centroid of the points.
     *
     * @return A <see cref="PointF"/> struct.
     */
    private static PointF computeCenter(PointF[] pathPoints) {
        // pathPoints.Length >= 2
        double x = 0;
        double y = 0;
        // Each coordinate is scaled by 1/n before it is added; for example, (0,0), (2,0), (2,2)
        // and (0,2) give invLen 0.25 and a center of (1,1), summed in double and narrowed to float
        // at the end.
        double invLen = 1d / pathPoints.length;

        for (PointF point : pathPoints) {
            x += invLen * point.getX();
            y += invLen * point.getY();
        }

        return new PointF((float) x, (float) y);
    }

}
