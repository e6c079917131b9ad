/*
 * Reads the flag byte of a ByteFlagRecord and passes it, as an unsigned value, to the current
 * page's restore method.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ByteFlagRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetByte operations
 */
public class SetByteHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        // The 0xFF mask keeps the argument in 0..255, so a read of -128 reaches restore as 128 and
        // a read of -1 as 255.
        int flagByte = ((ByteFlagRecord) operation).getFlagByte() & 0xFF;
        renderer.getPage().restore(flagByte);
    }
}
