/*
 * Starts a state record on the renderer by passing the index carried by an IndexOperation to
 * beginStateRecord. The current page is not touched.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.IndexOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetInt operations
 */
public class SetIntHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        IndexOperation indexOperation = (IndexOperation) operation;
        // The index is passed unmasked, so whatever range getIndex returns, including any negative
        // value, reaches beginStateRecord.
        renderer.beginStateRecord(indexOperation.getIndex());
    }
}
