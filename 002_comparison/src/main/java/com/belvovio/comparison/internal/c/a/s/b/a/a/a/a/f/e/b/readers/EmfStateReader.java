/*
 * Builds an EmfPointArrayRecord from the stream: a 32-bit count first, then that many point
 * records.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.RecordArrays;
import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.io.SetFontNameOp;
import com.belvovio.comparison.internal.emf.model.EmfPointArrayRecord;

public class EmfStateReader {
  public static EmfPointArrayRecord readState(final SetFontNameOp reader) {
    EmfPointArrayRecord pointArray = new EmfPointArrayRecord();

    pointArray.setCount(reader.readUInt32());
    // Runs after setCount because readRecords takes its length from getCount, so these two lines
    // must keep the stream's order.
    pointArray.setPoints(RecordArrays.readRecords(pointArray.getCount(), reader));

    return pointArray;
  }
}
