package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.core.graphics.imaging.GeometrySection;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.core.graphics.imaging.ShapeSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.i.segments.LineSegment;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Marker;
import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;

import java.util.Arrays;

/**
 * Represents a set of lines (may be closed).
 */
@Marker
public class PolyPath extends Segment implements GeometrySection {

    private final ObjectList<Curve2> points = new ObjectList<>();
    private boolean closed;

    /**
     * Creates new PolyPath with no path data
     */
    public PolyPath() {
        super();
    }

    /**
     * Creates new PolyPath for given array of points.
     *
     * @param points points to draw.
     */
    public PolyPath(Curve2[] points) {
        this(points, false);
    }

    /**
     * Initializes a new instance of the {@link PolyPath} class.
     *
     * @param points points to draw.
     * @param closed whether the path is closed.
     */
    public PolyPath(Curve2[] points, boolean closed) {
        super();
        // The constructor rejects null, whereas setPoints(null) just leaves the path empty.
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        this.points.addRange(points);
        this.closed = closed;
    }

    /**
     * Gets the polypath key points
     *
     * @return the points
     */
    public Curve2[] getPoints() {
        return points.toArray(new Curve2[0]);
    }

    /**
     * Sets the polypath key points
     *
     * @param points The new polygon points
     */
    public void setPoints(Curve2[] points) {
        // Replaces all points. A null argument clears the path.
        this.points.clear();
        if (points != null) {
            this.points.addRange(points);
        }
    }

    /**
     * Gets a value indicating wheter polypath is closed.
     *
     * @return true if poly path is closed otherwise, false.
     */
    @Override
    public boolean isClosed() {
        return closed;
    }

    /**
     * Sets a value indicating wheter polypath is closed.
     *
     * @param closed set true to close poly path otherwise, false.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public Bounds getBounds() {
        return BoundsCalc.boundsOf(points.toArray(new Curve2[0]));
    }

    @Override
    public ShapeSegment[] getSegments() {
        ShapeSegment[] result;
        int length = points.size();
        if (length > 1) {
            // The closing segment is added only when closed and the ends differ. For example, 3
            // distinct points give 3 segments when closed and 2 when open.
            if (closed && Curve2.notEquals(points.get_Item(0),
                    points.get_Item(length - 1))) {
                result = new ShapeSegment[length];
                result[length - 1] = new LineSegment(
                        points.get_Item(length - 1), points.get_Item(0));

            } else {
                result = new ShapeSegment[length - 1];
            }
            for (int i = 1; i < length; i++) {
                result[i - 1] = new LineSegment(points.get_Item(i - 1),
                        points.get_Item(i));
            }
        } else {
            // Zero or one point gives no segments.
            result = new ShapeSegment[0];
        }
        return result;
    }

    @Override
    public boolean hasSegments() {
        return (points.size() > 1);
    }

    @Override
    public Curve2 getStart() {
        // Expects at least one point.
        return points.get_Item(0);

    }

    @Override
    public Curve2 getEnd() {
        return points.get_Item(points.size() - 1);
    }

    @Override
    public void transform(Matrix2 transform) {
        if (transform == null) {
            throw new ArgumentNullException("transform");
        }
        // Transforms a copy of the points, then writes each result back into the list in place.
        Curve2[] pts = this.points.toArray(new Curve2[0]);
        transform.transformPoints(pts);
        for (int i = 0; i < pts.length; i++) {
            points.set_Item(i, pts[i]);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the closed flag and the points; subclasses add their own fields on top of
        // this.
        if (!(obj instanceof PolyPath)) {
            return false;
        }

        PolyPath that = (PolyPath) obj;

        return closed == that.closed &&
                Arrays.equals(getPoints(), that.getPoints());

    }

    @Override
    public int hashCode() {
        // Starts from a fixed seed and folds in the points and then the closed flag, the same
        // fields equals compares.
        return (13 * 397 ^ points.hashCode()) * 397 ^ ByteStringConverter.toHashCode(closed);
    }

}
