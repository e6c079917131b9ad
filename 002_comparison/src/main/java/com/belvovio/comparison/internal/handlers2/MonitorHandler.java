/*
 * Copies a timestamp from the record onto the draw record of the renderer's current page; nothing
 * is drawn. The low and high parts are read from TimestampOperation and passed to setTimestamp in
 * that order, so swapping the arguments would store a different value.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.TimestampOperation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class MonitorHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        TimestampOperation operation = (TimestampOperation)op;
        renderer.getPage().getDrawRecord().setTimestamp(operation.getLow(), operation.getHigh());
    }
}
