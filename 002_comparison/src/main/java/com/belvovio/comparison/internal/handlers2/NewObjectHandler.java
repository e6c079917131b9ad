/*
 * Closes a state record in the renderer by handing it the index read from a StateRecordOperation;
 * nothing is drawn. The cast throws ClassCastException for any other operation type. The index is
 * passed on without masking, unlike some object lookups in the drawing handlers.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.StateRecordOperation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class NewObjectHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        StateRecordOperation operation = (StateRecordOperation)op;
        renderer.endStateRecord(operation.getStateIndex());
    }
}
