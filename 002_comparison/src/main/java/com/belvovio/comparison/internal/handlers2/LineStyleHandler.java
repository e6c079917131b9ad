/*
 * Merges a stored clip area into the current page. The operation's object index picks an
 * EmfPathRecord held by the renderer, and FontMapper converts it into a ClipArea. The operation's
 * value, masked to 0..255, is passed to combineClipArea as the mode.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.emf.model.EmfPathRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ImageOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.mappers.FontMapper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.ClipArea;

/**
 * Handler for LineStyle operations
 */
public class LineStyleHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        ImageOperation lineStyleOperation = (ImageOperation) operation;
        ClipArea clipArea = FontMapper.toClipArea(
                (EmfPathRecord) renderer.getObject4(lineStyleOperation.getObjectIndex() & 0xFF));
        // The mask turns a read of -3 into mode 253; only the low eight bits of the value reach
        // combineClipArea.
        int mode = lineStyleOperation.getValue() & 0xFF;
        renderer.getPage().combineClipArea(clipArea, mode);
    }
}
