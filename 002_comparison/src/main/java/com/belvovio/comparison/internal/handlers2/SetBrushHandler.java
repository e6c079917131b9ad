/*
 * Sets the current page's brush value from an IntRecord. The record's int is first converted
 * through ValueMapper.fromInt.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.IntRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.mappers.ValueMapper;

/**
 * Handler for SetBrush operations
 */
public class SetBrushHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        IntRecord intRecord = (IntRecord) operation;
        // The int is not masked here, unlike the byte values read by several handlers in this
        // package. Its full range, including negative values, therefore reaches
        // ValueMapper.fromInt.
        renderer.getPage().setBrushValue(ValueMapper.fromInt(intRecord.getIntValue()));
    }
}
