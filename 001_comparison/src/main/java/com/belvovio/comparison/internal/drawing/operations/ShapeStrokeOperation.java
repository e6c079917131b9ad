/*
 * Outlines the inherited clipBounds rectangle on the target image with metafile.drawRectangle,
 * overriding the parent's image draw. The inherited bounds, mode and brush are not read.
 */
package com.belvovio.comparison.internal.drawing.operations;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.ImageRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.Metafile;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.commands.PageCache;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.ImageConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.converters.RectangleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;

public class ShapeStrokeOperation extends ShapeDrawOperation {
    @Override
    protected void draw(ImageBase page, PageCache pageCache, Metafile metafile) {
        ImageRecord graphics = ImageConverter.fromImage(getTarget());

        try {
            metafile.drawRectangle(graphics, RectangleConverter.fromRect(Rect.fromRectangleF(getClipBounds())));
        } finally {
            // If ImageConverter.fromImage returned null, this check keeps the finally block from
            // throwing NullPointerException when calling dispose.
            if ((graphics != null)) {

                graphics.dispose();
            }
        }
    }
}
