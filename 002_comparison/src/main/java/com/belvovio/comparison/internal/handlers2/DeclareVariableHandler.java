/*
 * Draws a text string in a rectangle, optionally with extra bounds taken from a stored draw
 * record. apply resolves up to three objects from the renderer: an EmfDrawRecord by path index, a
 * FontRecord by masked font index and, for non-solid records, a BrushRecord by brush index. When
 * bounds are present, their mirror flag steers the font mapping, and they select the drawString
 * overload that receives them.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.support.shapes.RectangleMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PainterMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.ValueMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.Style;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.BrushRecord;
import com.belvovio.comparison.internal.emf.model.EmfDrawRecord;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.FontRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bounds;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class DeclareVariableHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        Style operation = (Style)op;
        // The path index is used without masking. When no object is stored there, drawRecord is
        // null and the text is drawn without bounds.
        EmfDrawRecord drawRecord = (EmfDrawRecord)renderer.getObject4(operation.getPathIndex());
        Bounds bounds = (drawRecord != null) ? ValueMapper.toBounds(drawRecord) : null;
        // flag bit 2 of the bounds is handed on to the font mapping
        boolean mirror = bounds != null && (bounds.getFlags() & 2) != 0;
        // The font index is masked to its low 8 bits before lookup, so the FontRecord key is
        // always in the range 0–255.
        StyledFont font = ValueMapper.toStyledFont((FontRecord) renderer.getObject4(operation.getFontIndex() & 0xFF), mirror);
        Painter painter;
        if (operation.isSolid())
        {
            painter = new SolidBrush(StrokeFactory.create(operation.getBrushIndex()));
        }
        else
        {
            painter = PainterMapper.toPainter((BrushRecord)renderer.getObject4(operation.getBrushIndex()));
        }
        Rect rect = RectangleMapper.toRect(operation.getRectData());
        String text = operation.getText();
        // Both branches draw the same text, font, painter and rectangle; only the extra bounds
        // argument differs.
        if (bounds != null)
        {
            renderer.getPage().drawString(text, font, painter, rect, bounds);
        }
        else
        {
            renderer.getPage().drawString(text, font, painter, rect);
        }
    }
}
