/*
 * Stores one glyph outline as parallel per-point arrays and turns it into a Container2 of path
 * entries. createContainer walks the contours in order, each ending at the point index held in
 * contourEnds. For each contour it appends a DoublePointCopy start point, a DoublePoint for each
 * on-curve point, TriplePoint cubic segments for each run of off-curve points, and a closing
 * PointCoordinate at the start coordinates. Before walking, it rewrites onCurveFlags in place.
 * create yields zero-length arrays, createEmpty leaves every array null, and deepClone allocates
 * fresh arrays of the same lengths.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.lib.core.runtime.lang.operators.BitOps;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.ArrayHelper;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.BlockBuffer;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.DeepCloneable;

/**
 * Points are indexed alike in xs, ys and onCurveFlags. contourEnds holds the index of each
 * contour's last point, and createContainer expects these in ascending order, so contour i covers
 * the indices after contourEnds[i-1] up to contourEnds[i].
 */
class GlyphOutline extends ContainerFactory implements DeepCloneable {
    public byte[] extraFlags;
    public int size;
    public boolean[] startMarks;
    public boolean[] endMarks;
    public int[] contourEnds;
    public double[] xs;
    public double[] ys;
    /**
     * pointCount bounds the flag-masking loop in createContainer, so it must not exceed
     * onCurveFlags.length.
     */
    public int pointCount;
    public byte[] onCurveFlags;

    private GlyphOutline() {
    }

    public static GlyphOutline create() {
        GlyphOutline result = new GlyphOutline();

        // Every array is sized from size, which is 0, so a new outline has no points and no
        // contours, and createContainer adds nothing to the container it gets from
        // ContainerFactory.
        result.size = 0;
        result.contourEnds = new int[result.size];
        result.onCurveFlags = new byte[result.size];
        result.pointCount = 0;
        result.xs = new double[result.size];
        result.ys = new double[result.size];
        result.startMarks = new boolean[result.size];
        result.endMarks = new boolean[result.size];
        result.extraFlags = new byte[result.size];


        return result;
    }

    public static GlyphOutline createEmpty() {
        // Unlike create, this leaves every array null, so the arrays must be assigned before
        // createContainer or deepClone is called.
        return new GlyphOutline();
    }

    @Override
    public Object deepClone() {
        GlyphOutline clone = new GlyphOutline();

        clone.contourEnds = new int[this.contourEnds.length];
        clone.onCurveFlags = new byte[this.onCurveFlags.length];
        clone.xs = new double[this.xs.length];
        clone.ys = new double[this.ys.length];
        clone.extraFlags = new byte[this.extraFlags.length];
        clone.startMarks = new boolean[this.startMarks.length];
        clone.endMarks = new boolean[this.endMarks.length];

        // blockCopy counts bytes, so each length is scaled by element width: 4 for int, 8 for
        // double, and 1 for byte and boolean. For example, 3 contour ends copy 12 bytes.
        BlockBuffer.blockCopy(ArrayHelper.wrap(this.contourEnds), 0,
                ArrayHelper.wrap(clone.contourEnds), 0, this.contourEnds.length * 4);
        BlockBuffer.blockCopy(ArrayHelper.wrap(this.onCurveFlags), 0,
                ArrayHelper.wrap(clone.onCurveFlags), 0, this.onCurveFlags.length);
        BlockBuffer.blockCopy(ArrayHelper.wrap(this.xs), 0,
                ArrayHelper.wrap(clone.xs), 0, this.xs.length * 8);
        BlockBuffer.blockCopy(ArrayHelper.wrap(this.ys), 0,
                ArrayHelper.wrap(clone.ys), 0, this.ys.length * 8);
        BlockBuffer.blockCopy(ArrayHelper.wrap(this.startMarks), 0,
                ArrayHelper.wrap(clone.startMarks), 0, this.startMarks.length);
        BlockBuffer.blockCopy(ArrayHelper.wrap(this.endMarks), 0,
                ArrayHelper.wrap(clone.endMarks), 0, this.endMarks.length);

        clone.pointCount = this.pointCount;
        clone.size = this.size;

        return clone;
    }

