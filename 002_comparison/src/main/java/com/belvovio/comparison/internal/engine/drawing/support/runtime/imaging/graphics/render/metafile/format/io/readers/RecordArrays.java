/*
 * Builds an array of TiffWriteContext records from a BinaryReader, filling each element with four
 * ints read in the order left, top, right, bottom.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.io.BinaryReader;

public class RecordArrays {
    public static TiffWriteContext[] readRecords(int count, BinaryReader reader) {
        // The array is made through ArrayHelper and cast back, and the loop runs to result.length,
        // so the length those helpers return decides how many records are read; a count of zero
        // reads nothing.
        TiffWriteContext[] result = (TiffWriteContext[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(BitOps.getType(TiffWriteContext.class), count));
        for (int i = 0; i < result.length; i++) {
            TiffWriteContext obj = new TiffWriteContext();
            obj.setLeft(reader.readInt());
            obj.setTop(reader.readInt());
            obj.setRight(reader.readInt());
            obj.setBottom(reader.readInt());
            result[i] = obj;
        }
        return result;
    }
}
