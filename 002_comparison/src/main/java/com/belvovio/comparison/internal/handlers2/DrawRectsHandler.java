/*
 * Draws a set of rectangles from one record onto the renderer's page. apply casts to
 * DrawRectsOperation and picks a painter from either the inline solid value or a stored
 * BrushRecord. It decodes the record's rect data into a Rect array and draws them all in one
 * drawRects call with the shared painter.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.support.shapes.RectangleMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PainterMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.DrawRectsOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.BrushRecord;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class DrawRectsHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        DrawRectsOperation operation = (DrawRectsOperation)op;
        Painter painter;
        // A solid record passes the brush index value straight to StrokeFactory.create. Otherwise
        // the index is a key into the renderer's object table, and the object found there must be
        // a BrushRecord or the cast throws.
        if (operation.isSolid())
        {
            painter = new SolidBrush(StrokeFactory.create(operation.getBrushIndex()));
        }
        else
        {
            painter = PainterMapper.toPainter((BrushRecord)renderer.getObject4(operation.getBrushIndex()));
        }

        // The number of rectangles is taken from the rect data alone; no separate count is read
        // from the record.
        Rect[] rects = RectangleMapper.toRects(operation.getRectsData());
        renderer.getPage().drawRects(painter, rects);
    }
}
