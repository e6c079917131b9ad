/*
 * Finishes the renderer's current page when its record is reached. apply reads nothing from the
 * record. The cast only checks that the record is a NopOperation and throws ClassCastException
 * otherwise; the one effect is finishPage on the page.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.NopOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class NopHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        NopOperation operation = (NopOperation)op;
        renderer.getPage().finishPage();
    }
}
