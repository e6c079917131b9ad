/*
 * Strokes part of a curve. A DimensionRecord supplies the masked pen index, border point data,
 * flags, and a start and sweep angle. ShapeMapper builds the Pen and RectMapper turns the border
 * data into points. drawCurveRange then draws using the flags and the two angles.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.RectMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ShapeMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.DimensionRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ShowGlyphsWithAdvances implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        DimensionRecord showGlyphsWA = (DimensionRecord) operation;
        // The & 0xFF mask keeps the pen index within 0..255.
        EmfPenOptions penOptions = (EmfPenOptions) metafileRenderer.getObject4(showGlyphsWA.getObjectIndex() & 0xFF);
        Pen p = ShapeMapper.toPen(penOptions);
        // No point count is passed here, unlike the other curve handlers, and both extra arguments
        // are false.
        FloatPoint[] pathData =
                RectMapper.toPoints(showGlyphsWA.getBorder(), false, false);
        // The record's start and sweep angles are passed to the page unchanged, together with its
        // flags.
        metafileRenderer.getPage().drawCurveRange(p, pathData, showGlyphsWA.getFlags(), showGlyphsWA.getStartAngle(),
                showGlyphsWA.getSweepAngle());
    }
}
