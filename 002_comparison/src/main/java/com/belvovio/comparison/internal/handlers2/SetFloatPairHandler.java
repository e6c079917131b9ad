/*
 * Applies two settings to the current page from a FloatDataRecord. The record's data size goes to
 * setSize and its float value to setScale.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.FloatDataRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetFloatPair operations
 */
public class SetFloatPairHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        FloatDataRecord setFloatPairOperation = (FloatDataRecord) operation;
        // Both fields are read into locals before either page call, so the values come from the
        // record's state at that point.
        int i = setFloatPairOperation.getDataSize();
        float value = setFloatPairOperation.getValue();
        // setSize runs before setScale. getPage is called separately for each setter.
        renderer.getPage().setSize(i);
        renderer.getPage().setScale(value);
    }
}
