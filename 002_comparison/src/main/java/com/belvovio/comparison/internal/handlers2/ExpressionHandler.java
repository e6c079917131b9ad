/*
 * Draws a text run into a rectangle on the renderer's page. apply casts to DrawTextOperation and
 * builds a painter from either the inline solid value or a stored BrushRecord. It decodes the
 * record's rect data and passes the rectangle's position and size, plus the record's offset and
 * length, to the page's drawText.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.support.shapes.RectangleMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PainterMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.DrawTextOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.BrushRecord;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ExpressionHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        DrawTextOperation operation = (DrawTextOperation)op;
        Painter painter;
        // Solid records hand the brush index to StrokeFactory.create as a value. Other records
        // look it up in the renderer's object table as a BrushRecord.
        if (operation.isSolid())
        {
            painter = new SolidBrush(StrokeFactory.create(operation.getBrushIndex()));
        }
        else
        {
            painter = PainterMapper.toPainter((BrushRecord)renderer.getObject4(operation.getBrushIndex()));
        }

        Rect rect = RectangleMapper.toRect(operation.getRectData());
        // The Rect is split into x, y, width and height because drawText takes the box as separate
        // numbers. The offset and length are passed through unchanged.
        renderer.getPage().drawText(painter, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), operation.getOffset(), operation.getLength());
    }
}
