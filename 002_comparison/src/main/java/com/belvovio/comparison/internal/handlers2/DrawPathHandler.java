/*
 * Draws a path outline with a stored pen. The record's object index selects EmfPenOptions from the
 * renderer, and ShapeMapper turns them into a Pen. ColorMapper converts the record's points into a
 * Rect. The current page's drawPenPath receives the pen, the rect, and the record's width and
 * flags together.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.MeasureRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.geometry.conversion.ColorMapper;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.mappers.ShapeMapper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

/**
 * Handler for DrawPath operations
 */
public class DrawPathHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        MeasureRecord drawPathOperation = (MeasureRecord) operation;
        // The index is masked to 0..255, so a read of -1 selects slot 255. A slot holding anything
        // other than EmfPenOptions makes the cast throw ClassCastException.
        Pen pen = ShapeMapper.toPen(
                (EmfPenOptions) renderer.getObject4(drawPathOperation.getObjectIndex() & 0xFF));
        Rect rect = ColorMapper.toRect(drawPathOperation.getPoints());
        // The width and flags go to drawPenPath exactly as the record returns them, with no
        // masking or conversion.
        renderer.getPage().drawPenPath(pen, rect, drawPathOperation.getWidth(), drawPathOperation.getFlags());
    }
}
