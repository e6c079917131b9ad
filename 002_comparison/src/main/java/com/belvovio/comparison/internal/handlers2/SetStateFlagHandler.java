/*
 * Sets the current page's window origin from a FlagOperation's index and a numeric mode derived
 * from its set flag.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.FlagOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetStateFlag operations
 */
public class SetStateFlagHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        FlagOperation setStateFlagOperation = (FlagOperation) operation;
        // A set flag gives mode 0 and a clear flag gives 1, the same mapping SetFlagIndexHandler
        // uses.
        int mode = setStateFlagOperation.isSet() ? 0 : 1;
        // Unlike SetFlagIndexHandler, no separate value is passed; only the index and mode reach
        // setWindowOrigin.
        renderer.getPage().setWindowOrigin(setStateFlagOperation.getIndex(), mode);
    }
}
