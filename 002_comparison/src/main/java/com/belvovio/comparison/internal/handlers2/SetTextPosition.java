/*
 * Strokes one rounded rectangle. The RectRecord supplies a masked pen index, the rectangle data
 * and two corner radii. The pen comes from ShapeMapper and the rectangle from ColorMapper, and the
 * radii are passed to the page unchanged.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.ColorMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ShapeMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.records.RectRecord;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class SetTextPosition implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        RectRecord setTextPosition = (RectRecord) operation;
        // Masking with 0xFF keeps the pen lookup in 0..255.
        EmfPenOptions penOptions = (EmfPenOptions) metafileRenderer.getObject4(setTextPosition.getObjectIndex() & 0xFF);
        Pen p = ShapeMapper.toPen(penOptions);
        Rect rF = ColorMapper.toRect(setTextPosition.getRectData());
        // The X and Y radii go to drawRoundRect separately, so the corners can be elliptical when
        // the two values differ.
        metafileRenderer.getPage().drawRoundRect(p, rF, setTextPosition.getRadiusX(), setTextPosition.getRadiusY());
    }
}
