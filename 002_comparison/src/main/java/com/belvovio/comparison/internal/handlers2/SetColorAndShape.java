/*
 * Strokes one path on the current page. The operation is cast to LimitedIntRecord, and two
 * renderer objects are fetched by the record's indexes. ShapeMapper turns the first into a Pen and
 * PathMapper turns the second into a Path2. A record of another type, or a slot holding another
 * object type, makes a cast throw ClassCastException before anything is drawn.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.PathMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ShapeMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.LimitedIntRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.emf.model.PenType;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class SetColorAndShape implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        LimitedIntRecord setColorAndShape = (LimitedIntRecord) operation;
        // The pen index goes through Long.valueOf and intValue, which keeps its low 32 bits.
        // Unlike the path index below, it is not masked to eight bits, so larger values reach
        // getObject4 as they are.
        EmfPenOptions penOptions = (EmfPenOptions) metafileRenderer.getObject4(Long.valueOf(setColorAndShape.getPenIndex()).intValue());
        // Masking with 0xFF keeps only the low eight bits, so the path lookup index is always
        // 0..255. For example, an object index of 0x1203 looks up index 3.
        PenType pathLine = (PenType) metafileRenderer.getObject4(setColorAndShape.getObjectIndex() & 0xFF);
        Pen p = ShapeMapper.toPen(penOptions);
        Path2 path = PathMapper.toPath(pathLine);
        metafileRenderer.getPage().drawPath(p, path);
    }
}
