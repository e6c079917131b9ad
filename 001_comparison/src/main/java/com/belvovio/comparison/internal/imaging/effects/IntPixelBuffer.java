package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.ShapeMerger;
import com.belvovio.comparison.internal.core.api.imaging.internal.seeking.Seekable;
import com.belvovio.comparison.internal.imaging.tiling.TiledPixelProcessor;

/**
 * Provides reading and writing pixels in 32-bit per pixel format.
 */
public class IntPixelBuffer extends TiledPixelProcessor<int[]> implements PixelProcessor, Seekable {
    /**
     * Either the caller's processor or an IntPixelStore wrapping it.
     */
    private PixelProcessor processor;

    /**
     * Initializes a new instance of the {@link IntPixelBuffer} class with the specified image, pixel access information,
     * and pixel processor instance.
     *
     * @param image The raster image to process.
     * @param bounds The destination rectangle.
     * @param pixelProcessor The pixel processor.
     * @param imageOptions The image options providing information for all processing operations.
     */
    public IntPixelBuffer(
            final RasterImage image,
            final Rectangle2 bounds,
            final PixelProcessor pixelProcessor,
            final ImageOptionsBase imageOptions) {
        this(image, bounds, pixelProcessor, imageOptions, false, 0);
    }

    /**
     * Initializes a new instance of the {@link IntPixelBuffer} class with the specified image, rectangle and pixel processor instance.
     *
     * @param image The raster image to process.
     * @param bounds The rectangle way the buffer is limited to.
     * @param pixelProcessor The pixel processor.
     * @param imageOptions The image options providing information for all processing operations.
     * @param isPartialArgb32Loading Specifies whether information about the rectangle can be efficiently passed to ARGB 32 bpp pixel source.
     */
    public IntPixelBuffer(
            final RasterImage image,
            final Rectangle2 bounds,
            final PixelProcessor pixelProcessor,
            final ImageOptionsBase imageOptions,
            boolean isPartialArgb32Loading) {
        this(image, bounds, pixelProcessor, imageOptions, isPartialArgb32Loading, 0);
    }

    /**
     * Initializes a new instance of the {@link IntPixelBuffer} class with the specified image, pixel access information,
     * and pixel processor instance.
     *
     * @param image The raster image to process.
     * @param bounds The destination rectangle.
     * @param pixelProcessor The pixel processor.
     * @param imageOptions The image options providing information for all processing operations.
     * @param isPartialArgb32Loading Specifies whether information about the rectangle can be efficiently passed to ARGB 32 bpp pixel source.
     * @param bufferBlockHeight The height of the buffer block.
     */
    public IntPixelBuffer(
            final RasterImage image,
            final Rectangle2 bounds,
            final PixelProcessor pixelProcessor,
            final ImageOptionsBase imageOptions,
            boolean isPartialArgb32Loading,
            int bufferBlockHeight) {
        super(image, bounds, imageOptions, isPartialArgb32Loading, bufferBlockHeight);
        PixelProcessor processor = pixelProcessor;
        Rectangle2 rect = bounds;
        // Images that need buffering get an IntPixelStore in front of the caller's processor.
        // Otherwise, blocks go straight to the caller's processor.
        if (StyleNode.needsBuffering(image)) {
            processor = new IntPixelStore(image, rect, pixelProcessor, imageOptions);
        }

        this.processor = processor;
    }

    /**
     * Processes pixels in a pixels block, and writes them into the buffer.
     *
     * @param bounds The rectangle of the pixels block.
     * @param pixels The pixels.
     * @param horizontalMerger The horizontal merger.
     * @param verticalMerger The vertical merger.
     */
    @Override
    public final void process(
            final Rectangle2 bounds,
            final int[] pixels,
            final ShapeMerger horizontalMerger,
            final ShapeMerger verticalMerger) {
        // The merger arguments are ignored. The base class buffers the pixels and writeBlock later
        // passes the mergers of each block's own bounds.
        processRegion(bounds, pixels);
    }

    @Override
    public long mapPosition(long destinationPosition) {
        // Returns 0 when the processor cannot map positions.
        return this.processor instanceof Seekable ? ((Seekable) this.processor).mapPosition(destinationPosition) : 0;
    }

    /**
     * Releases the managed resources used by the {@link IntPixelBuffer} class.
     */
    @Override
    protected void releaseManagedResources() {
        // Flushes first so buffered rows reach the processor before the store is disposed.
        this.flushBuffer();
        // Only a store created here is disposed; a processor passed in by the caller is left open.
        if (this.processor instanceof IntPixelStore) {
            ((IntPixelStore) this.processor).dispose();
            this.processor = null;
        }

        super.releaseManagedResources();
    }

    /**
     * Initializes the processor.
     */
    private void initProcessor(
            final RasterImage image,
            final Rectangle2 bounds,
            final PixelProcessor pixelProcessor,
            final ImageOptionsBase imageOptions) {
        if (StyleNode.needsBuffering(image)) {
            this.processor = new IntPixelStore(image, bounds, pixelProcessor, imageOptions);
        } else {
            this.processor = pixelProcessor;
        }
    }

    @Override
    protected void writeBlock(final Rectangle2 bounds, final int[] pixels) {
        this.processor.process(bounds, pixels, bounds.getHorizontalMerger(), bounds.getVerticalMerger());
    }

    protected int[] allocatePixels(final Rectangle2 bounds) {
        // One int per pixel, so a 100 x 20 block takes 2000 ints.
        return new int[bounds.getWidth() * bounds.getHeight()];
    }

    @Override
    protected Object createPixels(Rectangle2 rect) {
        return allocatePixels(rect);
    }
}
