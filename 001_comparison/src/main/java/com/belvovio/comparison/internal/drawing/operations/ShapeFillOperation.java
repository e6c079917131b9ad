/*
 * Fills the clipBounds rectangle inherited from ShapeDrawOperation on the target image, replacing
 * the parent's drawImage call. The inherited bounds, mode and brush can still be set but are not
 * read here.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.ImageRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.ImageConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class ShapeFillOperation extends ShapeDrawOperation {
    @Override
    protected void draw(ImageBase page, PageCache pageCache, Metafile metafile) {
        ImageRecord graphics = ImageConverter.fromImage(getTarget());
        try {
            // clipBounds takes the same route as in BoundsOperation, through Rect.fromRectangleF
            // and then RectangleConverter.fromRect.
            metafile.fillRectangle(graphics, RectangleConverter.fromRect(Rect.fromRectangleF(getClipBounds())));
        } finally {
            graphics.dispose();
        }
    }
}
