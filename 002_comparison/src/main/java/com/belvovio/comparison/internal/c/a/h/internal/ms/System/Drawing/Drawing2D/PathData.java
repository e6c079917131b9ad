/*
 * Converts a java.awt Shape into two parallel arrays, one PointF and one type byte per path point,
 * by walking its PathIterator. Only an ExtendedGeneralPath contributes marker indices; any other
 * shape is wrapped and gets an empty marker set. The buffers grow during the walk and are trimmed
 * at the end. The getters and setters pass the same arrays in and out, and deepClone builds
 * independent copies.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Drawing2D.ExtendedGeneralPath;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Encapsulates the graphical data that makes up a path.
 */
public final class PathData implements ICloneable {
    /**
     * After the Shape constructor this array has the same length as types, and index i of each
     * array describes the same path point.
     */
    private PointF[] points;
    private byte[] types;

    /**
     * Initializes a new instance of the PathData class.
     */
    public PathData() {
    }

    public PathData(Shape shape) {
        ExtendedGeneralPath orgPath;
        HashSet markers;
        if (shape instanceof ExtendedGeneralPath) {
            orgPath = (ExtendedGeneralPath) shape;
            markers = orgPath.getMarkers();
        } else {
            orgPath = new ExtendedGeneralPath(shape);
            markers = new HashSet();
        }

        // Each buffer grows by its current length, capped at 500 extra slots per growth, so the
        // sizes run 20, 40, 80, 160, 320, 640, then 1140, 1640 and so on.
        int INITIAL_BUFFER_SIZE = 20;
        int MAX_BUFFER_GROW = 500;
        int typesOffset = 0;
        int pointsOffset = 0;
        byte[] types = new byte[INITIAL_BUFFER_SIZE];
        float[] coordinates = new float[6];
        PointF[] points = new PointF[INITIAL_BUFFER_SIZE];
        PathIterator pathIterator = orgPath.getPathIterator(null);
        while (!pathIterator.isDone()) {
            int segment = pathIterator.currentSegment(coordinates);
            // This check runs before every segment so there is room for the three type bytes a
            // cubic segment writes; a 20-slot buffer grows once typesOffset reaches 17.
            if (typesOffset + 3 >= types.length) {
                int growSize = types.length;
                if (growSize > MAX_BUFFER_GROW) {
                    growSize = MAX_BUFFER_GROW;
                }

                types = Arrays.copyOf(types, types.length + growSize);
            }

            if (pointsOffset + 6 >= points.length) {
                int growSize = points.length;
                if (growSize > MAX_BUFFER_GROW) {
                    growSize = MAX_BUFFER_GROW;
                }

                points = Arrays.copyOf(points, points.length + growSize);
            }

            switch (segment) {
                case PathIterator.SEG_CLOSE:
                    // close-subpath flag on the last point
                    types[typesOffset - 1] |= 0x80;
                    break;
                case PathIterator.SEG_CUBICTO:
                    types[typesOffset++] = (byte) PathIterator.SEG_CUBICTO;
                    types[typesOffset++] = (byte) PathIterator.SEG_CUBICTO;
                    types[typesOffset++] = (byte) PathIterator.SEG_CUBICTO;
                    points[pointsOffset++] = new PointF(coordinates[0], coordinates[1]);
                    points[pointsOffset++] = new PointF(coordinates[2], coordinates[3]);
                    points[pointsOffset++] = new PointF(coordinates[4], coordinates[5]);
                    break;
                case PathIterator.SEG_LINETO:
                    types[typesOffset++] = (byte) PathIterator.SEG_LINETO;
                    points[pointsOffset++] = new PointF(coordinates[0], coordinates[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    types[typesOffset++] = (byte) PathIterator.SEG_QUADTO;
                    types[typesOffset++] = (byte) PathIterator.SEG_QUADTO;
                    points[pointsOffset++] = new PointF(coordinates[0], coordinates[1]);
                    points[pointsOffset++] = new PointF(coordinates[2], coordinates[3]);
                    break;
                case PathIterator.SEG_MOVETO:
                    types[typesOffset++] = (byte) PathIterator.SEG_MOVETO;
                    points[pointsOffset++] = new PointF(coordinates[0], coordinates[1]);
                    break;
                default:
                    // Do nothing
            }

            pathIterator.next();
        }
        // path-marker flag on the marked points
        for (Iterator iter = markers.iterator(); iter.hasNext();) {
            // Each marker is an index into types and is cast to Integer. 0x20 is the PathMarker
            // value 32, and it is OR-ed in so a close flag on the same point is kept.
            types[(Integer) iter.next()] |= 0x20;
        }
        // Trims both buffers to the entries actually written, so unused grown slots never reach
        // the result.
        setTypes(Arrays.copyOf(types, typesOffset));
        setPoints(Arrays.copyOf(points, pointsOffset));
    }

    /**
     * Gets the array of PointF structures that define the path.
     */
    public PointF[] getPoints() {
        return points;
    }

    /**
     * Stores the given array itself, and getPoints returns that same reference, so edits made
     * through either side are shared.
     */
    public void setPoints(PointF[] value) {
        points = value;
    }

    /**
     * Gets an array of bytes that specifies the type of each PointF structure
     * in the Points array.
     */
    public byte[] getTypes() {
        return types;
    }

    public void setTypes(byte[] value) {
        types = value;
    }

    /**
     * Creates an exact copy of this PathData object.
     */
    @Override
    public Object deepClone() {
        // If either field is null the clone keeps both fields null; if either array is empty the
        // clone gets two empty arrays.
        PathData clone = new PathData();
        if ((this.types == null) || (this.points == null))
            return clone;
        if ((this.types.length == 0) || (this.points.length == 0)) {
            clone.setPoints(new PointF[] {});
            clone.setTypes(new byte[] {});
            return clone;
        }
        byte[] pathTypes = new byte[this.types.length];
        Array.copy(Array.boxing(this.types), 0, Array.boxing(pathTypes), 0, this.types.length);
        // Each PointF is rebuilt from its coordinates, so the clone shares no point objects with
        // this path.
        PointF[] pointFs = new PointF[this.points.length];
        for (int i = 0; i < this.points.length; i++) {
            pointFs[i] = new PointF(this.points[i].getX(), this.points[i].getY());
        }
        clone.setPoints(pointFs);
        clone.setTypes(pathTypes);
        return clone;
    }
}
