/*
 * Builds a DocumentContext2 from the operation in s[0] by reading one 32-bit value followed by a
 * single rectangle, and passes the record back in the same slot.
 */
package com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.reading.filters;

import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.records.DocumentContext2;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.EmfReaders;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.RectReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.BinaryReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.InputOutputStream;

public class DocumentContextFilter extends RecordReader {
    @Override
    public boolean readRecord(Operation[] s, InputOutputStream streamReader) {
        DocumentContext2 op = new DocumentContext2(s[0]);
        BinaryReader dataReader = new BinaryReader(streamReader);
        op.setFirstValue(dataReader.readInt32());

        // The rectangle's encoding follows isCompressed, which is checked after the 32-bit value
        // is stored: EmfReaders.readBounds when true, RectReader.readRect when false. Either way,
        // toRectangle gives the value stored as bounds.
        if (op.isCompressed()) {
            op.setBounds(EmfReaders.readBounds(dataReader).toRectangle());
        } else {
            op.setBounds(RectReader.readRect(dataReader).toRectangle());
        }

        // If any read throws, this line is never reached and the caller's s[0] keeps the original
        // operation.
        s[0] = op;
        return true;
    }
}
