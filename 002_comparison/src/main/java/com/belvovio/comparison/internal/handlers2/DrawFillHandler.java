/*
 * Draws connected lines with a stored pen. The record's object index selects EmfPenOptions held by
 * the renderer, and ShapeMapper turns them into a Pen. RectMapper converts the record's color and
 * point-count fields into an array of float points. The current page's drawPenLines then draws
 * that array with the pen.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.data.records.ColoredRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.geometry.conversion.RectMapper;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.mappers.ShapeMapper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;

/**
 * Handler for DrawFill operations
 */
public class DrawFillHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        ColoredRecord drawFillOperation = (ColoredRecord) operation;
        // The index is masked to 0..255 before the lookup, so a read of -128 selects slot 128. The
        // object in that slot must be EmfPenOptions, or the cast throws ClassCastException before
        // anything is drawn.
        Pen pen = ShapeMapper.toPen((EmfPenOptions) renderer.getObject4(drawFillOperation.getObjectIndex() & 0xFF));
        // The color and point count go to RectMapper with false as the third argument, and the
        // returned array goes straight to drawPenLines.
        FloatPoint[] floatPoints = RectMapper.toFloatPoints(
                drawFillOperation.getColor(),
                drawFillOperation.getPointCount(),
                false);
        renderer.getPage().drawPenLines(pen, floatPoints);
    }
}
