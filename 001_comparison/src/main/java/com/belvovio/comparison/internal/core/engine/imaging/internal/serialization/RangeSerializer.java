/*
 * Reads and writes a range as two fill records, start and then end, each going back through
 * FillSerializer, so ranges can nest inside fills to any depth.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.RangeData;

public final class RangeSerializer {
    private RangeSerializer() {
    }

    public static RangeData readRangeData(int kind, SegmentationReader reader) {
        RangeData rangeData = new RangeData();
        rangeData.setStart(FillSerializer.readFillData(reader));
        rangeData.setEnd(FillSerializer.readFillData(reader));
        // The kind does not come from the stream. FillSerializer derives it from the fill type,
        // and writeRangeData does not write it.
        rangeData.setIndex(kind);
        return rangeData;
    }

    public static void writeRangeData(RangeData rangeData, SegmentationState writer) {
        FillSerializer.writeFillData(rangeData.getStart(), writer);
        FillSerializer.writeFillData(rangeData.getEnd(), writer);
    }
}
