package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.ColorMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ShapeMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.records.RectListRecord;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class SetDashPattern implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        RectListRecord setDashPattern = (RectListRecord) operation;
        // The & 0xFF mask limits the index to 0..255, so only the low byte of the object index
        // selects the pen.
        EmfPenOptions penOptions = (EmfPenOptions) metafileRenderer.getObject4(setDashPattern.getObjectIndex() & 0xFF);
        Pen p = ShapeMapper.toPen(penOptions);
        // The whole list is converted before drawing, so the rectangles go to the page together in
        // one call rather than one at a time.
        Rect[] rF = ColorMapper.toRects(setDashPattern.getRects());
        metafileRenderer.getPage().drawRectangles(p, rF);
    }
}
