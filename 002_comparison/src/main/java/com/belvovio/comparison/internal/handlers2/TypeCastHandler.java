/*
 * Applies a clip area together with a painter on the renderer's page. apply casts to
 * SetClipOperation and builds the painter from either the inline solid value or a stored
 * BrushRecord. It fetches an EmfPathRecord by the masked path index, converts it with
 * FontMapper.toClipArea and passes the painter and clip to the page's clip.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.PainterMapper;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.FontMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.SetClipOperation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.ClipArea;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.objects.BrushRecord;
import com.belvovio.comparison.internal.emf.model.EmfPathRecord;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class TypeCastHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        SetClipOperation operation = (SetClipOperation)op;
        Painter painter;
        // Solid records use the brush index as the StrokeFactory value. Other records look up a
        // BrushRecord under the brush index without masking.
        if (operation.isSolid())
        {
            painter = new SolidBrush(StrokeFactory.create(operation.getBrushIndex()));
        }
        else
        {
            painter = PainterMapper.toPainter((BrushRecord)renderer.getObject4(operation.getBrushIndex()));
        }

        // Only the low 8 bits of the path index form the key; for example, 0x0307 reads entry 7. A
        // stored object of any other type makes the cast throw.
        ClipArea clip = FontMapper.toClipArea((EmfPathRecord) renderer.getObject4(operation.getPathIndex() & 0xFF));
        renderer.getPage().clip(painter, clip);
    }
}
