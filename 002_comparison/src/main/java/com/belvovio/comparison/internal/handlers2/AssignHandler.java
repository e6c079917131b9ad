/*
 * Draws an outline path whose geometry comes from a PenType object stored in the renderer. apply
 * casts to SetPenOperation and resolves the painter the same way as the other drawing handlers. It
 * looks up the PenType by the masked pen index, turns it into a Path2 and hands the painter and
 * path to the page's drawPath. If no object is stored at that index, the method returns without
 * drawing.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PathMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PainterMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.SetPenOperation;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.BrushRecord;
import com.belvovio.comparison.internal.emf.model.PenType;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class AssignHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        SetPenOperation operation = (SetPenOperation)op;
        Painter painter = null;
        Painter texture = null;
        // Solid records use the brush index itself as the StrokeFactory value. Non-solid records
        // fetch a BrushRecord from the renderer's object table.
        if (operation.isSolid())
        {
            painter = new SolidBrush(StrokeFactory.create(operation.getBrushIndex()));
        }
        else
        {
            painter = PainterMapper.toPainter((BrushRecord)renderer.getObject4(operation.getBrushIndex()));
        }

        // Only the low 8 bits of the pen index form the key, so 0x1203 looks up entry 3. The brush
        // index above is used without masking.
        PenType penType = (PenType)renderer.getObject4(operation.getPenIndex() & 0xFF);
        if (penType == null)
        {
            return;
        }

        Path2 path = PathMapper.toPath(penType);
        renderer.getPage().drawPath(painter, path);
    }
}
