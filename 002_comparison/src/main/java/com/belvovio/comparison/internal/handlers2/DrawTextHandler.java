/*
 * Converts the object carried by an ObjectRecord into a value with ValueMapper and hands it to the
 * renderer's render method. The page is not accessed directly.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ObjectRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.mappers.ValueMapper;

/**
 * Handler for DrawText operations
 */
public class DrawTextHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        ObjectRecord objectRecord = (ObjectRecord) operation;
        // The conversion runs before render is called, so an exception thrown by
        // ValueMapper.toValue stops the handler before the renderer is reached.
        renderer.render(ValueMapper.toValue(objectRecord.getObject()));
    }
}
