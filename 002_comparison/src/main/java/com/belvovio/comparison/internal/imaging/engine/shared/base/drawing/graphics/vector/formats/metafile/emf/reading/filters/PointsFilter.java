/*
 * Decodes a PointsRecord from the stream and returns it through s[0]. The stream holds a 32-bit
 * value, a 16-bit value and another 32-bit value, followed by getPointCount points in one of three
 * encodings.
 */
package com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.reading.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.records.PointsRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointFArrayReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointIntArrayReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.ArrayHelper;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.BinaryReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.InputOutputStream;

public class PointsFilter extends RecordReader {
    @Override
    public boolean readRecord(Operation[] s, InputOutputStream streamReader) {
        PointsRecord op = new PointsRecord(s[0]);
        BinaryReader dataReader = new BinaryReader(streamReader);

        // The three header reads run before any flag or count is queried, so the point data starts
        // right after them.
        op.setFirstValue(dataReader.readInt32());
        op.setFirstShort(dataReader.readInt16());
        op.setSecondValue(dataReader.readInt32());

        // hasFloatPoints wins over isCompressed: when it is true, PointFArrayReader.readPointFs is
        // used and isCompressed is never asked. Otherwise isCompressed picks
        // PointIntArrayReader.readPointInts over PointReader.readPoints, and all three readers get
        // the same count.
        if (op.hasFloatPoints()) {
            op.setItems(ArrayHelper.fromArray(PointFArrayReader.readPointFs(op.getPointCount(), dataReader)));
        } else {
            if (op.isCompressed()) {
                op.setItems(ArrayHelper.fromArray(PointIntArrayReader.readPointInts(op.getPointCount(), dataReader)));
            } else {
                op.setItems(ArrayHelper.fromArray(PointReader.readPoints(op.getPointCount(), dataReader)));
            }
        }
        s[0] = op;
        return true;
    }
}
