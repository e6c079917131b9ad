package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.render.engine.shapes.platform.awt.adapters.graphics.geom.ShapeWrapper;
import com.belvovio.comparison.internal.render.engine.shapes.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.render.engine.shapes.platform.system.DeepCloneable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Holds the points and point types of a path.
 */
public final class Path implements DeepCloneable {
    /**
     * An array of FloatPoint structures that represent the points through which the path is constructed.
     */
    private FloatPoint[] points;

    /**
     * An array of bytes that specifies the type of each corresponding point in the points array.
     */
    private byte[] types;

    /**
     * Initializes a new instance of the Path class.
     */
    public Path() {
    }

    /**
     * Initializes a new instance of the Path class.
     *
     * @param shape The shape whose curve will be translated
     */
    public Path(Shape shape) {
        ShapeWrapper wr;
        HashSet<Integer> p;

        // A ShapeWrapper carries marker indexes into the type array; a plain Shape has none.
        if (shape instanceof ShapeWrapper) {
            wr = (ShapeWrapper) shape;
            p = wr.getMarkers();
        } else {
            wr = new ShapeWrapper(shape);
            p = new HashSet<>();
        }

        // Each buffer grows by its current length, capped at 500. Example: 20, 40, 80, 160, 320,
        // 640, then 1140.
        final int growthSize = 20;
        final int minGrowth = 500;

        byte[] typs = new byte[growthSize];
        FloatPoint[] ps = new FloatPoint[growthSize];

        int ti = 0;
        int pi = 0;
        float[] crds = new float[6];

        PathIterator pl = wr.getPathIterator(null);

        while (!pl.isDone()) {
            // The PathIterator segment codes 0 to 4 fit in a byte and are stored as the point
            // type.
            byte seg = (byte) pl.currentSegment(crds);
            int incr;

            // Room is ensured before each segment for the largest case, a cubic with three types
            // and points.
            if (ti + 3 >= typs.length) {
                if ((incr = typs.length) > minGrowth) {
                    incr = minGrowth;
                }

                typs = Arrays.copyOf(typs, typs.length + incr);
            }

            if (pi + 6 >= ps.length) {
                if ((incr = ps.length) > minGrowth) {
                    incr = minGrowth;
                }

                ps = Arrays.copyOf(ps, ps.length + incr);
            }

            switch (seg) {
                case PathIterator.SEG_MOVETO:
                    typs[ti++] = seg;
                    ps[pi++] = new FloatPoint(crds[0], crds[1]);
                    break;

                case PathIterator.SEG_LINETO:
                    typs[ti++] = seg;
                    ps[pi++] = new FloatPoint(
                            crds[0], crds[1]);
                    break;

                // One type is stored per point, so types and points stay index-aligned; quads
                // repeat the type twice and cubics three times.
                case PathIterator.SEG_QUADTO:
                    typs[ti++] = seg;
                    typs[ti++] = seg;
                    ps[pi++] = new FloatPoint(
                            crds[0], crds[1]);
                    ps[pi++] = new FloatPoint(
                            crds[2], crds[3]);
                    break;

                case PathIterator.SEG_CUBICTO:
                    typs[ti++] = seg;
                    typs[ti++] = seg;
                    typs[ti++] = seg;
                    ps[pi++] = new FloatPoint(
                            crds[0], crds[1]);
                    ps[pi++] = new FloatPoint(
                            crds[2], crds[3]);
                    ps[pi++] = new FloatPoint(
                            crds[4], crds[5]);
                    break;

                case PathIterator.SEG_CLOSE:
                    // A close adds no point. It sets bit 0x80 on the previous point's type, so a
                    // close needs at least one preceding segment.
                    typs[ti - 1] |= 0x80;
                    break;
            }

            pl.next();
        }

        for (Integer i : p) {
            // Marked points get bit 0x20 in addition to their segment type and any close bit.
            typs[i] |= 0x20;
        }

        // Both arrays are trimmed to the used length.
        this.setTypes(Arrays.copyOf(typs, ti));
        this.setPoints(Arrays.copyOf(ps, pi));
    }

    /**
     * Gets the points.
     *
     * @return Points value
     */
    public FloatPoint[] getPoints() {
        return points;
    }

    /**
     * Sets the points.
     *
     * @param points Points value
     */
    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }

    /**
     * Gets the types.
     *
     * @return Point types
     */
    public byte[] getTypes() {
        return types;
    }

    /**
     * Sets the types.
     *
     * @param types Point types
     */
    public void setTypes(byte[] types) {
        this.types = types;
    }

    /**
     * Creates a deep clone of the current object path.
     *
     * @return Deep clone of the current object path
     */
    @Override
    public Object deepClone() {
        Path clone = new Path();

        // check whether all the fields are initialized
        if ((this.types == null) || (this.points == null)) {
            // With either array unset, the clone has both arrays null.
            return clone;
        }

        // check whether the types and the points arrays are empty
        if ((this.types.length == 0) || (this.points.length == 0)) {
            clone.setPoints(new FloatPoint[]{});
            clone.setTypes(new byte[]{});
            return clone;
        }

        byte[] bytes = new byte[types.length];
        ArrayHelper.copy(ArrayHelper.wrap(types), 0, ArrayHelper.wrap(bytes), 0, types.length);

        FloatPoint[] fpoints = new FloatPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            // New FloatPoint objects, so changing the clone's points never touches this path.
            fpoints[i] = new FloatPoint(points[i].getX(), points[i].getY());
        }

        // fill the clone with the copied arrays
        clone.setPoints(fpoints);
        clone.setTypes(bytes);

        return clone;
    }
}
