/*
 * Builds a path of line and Bezier segments from the point and type arrays of a PathData and keeps
 * the sum of their lengths. The path then answers "where is the point at this fraction of the
 * total length" through pointAt and sliceAt. Both go through findSegment, which turns a fraction
 * into one segment plus a local factor on it. copy and scale build new instances through the
 * private constructor, which takes the segment list and length as given.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.core.render.fonts.system.runtime.ArgumentValueException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.core.render.fonts.util.collections.ItemList;

import java.util.Iterator;

/**
 * Describes a path of the shape, including individual
 * segments and complete length.
 */
class ShapePath implements Visitable {
    private double length;
    private ItemList<PathSegment> segments;

    public double getLength() {
        return length;
    }

    public ShapePath(PathData source) {
        segments = new ItemList<PathSegment>();

        FloatPoint[] points = source.getPoints();
        int[] types = source.getTypes();

        // A path needs at least two entries; a single start point or an empty array throws, so
        // every built path holds at least one segment.
        if (types.length > 1) {
            RunProperties prev = toPoint(points[0].copy()).copy();

            for (int idx = 1; idx < types.length; idx++) {
                PathSegment segment;

                // When both low bits of a type are set, the entry starts a Bezier that reads
                // points idx, idx+1 and idx+2, so two more points must follow.
                if ((types[idx] & 0x03) == 0x03) { // Bezier point
                    segment = new BezierSegment(
                            prev.copy(),
                            toPoint(points[idx].copy()).copy(),
                            toPoint(points[idx + 1].copy()).copy(),
                            toPoint(points[idx + 2].copy()).copy());
                    // This skips the two extra Bezier points; the loop increment then moves to the
                    // entry after the curve's end point.
                    idx += 2;
                } else {
                    segment = new LineSegment(prev.copy(), toPoint(points[idx].copy()).copy());
                }

                segments.addItem(segment);
                length += segment.getLength();

                if (idx < types.length) {
                    // The end point of the segment just added becomes the start of the next one,
                    // so consecutive segments join.
                    toPoint(points[idx].copy()).copyTo(prev);
                }
            }

            segments.trimExcess();
        } else {
            throw new ArgumentValueException("Path is empty", "path");
        }
    }

    /**
     * Each segment is copied on its own and the stored length is reused rather than recomputed.
     */
    public ShapePath copy() {
        ItemList<PathSegment> newSegments = new ItemList<PathSegment>(segments.size());

        Iterator<PathSegment> iterator = segments.iterator();

        {
            while (iterator.hasNext()) {
                newSegments.addItem(iterator.next().copy());
            }
        }

        return new ShapePath(length, newSegments);
    }

    public ShapePath scale(double scaleFactor) {
        // A zero factor returns this same unscaled instance instead of a collapsed path.
        if (scaleFactor == 0) {
            return this;
        }

        ItemList<PathSegment> newSegments = new ItemList<PathSegment>(segments.size());
        // The length is summed again from the scaled segments rather than multiplied, so it stays
        // consistent with each segment's own length.
        double scaledLength = 0;

        Iterator<PathSegment> iterator = segments.iterator();

        {
            while (iterator.hasNext()) {
                PathSegment segment = iterator.next().scale(scaleFactor);
                newSegments.addItem(segment);
                scaledLength += segment.getLength();
            }
        }

        return new ShapePath(scaledLength, newSegments);
    }

    public RunProperties pointAt(double offset) {
        if (offset < 0) {
            throw new ArgumentValueException("Offset can not be less than zero", "offset");
        } else {
            // The offset is a fraction of the total length; with a total of 10, an offset of 0.25
            // looks up distance 2.5.
            double length = this.length * offset;
            // This single-element array acts as an out-parameter through which findSegment returns
            // the local factor.
            double factor[] = new double[]{0};
            return findSegment(length, factor).pointAt(factor[0]);
        }
    }

    public Vector2 sliceAt(double offset, double length, boolean preserveDistance) {
        if (offset < 0) {
            throw new ArgumentValueException("Offset can not be less than zero", "offset");
        } else if (length < 0) {
            throw new ArgumentValueException("Length can not be less than zero", "length");
        } else {
            double globalLength = this.length * offset;
            double factor[] = new double[]{0};
            return findSegment(globalLength, factor).sliceAt(factor[0], length, preserveDistance);
        }
    }

    /**
     * Finds the {@link PathSegment} which
     * represent the value of length.
     *
     * @param length Length value.
     * @param factor Factor between 0 and 1 representing
     *               position on resulting segment.
     * @return {@link PathSegment} which
     * represent the value of length.
     */
    private PathSegment findSegment(double length, double factor[]) {
        PathSegment segment = null;
        double sum = 0;

        for (int idx = 0; idx < segments.size(); idx++) {
            sum += segments.get_Item(idx).getLength();

            if (length <= sum) {
                segment = segments.get_Item(idx);
                break;
            }
        }

        // A distance beyond the total matches no segment, so the last segment is used and its
        // factor ends up above 1.
        if (segment == null) {
            segment = segments.get_Item(segments.size() - 1);
        }

        // With segment lengths 4 and 6 and a distance of 5, the sum reaches 10 at the second
        // segment, so the factor is (6 - (10 - 5)) / 6 = 1/6; a zero-length segment gives 0.
        factor[0] = segment.getLength() != 0 ? (segment.getLength() - (sum - length)) / segment.getLength() : 0;
        return segment;
    }

    /**
     * The given list is stored directly rather than copied, so callers pass a list that nothing
     * else uses.
     */
    private ShapePath(double length, ItemList<PathSegment> segments) {
        this.length = length;
        this.segments = segments;
    }

    private RunProperties toPoint(FloatPoint floatPoint) {
        return new RunProperties(floatPoint.getX(), floatPoint.getY());
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object cloneT() {
        return copy();
    }
}
