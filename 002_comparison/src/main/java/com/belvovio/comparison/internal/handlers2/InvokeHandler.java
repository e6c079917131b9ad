/*
 * Draws a polygon record on the renderer's page. apply casts to DrawPolygonOperation and resolves
 * a painter the same way as the other shape handlers. It converts the record's point data into
 * FloatPoint values and calls drawPolygon with the points, a closed flag and the record's mode.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.support.shapes.RectMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PainterMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.DrawPolygonOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.BrushRecord;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class InvokeHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        DrawPolygonOperation operation = (DrawPolygonOperation)op;
        Painter painter;
        // When the record is solid, the brush index is a value for StrokeFactory.create. Otherwise
        // it is a key for a BrushRecord in the renderer's object table.
        if (operation.isSolid())
        {
            painter = new SolidBrush(StrokeFactory.create(operation.getBrushIndex()));
        }
        else
        {
            painter = PainterMapper.toPainter((BrushRecord)renderer.getObject4(operation.getBrushIndex()));
        }

        // drawPolygon takes the closed state as an int, so true becomes 1 and false becomes 0.
        int closed = operation.isClosed() ? 1 : 0;

        // The point mapper gets true as its third argument here, while the polyline handler passes
        // false.
        FloatPoint[] points = RectMapper.toPoints(operation.getPointData(), operation.getCount(), true);
        renderer.getPage().drawPolygon(painter, points, closed, operation.getMode());
    }
}
