/*
 * Writes a polyline or Bézier path to a `PathWriter`. It writes the first element of `words`, then
 * walks the points and groups consecutive points of the same segment type into runs. Each run is
 * written as lines or curves when the type changes or the last point is reached. Type 0 starts a
 * new run, and each later run begins with the previous point so that segments stay connected.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.shapes.rendering.emit.path.PathElement;
import com.belvovio.comparison.internal.shapes.rendering.emit.path.PathWriter;

class PathEncoder {
    /**
     * `words` must have at least one element, and `segmentTypes` must be at least as long as
     * `segments`.
     */
    static void encodePath(PathElement[] words, FloatPoint[] segments, int[] segmentTypes, boolean isClosed) {
        FloatPoint[] tmp = null;
        int segType = 0;
        ItemList<FloatPoint> run = null;
        PathWriter writer = new PathWriter();
        words[0].writeTo(writer);
        if (isClosed) {
            writer.setClosed(isClosed);
            // copies extended by one entry; the loop below still reads the original arrays
            tmp = (FloatPoint[]) ArrayHelper.asArray(ArrayHelper.newArray(BitOps.typeOf(FloatPoint.class), segmentTypes.length + 1));
            int[] tmpInt = new int[segmentTypes.length + 1];
            ArrayHelper.wrap(segments).copyTo(ArrayHelper.wrap(tmp), 0);
            segments[0].copyTo(tmp[segmentTypes.length]);
            ArrayHelper.wrap(segmentTypes).copyTo(ArrayHelper.wrap(tmpInt), 0);
            // A closed path needs at least one segment type; with an empty `segmentTypes`, this
            // index is -1 and throws.
            tmpInt[segmentTypes.length] = segmentTypes[segmentTypes.length - 1];
            int n = segmentTypes.length - 1;
            // This masks the last entry of the caller's own array in place, so the caller sees the
            // change after the call.
            segmentTypes[n] = segmentTypes[n] & 7;
        }
        // consecutive points of the same type are collected into one run
        for (int i = 0; i < segments.length; ++i) {
            if (segmentTypes[i] == 0) {
                run = new ItemList<FloatPoint>();
            }
            // Trace for types [0,1,1,3,3]: p0, p1 and p2 collect into one run. At i=3 the run
            // [p0,p1,p2] is written as lines, and a new run starts with p2. That run picks up p3
            // and p4 and is written as curves at the last index.
            if (segType != 0 && segType != segmentTypes[i]) {
                PathEncoder.writeRun(writer, run, segType);
                run = new ItemList<FloatPoint>();
                if (i > 0) {
                    run.addItem(segments[i - 1].copy());
                }
            }
            // Points that come before the first type-0 entry are skipped because no run exists
            // yet.
            if (run != null) {
                run.addItem(segments[i].copy());
            }
            segType = segmentTypes[i];
            // Only the last index flushes the final run, and only when a run exists.
            if (i != segments.length - 1 || run == null) continue;
            PathEncoder.writeRun(writer, run, segType);
        }
    }

    private static void writeRun(PathWriter writer, ItemList<FloatPoint> run, int segType) {
        // The type is masked with 7; 1 writes lines, 3 writes curves, and any other value writes
        // nothing.
        switch (segType & 7) {
            case 1: {
                writer.writeLines(PathEncoder.toSegmentArray(run));
                break;
            }
            case 3: {
                writer.writeCurves(PathEncoder.toSegmentArray(run));
                break;
            }
        }
    }

    private static FloatPoint[] toSegmentArray(ItemList<FloatPoint> run) {
        FloatPoint[] segments = new FloatPoint[run.size()];
        for (int j = 0; j < segments.length; ++j) {
            segments[j] = run.get_Item(j);
        }
        return segments;
    }
}
