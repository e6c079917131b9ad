/*
 * Strokes the outline of one rectangle. The operation is cast to ListRecord, and its masked object
 * index selects an EmfPenOptions object. ShapeMapper converts that object into a Pen, ColorMapper
 * turns the record's item list into one Rect, and the page draws that rectangle.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.ColorMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ShapeMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ListRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.emf.model.EmfPenOptions;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class SetTextMatrix implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        ListRecord setTextMatrix = (ListRecord) operation;
        // Only the low byte of the object index is used, so the pen comes from index 0..255.
        EmfPenOptions penOptions = (EmfPenOptions) metafileRenderer.getObject4(setTextMatrix.getObjectIndex() & 0xFF);
        Pen p = ShapeMapper.toPen(penOptions);
        // The items are reduced to a single Rect here, unlike the list handlers that build an
        // array of rectangles.
        Rect rF = ColorMapper.toRect(setTextMatrix.getItems());
        metafileRenderer.getPage().drawRectangle(p, rF);
    }
}
