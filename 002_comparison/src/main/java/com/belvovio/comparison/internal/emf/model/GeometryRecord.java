/*
 * Holds path data for a geometry node: two flag words, a point count, a point buffer, an integer
 * path array with its size, a style and a transform. The fill-mode accessors read and write the
 * field flags, and the system-flag accessors read and write flags2.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.streams.PathPoints;

public class GeometryRecord extends EmfNodeBase {

    private int flags;
    private int flags2;
    private int pointCount;
    private PathPoints corePath = new PathPoints();
    private int pathDataSize;
    private int[] pathData;
    private Style style;
    private TransformRecord transform;

    // region Properties

    public final int getPathFillMode() {
        return flags;
    }

    public final void setPathFillMode(int value) {
        flags = value;
    }

    public final int getSystemFlags() {
        return flags2;
    }

    public final void setSystemFlags(int value) {
        flags2 = value;
    }

    public final int getPointCount() {
        return pointCount;
    }

    public final void setPointCount(int value) {
        pointCount = value;
    }

    public final PathPoints getCorePath() {
        return corePath;
    }

    /**
     * The argument is the source: it is cloned into this record's own corePath.
     */
    public final void copyCorePathTo(PathPoints buffer) {
        buffer.cloneTo(corePath);
    }

    public final int getPathDataSize() {
        return pathDataSize;
    }

    public final void setPathDataSize(int value) {
        pathDataSize = value;
    }

    public final int[] getPathData() {
        return pathData;
    }

    /**
     * Sets path data array and updates the path data size to its length.
     *
     * @param value path data array
     */
    public final void setPathData(int[] value) {
        pathData = value;
        // A null array throws NullPointerException here. setPathDataSize can later set a size that
        // differs from the array length.
        pathDataSize = value.length;
    }

    public final Style getStyle() {
        return style;
    }

    public final void setStyle(Style value) {
        style = value;
    }

    public final TransformRecord getTransform() {
        return transform;
    }

    public final void setTransform(TransformRecord value) {
        transform = value;
    }

    // endregion
}
