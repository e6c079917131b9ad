/*
 * Stores a record's payload in the renderer's object table and draws nothing. The key is the
 * record's font index masked with 0xFF, so it is always in the range 0–255; for example, 0x1A05 is
 * stored under 5. A later record with the same masked index uses the same key.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.PairedRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ConstantHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        PairedRecord operation = (PairedRecord)op;
        renderer.putObject(operation.getFontIndex() & 0xFF, operation.getData());
    }
}
