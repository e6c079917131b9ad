/*
 * Wraps the operation in s[0] in a WrapperRecord without touching the stream, so no bytes are
 * consumed.
 */
package com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.reading.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.shared.base.drawing.graphics.vector.formats.metafile.emf.records.WrapperRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.imaging.engine.shared.base.system.io.InputOutputStream;

public class WrapperFilter extends RecordReader {
    @Override
    public boolean readRecord(Operation[] s, InputOutputStream streamReader) {
        // The constructor receives the original operation before the slot is overwritten. Success
        // is reported unconditionally, since nothing here can fail on input.
        s[0] = new WrapperRecord(s[0]);
        return true;
    }
}
