/*
 * Reads one byte from a ByteRecord, widens it to an unsigned value and passes that value minus one
 * to the current page's setIndex.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ByteRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for DecrementIndex operations
 */
public class DecrementIndexHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        // The cast throws ClassCastException for any other record type; masking with 0xFF keeps
        // the value in 0..255, so a read of -1 becomes 255.
        int i = (((ByteRecord) operation).readByte()) & 0xFF;
        // Subtracting one maps 1 to 0 and 255 to 254; a byte of 0 gives -1.
        renderer.getPage().setIndex(i - 1);
    }
}
