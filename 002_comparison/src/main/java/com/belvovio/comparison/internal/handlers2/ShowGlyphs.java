/*
 * Strokes a curve through points with a pen. The FloatIntRecord's masked object index picks an
 * EmfPenOptions object, which becomes a Pen. RectMapper builds a FloatPoint array from the
 * record's point data and point count. The page then draws the curve using the record's fill mode
 * and a final argument of 0.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.RectMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ShapeMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.FloatIntRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ShowGlyphs implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        FloatIntRecord showGlyphs = (FloatIntRecord) operation;
        // Only the low eight bits of the object index select the pen, so the lookup stays within
        // 0..255.
        EmfPenOptions penOptions = (EmfPenOptions) metafileRenderer.getObject4(showGlyphs.getObjectIndex() & 0xFF);
        Pen p = ShapeMapper.toPen(penOptions);
        // The record's point count tells RectMapper how many points to convert, and the third
        // argument passed is true.
        FloatPoint[] pathData =
                RectMapper.toPoints(showGlyphs.getBrush(), showGlyphs.getPointCount(), true);
        // The record's fill mode is passed as drawCurve's third argument, and the last argument is
        // the constant 0.
        metafileRenderer.getPage().drawCurve(p, pathData, showGlyphs.getFillMode(), 0);
    }
}
