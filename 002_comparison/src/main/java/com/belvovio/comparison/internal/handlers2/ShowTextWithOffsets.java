/*
 * Draws a bitmap fetched from the renderer's objects. The masked object index gives the bitmap
 * options and the unmasked image index gives optional image attributes. Two rectangles come from
 * the record's first and second lists. Without attributes the page draws the bitmap between the
 * two rectangles. With attributes it is drawn onto three corner points of the first rectangle,
 * with the attributes applied.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.ColorMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.BitmapMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ValueMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.PairListRecord;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.objects.EmfBitmapOptions;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.objects.EmfImageAttributes;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ShowTextWithOffsets implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        PairListRecord showTextWOffsets = (PairListRecord) operation;
        // Only the low byte of the object index is used, so the bitmap lookup index is 0..255.
        EmfBitmapOptions bitmapOptions = (EmfBitmapOptions) metafileRenderer.getObject4(showTextWOffsets.getObjectIndex() & 0xFF);
        Bitmap bitmap = BitmapMapper.toBitmap(bitmapOptions);
        // The image index is not masked, and a null result is allowed. It means no attributes and
        // selects the drawImageRect branch.
        EmfImageAttributes imageAttributes = (EmfImageAttributes) metafileRenderer.getObject4(showTextWOffsets.getImageIndex());
        ImageData attributes = imageAttributes != null ? ValueMapper.toImageData(imageAttributes) : null;
        // The record's options value is passed to both draw calls as the mode argument, unchanged.
        int mode = showTextWOffsets.getOptions();
        Rect clip2 = ColorMapper.toRect(showTextWOffsets.getSecondList());
        Rect clip = ColorMapper.toRect(showTextWOffsets.getFirstList());

        // The branch depends only on whether attributes were found. The same bitmap, second
        // rectangle and mode are used either way.
        if (attributes == null)
            metafileRenderer.getPage().drawImageRect(bitmap, clip, clip2, mode);
        else
        {
            // The corners are (x, y), (right, y) and (x, bottom). For x 10, y 20, right 40 and
            // bottom 60 that gives (10,20), (40,20), (10,60).
            FloatPoint[] pathData =
                    new FloatPoint[]
                            {
                                    new FloatPoint(clip.getX(), clip.getY()),
                                    new FloatPoint(clip.getRight(), clip.getY()),
                                    new FloatPoint(clip.getX(), clip.getBottom())
                            };
            // The three points describe a parallelogram, so the image keeps the first rectangle's
            // position and size. The attributes are passed along with it.
            metafileRenderer.getPage().drawImagePoints(bitmap, pathData, clip2, mode, attributes);
        }
    }
}
