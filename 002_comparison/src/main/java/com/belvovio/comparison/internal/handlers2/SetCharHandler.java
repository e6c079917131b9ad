/*
 * Passes the byte field of a ByteFieldRecord, widened to an unsigned value, to the current page's
 * setChar.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ByteFieldRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetChar operations
 */
public class SetCharHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        ByteFieldRecord byteFieldRecord = (ByteFieldRecord) operation;
        // Masking with 0xFF keeps the argument in 0..255, so a field read as -1 reaches setChar as
        // 255 rather than a negative code.
        renderer.getPage().setChar(byteFieldRecord.getByteField() & 0xFF);
    }
}
