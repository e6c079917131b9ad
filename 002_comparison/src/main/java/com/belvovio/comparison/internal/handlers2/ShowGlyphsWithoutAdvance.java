/*
 * Fills a curve through points. The ColorRecord's masked object index picks an EmfPenOptions
 * object, which ShapeMapper turns into a Pen. RectMapper converts the record's points using its
 * point count and fill mode. The page then fills the resulting curve with that pen.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.RectMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ShapeMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ColorRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ShowGlyphsWithoutAdvance implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        ColorRecord showGlyphsWOAdv = (ColorRecord) operation;
        // Masking with 0xFF keeps the lookup index in 0..255, whatever the higher bits of the
        // object index hold.
        EmfPenOptions penOptions = (EmfPenOptions) metafileRenderer.getObject4(showGlyphsWOAdv.getObjectIndex() & 0xFF);
        Pen p = ShapeMapper.toPen(penOptions);
        // Here the record's fill mode is passed to RectMapper during point conversion, rather than
        // to the page call.
        FloatPoint[] pathData =
                RectMapper.toPoints(showGlyphsWOAdv.getPoints(), showGlyphsWOAdv.getPointCount(), showGlyphsWOAdv.getFillMode());
        // fillCurve receives the pen and points only; no fill mode or extra arguments are passed.
        metafileRenderer.getPage().fillCurve(p, pathData);
    }
}
