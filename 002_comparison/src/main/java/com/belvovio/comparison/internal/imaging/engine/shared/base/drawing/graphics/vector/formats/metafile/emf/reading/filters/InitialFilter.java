/*
 * Reads four consecutive 32-bit values into an InitialRecord and returns the record through s[0].
 * The first value goes into a newly created HeaderData attached to the record, and the next three
 * go into the record's own value fields.
 */
package com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.reading.filters;

import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.objects.HeaderData;
import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.records.InitialRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.BinaryReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.InputOutputStream;

public final class InitialFilter extends RecordReader {
    @Override
    public boolean readRecord(Operation[] s, InputOutputStream streamReader) {
        InitialRecord op = new InitialRecord(s[0]);
        BinaryReader dataReader = new BinaryReader(streamReader);

        // The HeaderData is attached before any read, so the first value can be stored into it
        // through getHeaderData. Each record gets its own new instance.
        op.setHeaderData(new HeaderData());
        op.getHeaderData().setValue(dataReader.readInt32());
        op.setFirstValue(dataReader.readInt32());
        op.setSecondValue(dataReader.readInt32());
        op.setThirdValue(dataReader.readInt32());
        s[0] = op;
        return true;
    }
}
