/*
 * Starts a bounded record on the renderer rather than drawing on the page. The record's two point
 * sets are converted by ColorMapper into an image rectangle and a destination rectangle. Both are
 * passed to beginRecordBounded, together with the record's flags and mode.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ExtendedRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.geometry.conversion.ColorMapper;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

/**
 * Handler for DrawImage operations
 */
public class DrawImageHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        ExtendedRecord drawImageOperation = (ExtendedRecord) operation;

        // The first point set becomes the image rectangle and the second the destination. Swapping
        // these lines swaps the two rectangle arguments of beginRecordBounded.
        Rect imageRect = ColorMapper.toRect(drawImageOperation.getFirstPoints());
        Rect destinationRect = ColorMapper.toRect(drawImageOperation.getSecondPoints());
        // The mode is passed as read, without the 0xFF mask that FillFontHandler and
        // FillShapeHandler apply to their values.
        int mode = drawImageOperation.getMode();

        renderer.beginRecordBounded(drawImageOperation.getFlags(), imageRect, destinationRect, mode);
    }
}
