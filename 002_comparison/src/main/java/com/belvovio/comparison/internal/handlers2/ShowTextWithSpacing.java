/*
 * Draws a bitmap onto a set of points. The masked object index gives the bitmap options, which
 * BitmapMapper turns into a Bitmap. The unmasked image index gives optional image attributes. A
 * rectangle comes from the record's nested data, and RectMapper builds the destination points from
 * its style data and count. Both branches call drawImagePoints, and only the attributes argument
 * differs.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.ColorMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.RectMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.BitmapMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ValueMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ComplexRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.objects.EmfBitmapOptions;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.objects.EmfImageAttributes;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ShowTextWithSpacing implements CommandHandler
{
    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        ComplexRecord showTextWSpacing = (ComplexRecord) operation;
        // The & 0xFF mask keeps the bitmap lookup index within 0..255.
        EmfBitmapOptions bitmapOptions = (EmfBitmapOptions) metafileRenderer.getObject4(showTextWSpacing.getObjectIndex() & 0xFF);
        Bitmap bitmap = BitmapMapper.toBitmap(bitmapOptions);

        if (showTextWSpacing.isClipped())
        {
        }

        // The image index is used unmasked. A null result leads to the call without attributes.
        EmfImageAttributes imageAttributes = (EmfImageAttributes) metafileRenderer.getObject4(showTextWSpacing.getImageIndex());
        ImageData attributes = imageAttributes != null ? ValueMapper.toImageData(imageAttributes) : null;
        int mode = showTextWSpacing.getOptions();
        Rect clip2 = ColorMapper.toRect(showTextWSpacing.getNested());
        // RectMapper converts getCount points from the style data, with false as the extra
        // argument.
        FloatPoint[] pathData =
                RectMapper.toPoints(showTextWSpacing.getStyle(), showTextWSpacing.getCount(), false);
        // The bitmap, points, rectangle and mode are the same in both calls. The attributes are
        // added only when the lookup returned an object.
        if (attributes == null)
            metafileRenderer.getPage().drawImagePoints(bitmap, pathData, clip2, mode);
        else
            metafileRenderer.getPage().drawImagePoints(bitmap, pathData, clip2, mode, attributes);
    }
}
