/*
 * Buffers 64-bit pixel blocks through the inherited tiling logic. 32-bit blocks go instead through
 * a separate IntPixelBuffer built over the same image, bounds and processor. process64 feeds this
 * object's own tiling, and writeBlock passes finished long blocks to longProcessor. That is the
 * caller's processor, or a LongPixelStore wrapping it when StyleNode.needsBuffering holds for the
 * image. Release flushes buffered rows, disposes the inner int buffer when it has taken rows, and
 * disposes any store created here.
 */
package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.core.api.imaging.PixelProcessor64;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.ShapeMerger;
import com.belvovio.comparison.internal.core.api.imaging.internal.seeking.SeekableSource;
import com.belvovio.comparison.internal.imaging.tiling.TiledPixelProcessor;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;

public class LongPixelBuffer extends TiledPixelProcessor<long[]> implements PixelProcessor64, SeekableSource {
    /**
     * Handles the 32-bit path; it is given the same processor, used there as a 32-bit
     * PixelProcessor.
     */
    private final IntPixelBuffer intProcessor;
    /**
     * Target of the 64-bit path; set to null after a store created here has been disposed.
     */
    private PixelProcessor64 longProcessor;

    public LongPixelBuffer(
            final RasterImage image,
            final Rectangle2 bounds,
            final PixelProcessor64 pixelProcessor,
            final ImageOptionsBase imageOptions,
            final boolean isPartialArgb32Loading) {
        // This base constructor call passes no block height, unlike the int and byte buffers.
        super(image, bounds, imageOptions, isPartialArgb32Loading);
        intProcessor = new IntPixelBuffer(image, bounds, pixelProcessor, imageOptions, isPartialArgb32Loading);
        PixelProcessor64 processor = pixelProcessor;
        Rectangle2 rect = bounds;
        if (StyleNode.needsBuffering(image)) {
            processor = new LongPixelStore(image, rect, pixelProcessor, imageOptions);
        }

        longProcessor = processor;
    }

    @Override
    public final void process(
            final Rectangle2 bounds,
            final int[] pixels,
            final ShapeMerger horizontalMerger,
            final ShapeMerger verticalMerger) {
        // 32-bit blocks bypass this object's own tiling and go to the inner int buffer.
        intProcessor.process(bounds, pixels, horizontalMerger, verticalMerger);
    }

    @Override
    public final void process64(
            final Rectangle2 bounds,
            final long[] pixels,
            final ShapeMerger horizontalMerger,
            final ShapeMerger verticalMerger) {
        processRegion(bounds, pixels);
    }

    @Override
    public final long mapPosition(long destinationPosition) {
        long position = 0L;
        // Only the 64-bit target is asked; when the cast yields null, the result stays 0.
        SeekableSource longSeekable = TypeCaster.castTo(longProcessor, SeekableSource.class);
        if (longSeekable != null) {
            position += longSeekable.mapPosition(destinationPosition);
        }

        return position;
    }

    @Override
    protected void releaseManagedResources() {
        // Flush only when some rows have been buffered, that is, when the current bottom has moved
        // past 0.
        if (this.currentBottom() > 0) {
            this.flushBuffer();
        }
        // The inner int buffer is disposed only if it has taken rows of its own.
        if (intProcessor.currentBottom() > 0) {
            intProcessor.dispose();
        }
        if (longProcessor instanceof LongPixelStore) {
            ((LongPixelStore) longProcessor).dispose();
            longProcessor = null;
        }
        super.releaseManagedResources();
    }

    private void initProcessor(
            final RasterImage image,
            final Rectangle2 bounds,
            final PixelProcessor64 pixelProcessor64,
            final ImageOptionsBase imageOptions) {
        if (StyleNode.needsBuffering(image)) {
            longProcessor = new LongPixelStore(image, bounds, pixelProcessor64, imageOptions);
        } else {
            longProcessor = pixelProcessor64;
        }
    }

    protected long[] allocatePixels(final Rectangle2 bounds) {
        // One long per pixel with no row alignment, unlike the byte buffer.
        return new long[bounds.getWidth() * bounds.getHeight()];
    }

    @Override
    protected void writeBlock(final Rectangle2 bounds, final long[] pixels) {
        longProcessor.process64(bounds, pixels, bounds.getHorizontalMerger(), bounds.getVerticalMerger());
    }

    @Override
    protected Object createPixels(Rectangle2 rect) {
        return allocatePixels(rect);
    }
}
