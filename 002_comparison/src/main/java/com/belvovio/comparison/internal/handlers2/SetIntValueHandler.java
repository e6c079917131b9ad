/*
 * Reads one byte from a ByteRecordB and passes it, widened to 0..255, to the current page's
 * setIntValue.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ByteRecordB;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetIntValue operations
 */
public class SetIntValueHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        // The mask turns a read of -128 into 128. DecrementIndexHandler reads its byte the same
        // way but subtracts one; here the value is passed as is.
        int i = (((ByteRecordB) operation).readByte()) & 0xFF;
        renderer.getPage().setIntValue(i);
    }
}
