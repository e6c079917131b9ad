/*
 * Makes the renderer prepare its text state for a count read from an IntDataRecord; nothing is
 * drawn. The count is forwarded unchanged, so zero or negative values reach ensureTextState as
 * they are. Any other record type makes the cast throw ClassCastException.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.IntDataRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ThrowHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        IntDataRecord operation = (IntDataRecord)op;
        renderer.ensureTextState(operation.getCount());
    }
}
