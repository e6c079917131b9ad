/*
 * Reads points stored as float pairs, either one at a time or as a counted array. PathReader2 uses
 * the array form when neither integer encoding bit is set, and RegionReader uses the single form
 * for its bounds.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.geometry.Point;
import com.belvovio.comparison.internal.core.vendor.shared.platform.bits.BitOps;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;

public class PointReader {

    public static Point readPoint(InputReader reader) {
        return new Point(reader.readFloat(), reader.readFloat());
    }

    /**
     * Consumes exactly one float pair per array slot, with x before y, because Java evaluates the
     * constructor arguments left to right.
     */
    public static Point[] readPoints(int count, InputReader reader) {
        Point[] result = (Point[]) ArrayHelper.checkArray(ArrayHelper.newArray(BitOps.arrayClassOf(Point.class), count));
        for (int i = 0; i < result.length; i++) {
            result[i] = new Point(reader.readFloat(), reader.readFloat());
        }
        return (result);
    }

}
