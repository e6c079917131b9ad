/*
 * Renders the current render context's image into ARGB pixels once and keeps them in a
 * `PixelCache`. The constructor creates the cache and a `RasterProcessor` positioned by the
 * current transform's offset. `renderPixels` runs the processor on the first call, releases the
 * buffer hint and returns the cache's pixels; later calls return those cached pixels directly.
 */
package com.belvovio.comparison.internal.imaging.engine.core.internal.rendering;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging.engine.core.internal.effects.PixelCache;
import com.belvovio.comparison.internal.c.a.i.internal.indexedimage.TileSizer;
import com.belvovio.comparison.internal.imaging.engine.core.internal.raster.RasterProcessor;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.imaging.engine.core.internal.transform.RenderTransform;
import com.belvovio.comparison.internal.imaging.engine.core.system.Disposable;

public class PixelRenderer implements Disposable {
    private final BufferSizeHint bufferHint = BufferSizeHint.DEFAULT.copy();
    private final PixelCache pixelCache;
    private final RasterProcessor rasterProcessor;

    /**
     * The cache rectangle uses the given size at the origin, and the processor's offset comes from
     * `RenderContext.current` at construction time.
     */
    public PixelRenderer(int width, int height) {
        pixelCache = new PixelCache(new Rectangle2(0, 0, width, height));
        RenderTransform imageMatrix = RenderContext.current.getTransform();
        rasterProcessor = new RasterProcessor(imageMatrix.getOffsetX(), imageMatrix.getOffsetY(), width, height, pixelCache, bufferHint);
    }

    public final int[] renderPixels() {
        // Pixels are rendered once and then served from the cache
        if (pixelCache.getPixels() != null) return pixelCache.getPixels();
        // The render size is read from the current context, not from the constructor arguments.
        int width = RenderContext.current.getWidth();
        int height = RenderContext.current.getHeight();
        Rectangle2 imageRectangle = new Rectangle2(0, 0, width, height);
        int[] argbPixels = TileSizer.allocatePixels(imageRectangle, new Rectangle2[1]);
        rasterProcessor.process(imageRectangle, argbPixels, Point2.empty(), Point2.empty());
        // Releases the buffer hint once rendering has finished. What is returned is the cache's
        // pixel array, not the `argbPixels` array allocated above.
        dispose();
        return pixelCache.getPixels();
    }

    @Override
    public final void dispose() {
        if (bufferHint != null) {
            bufferHint.dispose();
        }
    }
}