    @Override
    public Container2 createContainer() {
        // Entries are appended to the list of the container from ContainerFactory, and that same
        // container is returned.
        Container2 index = super.createContainer();
        double lastAppendPointX = 0;
        double lastAppendPointY = 0;
        // endIdxLast holds the last point index of the previous contour; starting at -1 makes the
        // first contour begin at index 0.
        int endIdxLast = -1;
        // keep only the on-curve bit of each flag
        for (int i = 0; i < this.pointCount; i++) {
            // Masks each flag to bit 0 in place, so afterwards onCurveFlags holds only 0 or 1 and
            // a second call leaves it unchanged.
            onCurveFlags[i] = (byte) (BitOps.castToInt32(onCurveFlags[i], 6) & 1);
        }

        for (int i = 0; i < this.contourEnds.length; i++) {
            double appendStartPointX = 0;
            double appendStartPointY = 0;
            // inContour records that the start point has been emitted, which keeps the start
            // branch from running again after j is stepped back.
            boolean inContour = false;
            int j = endIdxLast + 1;
            // The loop bound reads the stored contour end as an unsigned 16-bit value.
            while (j <= BitOps.castToUInt16(this.contourEnds[i], 8)) {
                // If the first point is off-curve and the last point is on-curve, the contour
                // starts at its last point. Otherwise the first point itself, on-curve or not, is
                // the start. For example, a contour 0..4 with point 0 off-curve and point 4
                // on-curve starts at (xs[4], ys[4]).
                if (j == endIdxLast + 1 && inContour == false) {
                    //start point
                    if ((BitOps.castToInt32(Byte.valueOf(onCurveFlags[j]), 6)
                            & BitOps.castToInt32(Byte.valueOf((byte) 1), 6)) == 0
                            && (BitOps.castToInt32(Byte.valueOf(onCurveFlags[BitOps.castToInt32(
                            Integer.valueOf(contourEnds[i]), 8)]), 6)
                            & BitOps.castToInt32(Byte.valueOf((byte) 1), 6)) != 0) {
                        appendStartPointX = this.xs[BitOps.castToInt32(
                                this.contourEnds[i], 8)];
                        appendStartPointY = this.ys[BitOps.castToInt32(
                                this.contourEnds[i], 8)];
                        lastAppendPointX = appendStartPointX;
                        lastAppendPointY = appendStartPointY;
                        index.getList().add(
                                new DoublePointCopy(appendStartPointX,
                                        appendStartPointY));
                        // Cancels the ++j at the bottom of the loop, so the first point is visited
                        // again with inContour true and handled as a following off-curve point.
                        --j;
                    } else {
                        appendStartPointX = this.xs[j];
                        appendStartPointY = this.ys[j];
                        lastAppendPointX = appendStartPointX;
                        lastAppendPointY = appendStartPointY;
                        index.getList().add(
                                new DoublePointCopy(appendStartPointX,
                                        appendStartPointY));
                    }
                    inContour = true;
                } else {
                    //following points
                    if ((BitOps.castToInt32(Byte.valueOf(onCurveFlags[j]), 6)
                            & BitOps.castToInt32(Byte.valueOf((byte) 1), 6)) != 0) {
                        // An on-curve point becomes a straight DoublePoint entry at its own
                        // coordinates.
                        lastAppendPointX = this.xs[j];
                        lastAppendPointY = this.ys[j];
                        index.getList().add(
                                new DoublePoint(lastAppendPointX,
                                        lastAppendPointY));
                    } else {
                        // preEndIdx is the point just before the off-curve run, and preEndIdx + 1
                        // is the run's first off-curve point.
                        int preEndIdx = j - 1;
                        int prevIdx = preEndIdx;
                        // This holds only when the run begins at the contour's first point after
                        // the start was taken from the last point, so the curve starts from that
                        // last point. For example, contour 5..9 with j = 5 gives prevIdx 9.
                        if (preEndIdx == endIdxLast) {
                            prevIdx = BitOps.castToInt32(Integer.valueOf(this.contourEnds[i]), 8);
                        }
                        int n2 = 0;
                        int endIdx;
                        // Advances j over the run, counting off-curve points in n2, until an
                        // on-curve point is found (it becomes endIdx) or j passes the contour end
                        // (the run then closes on the contour's first point). On exit j sits on
                        // endIdx or one past the end, and the ++j at the bottom of the outer loop
                        // steps over it, so the end point is not emitted again.
                        while (true) {
                            if (j == BitOps.castToInt32(Integer.valueOf(this.contourEnds[i]), 8) + 1) {
                                endIdx = endIdxLast + 1;
                            } else if ((BitOps.castToInt32(Byte.valueOf(onCurveFlags[j]), 6)
                                    & BitOps.castToInt32(Byte.valueOf((byte) 1), 6)) != 0) {
                                endIdx = j;
                            } else {
                                ++j;
                                ++n2;
                                continue;
                            }
                            // convert the run of off-curve points into cubic segments
                            switch (n2) {
                                // With no off-curve point counted, the end point is appended as a
                                // straight DoublePoint.
                                case 0: {
                                    lastAppendPointX = this.xs[endIdx];
                                    lastAppendPointY = this.ys[endIdx];
                                    index.getList().add(
                                            new DoublePoint(lastAppendPointX,
                                                    lastAppendPointY));
                                    break;
                                }
                                // One off-curve point Q between start P0 and end P2 gives control
                                // points (P0 + 2Q) / 3 and (2Q + P2) / 3. With P0 (0,0), Q (3,3)
                                // and P2 (6,0), the segment is (2,2), (4,2), (6,0).
                                case 1: {
                                    lastAppendPointX = this.xs[endIdx];
                                    lastAppendPointY = this.ys[endIdx];
                                    index.getList().add(
                                            new TriplePoint(
                                                    (this.xs[prevIdx] + 2
                                                            * this.xs[preEndIdx + 1]) / 3,
                                                    (this.ys[prevIdx] + 2
                                                            * this.ys[preEndIdx + 1]) / 3,
                                                    (2 * this.xs[preEndIdx + 1] + this.xs[endIdx]) / 3,
                                                    (2 * this.ys[preEndIdx + 1] + this.ys[endIdx]) / 3,
                                                    lastAppendPointX,
                                                    lastAppendPointY));
                                    break;
                                }
                                // Two off-curve points Q1 and Q2 give one segment with controls
                                // (4Q1 - P0) / 3 and (4Q2 - P2) / 3. With P0 (0,0), Q1 (3,3), Q2
                                // (6,3) and P2 (9,0), the controls are (4,4) and (5,4), ending at
                                // (9,0).
                                case 2: {
                                    lastAppendPointX = this.xs[endIdx];
                                    lastAppendPointY = this.ys[endIdx];
                                    index.getList().add(
                                            new TriplePoint(
                                                    (-this.xs[prevIdx] + 4 * this.xs[preEndIdx + 1]) / 3,
                                                    (-this.ys[prevIdx] + 4 * this.ys[preEndIdx + 1]) / 3,
                                                    (4 * this.xs[preEndIdx + 2] - this.xs[endIdx]) / 3,
                                                    (4 * this.ys[preEndIdx + 2] - this.ys[endIdx]) / 3,
                                                    this.xs[endIdx],
                                                    this.ys[endIdx]));
                                    break;
                                }
                                // Three off-curve points Q1..Q3 give one segment per off-curve
                                // point, joined at the midpoints (Q1 + Q2) / 2 and (Q2 + Q3) / 2.
                                // Each inner control lies one sixth of the way from an off-curve
                                // point toward its neighbour.
                                case 3: {
                                    index.getList().add(
                                            new TriplePoint(
                                                    (this.xs[prevIdx] + 2
                                                            * this.xs[preEndIdx + 1]) / 3,
                                                    (this.ys[prevIdx] + 2
                                                            * this.ys[preEndIdx + 1]) / 3,
                                                    (5 * this.xs[preEndIdx + 1] + this.xs[preEndIdx + 2]) / 6,
                                                    (5 * this.ys[preEndIdx + 1] + this.ys[preEndIdx + 2]) / 6,
                                                    (this.xs[preEndIdx + 1] + this.xs[preEndIdx + 2]) / 2,
                                                    (this.ys[preEndIdx + 1] + this.ys[preEndIdx + 2]) / 2));
                                    index.getList().add(
                                            new TriplePoint(
                                                    (this.xs[preEndIdx + 1] + 5 * this.xs[preEndIdx + 2]) / 6,
                                                    (this.ys[preEndIdx + 1] + 5 * this.ys[preEndIdx + 2]) / 6,
                                                    (5 * this.xs[preEndIdx + 2] + this.xs[preEndIdx + 3]) / 6,
                                                    (5 * this.ys[preEndIdx + 2] + this.ys[preEndIdx + 3]) / 6,
                                                    (this.xs[preEndIdx + 3] + this.xs[preEndIdx + 2]) / 2,
                                                    (this.ys[preEndIdx + 3] + this.ys[preEndIdx + 2]) / 2));
                                    // Only the final segment updates lastAppendPoint, because the
                                    // earlier ones end on midpoints rather than on a stored point.
                                    lastAppendPointX = this.xs[endIdx];
                                    lastAppendPointY = this.ys[endIdx];
                                    index.getList().add(
                                            new TriplePoint(
                                                    (this.xs[preEndIdx + 2] + 5 * this.xs[preEndIdx + 3]) / 6,
                                                    (this.ys[preEndIdx + 2] + 5 * this.ys[preEndIdx + 3]) / 6,
                                                    (2 * this.xs[preEndIdx + 3] + this.xs[endIdx]) / 3,
                                                    (2 * this.ys[preEndIdx + 3] + this.ys[endIdx]) / 3,
                                                    lastAppendPointX,
                                                    lastAppendPointY));
                                    break;
                                }
                                default: {
                                    // no is the index of the run's last off-curve point. For n2 =
                                    // 5 and preEndIdx = 10, the off-curve points are 11..15, no is
                                    // 15, and the middle loop runs outIdx 12..14.
                                    int no = preEndIdx + n2;
                                    index.getList().add(
                                            new TriplePoint(
                                                    (this.xs[prevIdx] + 2
                                                            * this.xs[preEndIdx + 1]) / 3,
                                                    (this.ys[prevIdx] + 2
                                                            * this.ys[preEndIdx + 1]) / 3,
                                                    (5 * this.xs[preEndIdx + 1] + this.xs[preEndIdx + 2]) / 6,
                                                    (5 * this.ys[preEndIdx + 1] + this.ys[preEndIdx + 2]) / 6,
                                                    (this.xs[preEndIdx + 1] + this.xs[preEndIdx + 2]) / 2,
                                                    (this.ys[preEndIdx + 1] + this.ys[preEndIdx + 2]) / 2));
                                    // Each middle segment ends on the midpoint of outIdx and
                                    // outIdx + 1. Together with the first and last segments, a run
                                    // of n2 points yields n2 segments, as in case 3.
                                    for (int outIdx = preEndIdx + 2; outIdx <= no - 1; ++outIdx) {
                                        index.getList().add(
                                                new TriplePoint(
                                                        (this.xs[outIdx - 1] + 5 * this.xs[outIdx]) / 6,
                                                        (this.ys[outIdx - 1] + 5 * this.ys[outIdx]) / 6,
                                                        (5 * this.xs[outIdx] + this.xs[outIdx + 1]) / 6,
                                                        (5 * this.ys[outIdx] + this.ys[outIdx + 1]) / 6,
                                                        (this.xs[outIdx] + this.xs[outIdx + 1]) / 2,
                                                        (this.ys[outIdx] + this.ys[outIdx + 1]) / 2));
                                    }
                                    lastAppendPointX = this.xs[endIdx];
                                    lastAppendPointY = this.ys[endIdx];
                                    // The last segment leaves the midpoint before point no and
                                    // ends on endIdx.
                                    index.getList().add(
                                            new TriplePoint(
                                                    (this.xs[no - 1] + 5 * this.xs[no]) / 6,
                                                    (this.ys[no - 1] + 5 * this.ys[no]) / 6,
                                                    (2 * this.xs[no] + this.xs[endIdx]) / 3,
                                                    (2 * this.ys[no] + this.ys[endIdx]) / 3,
                                                    lastAppendPointX,
                                                    lastAppendPointY));
                                }
                            }
                            break;
                        }
                    }
                }
                ++j;
            }

            // Recorded after the contour, so the next contour starts one past this end.
            endIdxLast = BitOps.castToInt32(this.contourEnds[i], 8);

            // Closes the contour with a PointCoordinate at its start coordinates, which are the
            // last point's coordinates when the contour started there.
            index.getList().add(
                    new PointCoordinate(appendStartPointX, appendStartPointY));
        }
        return index;
    }
}
