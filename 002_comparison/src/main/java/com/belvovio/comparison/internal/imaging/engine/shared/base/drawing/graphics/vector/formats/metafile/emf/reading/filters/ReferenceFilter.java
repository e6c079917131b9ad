/*
 * Builds a Reference record from the operation in s[0], reads one 32-bit value into it as its
 * first value, and returns it in the same slot.
 */
package com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.reading.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.records.Reference;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.BinaryReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.InputOutputStream;

public class ReferenceFilter extends RecordReader {
    @Override
    public boolean readRecord(Operation[] s, InputOutputStream streamReader) {
        Reference op = new Reference(s[0]);
        BinaryReader dataReader = new BinaryReader(streamReader);
        // Exactly one value is consumed, so the stream ends up one 32-bit value further on. The
        // method reports success whenever this read returns rather than throws.
        op.setFirstValue(dataReader.readInt32());
        s[0] = op;
        return true;
    }
}
