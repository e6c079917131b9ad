/*
 * Passes the low eight bits of an IntOperation's value to the current page's setInt4.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.IntOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetInt4 operations
 */
public class SetInt4Handler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        IntOperation setInt4Operation = (IntOperation) operation;
        // The 0xFF mask keeps only the lowest byte, so a value of -1 reaches setInt4 as 255 and
        // any higher bits are discarded.
        renderer.getPage().setInt4(setInt4Operation.getValue() & 0xFF);
    }
}
