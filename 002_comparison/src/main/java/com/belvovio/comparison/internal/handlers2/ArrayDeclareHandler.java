/*
 * Draws a polyline record onto the renderer's current page. apply casts the operation to
 * DrawPolylineOperation and builds a painter from either an inline solid value or a brush object
 * held by the renderer. It then converts the packed point data into FloatPoint values and passes
 * the painter and points to the page's drawPolyline.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.support.shapes.RectMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PainterMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.DrawPolylineOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.BrushRecord;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ArrayDeclareHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        // The cast throws ClassCastException when any other operation type is routed to this
        // handler.
        DrawPolylineOperation operation = (DrawPolylineOperation)op;
        Painter painter;
        // For a solid record, the brush index value itself goes to StrokeFactory.create. Otherwise
        // the index is a key into the renderer's object table, and the object stored there must be
        // a BrushRecord.
        if (operation.isSolid())
        {
            painter = new SolidBrush(StrokeFactory.create(operation.getBrushIndex()));
        }
        else
        {
            painter = PainterMapper.toPainter((BrushRecord)renderer.getObject4(operation.getBrushIndex()));
        }

        // getCount tells the mapper how many points to read. The third argument is false here,
        // whereas the polygon handler passes true for the same call.
        FloatPoint[] points = RectMapper.toPoints(operation.getPointData(), operation.getCount(), false);
        renderer.getPage().drawPolyline(painter, points);
    }
}
