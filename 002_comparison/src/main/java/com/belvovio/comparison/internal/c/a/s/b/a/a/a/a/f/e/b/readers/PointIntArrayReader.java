/*
 * Reads count points, each as two shorts widened into PointF coordinates; PathReader2 uses this
 * form when bit 0x4000 is set and 0x800 is not. Left-to-right argument evaluation makes the first
 * short x and the second y. One pair is consumed per array slot.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.geometry.PointF;
import com.belvovio.comparison.internal.core.vendor.shared.platform.bits.BitOps;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;

public class PointIntArrayReader {
    public static PointF[] readPointInts(int count, InputReader reader) {
        PointF[] result = (PointF[]) ArrayHelper.checkArray(ArrayHelper.newArray(BitOps.arrayClassOf(PointF.class), count));
        for (int i = 0; i < result.length; i++) {
            result[i] = new PointF(reader.readShort(), reader.readShort());
        }
        return result;
    }
}
