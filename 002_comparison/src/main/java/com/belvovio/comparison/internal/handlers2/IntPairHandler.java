/*
 * Sets the current page's viewport origin from the x and y values of a FloatPairRecord, passing
 * both through without conversion.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.FloatPairRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for IntPair operations
 */
public class IntPairHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        // Any operation other than a FloatPairRecord makes the cast throw ClassCastException.
        FloatPairRecord intPairOperation = (FloatPairRecord) operation;
        // X is passed before y; reversing the arguments would transpose the origin.
        renderer.getPage().setViewportOrigin(
                intPairOperation.getX(),
                intPairOperation.getY());
    }
}
