/*
 * Sets the current page's window origin together with a flag. The FlagIndexOperation's index and
 * value are passed through as read. Its set flag becomes a numeric mode.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.FlagIndexOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetFlagIndex operations
 */
public class SetFlagIndexHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        FlagIndexOperation setFlagIndexOperation = (FlagIndexOperation) operation;
        // Set gives mode 0 and clear gives 1, which inverts isSet when it is read as a number.
        // Reversing this mapping would flip the mode on every call.
        int mode = setFlagIndexOperation.isSet() ? 0 : 1;
        // The arguments go in the order index, value, mode; setWindowOriginWithFlag receives all
        // three from the same operation.
        renderer.getPage().setWindowOriginWithFlag(
                setFlagIndexOperation.getIndex(),
                setFlagIndexOperation.getValue(),
                mode);
    }
}
