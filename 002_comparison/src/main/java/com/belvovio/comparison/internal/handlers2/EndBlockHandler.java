/*
 * Resets the renderer's render state when its record is reached. apply reads nothing from the
 * operation and performs no cast, so any Operation routed here triggers the same resetRenderState
 * call.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class EndBlockHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        renderer.resetRenderState();
    }
}
