/*
 * Draws a raster image as a single page on a drawing context. The page is begun at the image's
 * size, a marker node covering the whole image is drawn with a RasterImageSource built from the
 * image and flag, and the page is then ended. The marker's padding comes from the page settings'
 * cached resolution.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster2;

import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.c.a.i.k.imaging.ImageSaveOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageSettings;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.drawing.DrawingContext;
import com.belvovio.comparison.internal.imaging.effects.RasterImageSource;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.FloatPair;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.primitives.FloatSize;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.MarkerNode;

public final class PageRenderer2 {
    public void renderPage(RasterImage image, DrawingContext ctx, SizeF area, PageSettings page, boolean flag) {
        SizeF imageSize = Size2.toSizeF(image.getSize());
        // The area is overwritten with the image size only when it is not empty; an empty area is
        // left unchanged.
        if (!area.isEmpty()) {
            area.assign(imageSize);
        }

        // Padding stays 0 unless both the page settings and their cached resolution are non-null.
        int padding = 0;
        if (page != null) {
            ImageSaveOptions resolution = page.getCachedResolution();
            if (resolution != null) {
                padding = resolution.getPaddingHeight();
            }
        }

        // Drawing must happen between beginPage and endPage, both using the image's own size.
        ctx.beginPage(imageSize.getWidth(), imageSize.getHeight());
        final RasterImageSource source = new RasterImageSource(image, flag);
        // The marker sits at the origin and spans the full image size.
        MarkerNode node = new MarkerNode(new FloatPair(0.0f, 0.0f), new FloatSize(imageSize.getWidth(),
                imageSize.getHeight()), null);
        node.setPadding(padding);
        ctx.getSurface().draw(node, source);
        ctx.endPage();
    }
}
