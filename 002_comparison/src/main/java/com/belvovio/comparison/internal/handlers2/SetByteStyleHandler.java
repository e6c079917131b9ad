/*
 * Sets the current page's map mode from a StyleOperation. Default operations and operations whose
 * style is 5 both set map mode 4. Any other style value is passed through unchanged.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.StyleOperation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetByteStyle operations
 */
public class SetByteStyleHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        StyleOperation setByteStyleOperation = (StyleOperation) operation;
        // The default check comes first, so getStyle is never consulted for a default operation.
        if (setByteStyleOperation.isDefault()) {
            renderer.getPage().setMapMode(4);
        } else if (setByteStyleOperation.getStyle() == 5) {
            renderer.getPage().setMapMode(4);
        } else {
            renderer.getPage().setMapMode(setByteStyleOperation.getStyle());
        }
    }
}
