/*
 * Collects raw pixel blocks as byte rows in the pixel source's own data format and hands full
 * blocks on to a downstream RawDataCallback. Incoming blocks go through process into the inherited
 * processRegion. The overrides copyRegion, createPixels and writeBlock are the tiling hooks that
 * place rows into a buffer and forward a filled buffer. When StyleNode.needsBuffering reports true
 * for the image, the downstream callback is wrapped in a BytePixelStore. On release, this buffer
 * flushes what it still holds and then disposes that store.
 */
package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.ShapeMerger;
import com.belvovio.comparison.internal.core.api.imaging.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.core.api.imaging.internal.bits.RowStream;
import com.belvovio.comparison.internal.imaging.tiling.TiledPixelProcessor;

/**
 * Buffers raw pixel data as bytes in the pixel data format of the pixel source.
 */
public class BytePixelBuffer extends TiledPixelProcessor<byte[]> implements RawDataCallback {
    /**
     * Supplies the pixel data format whose bits per pixel size every row here, both when copying
     * and when allocating.
     */
    private final RawDataSettings pixelSource;
    /**
     * Receives full blocks: either the caller's callback or a BytePixelStore wrapping it, and set
     * to null once that store has been disposed.
     */
    private RawDataCallback processor;

    public BytePixelBuffer(
            final RasterImage image,
            final RawDataSettings pixelSource,
            final Rectangle2 bounds,
            final RawDataCallback processor) {
        // Defaults to no partial ARGB32 loading and a block height of 0, whose handling is left to
        // the base class.
        this(image, pixelSource, bounds, processor, false, 0);
    }

    public BytePixelBuffer(
            final RasterImage image,
            final RawDataSettings pixelSource,
            final Rectangle2 bounds,
            final RawDataCallback processor,
            final boolean isPartialArgb32Loading) {
        this(image, pixelSource, bounds, processor, isPartialArgb32Loading, 0);
    }

    public BytePixelBuffer(
            final RasterImage image,
            final RawDataSettings pixelSource,
            final Rectangle2 bounds,
            final RawDataCallback processor,
            final boolean isPartialArgb32Loading,
            final int bufferBlockHeight) {
        // No image options are passed to the base class; here only the pixel source describes the
        // format.
        super(image, bounds, null, isPartialArgb32Loading, bufferBlockHeight);
        RawDataCallback processor1 = processor;
        Rectangle2 rect = bounds;
        // The caller's callback is wrapped in a store only when the image needs buffering;
        // otherwise blocks go straight to it.
        if (StyleNode.needsBuffering(image)) {
            processor1 = new BytePixelStore(image, rect, processor, pixelSource);
        }

        this.processor = processor1;
        this.pixelSource = pixelSource;
    }

    @Override
    public final void process(
            final Rectangle2 bounds,
            final byte[] pixels,
            final ShapeMerger horizontalMerger,
            final ShapeMerger verticalMerger) {
        // The mergers are not used on the way in; writeBlock later takes them from the block
        // rectangle instead.
        processRegion(bounds, pixels);
    }

    @Override
    public final void process(final Rectangle2 bounds, final byte[] pixels, final ShapeMerger horizontalMerger, final ShapeMerger verticalMerger, final LoadOptions2 loadOptions) {
        // The load options are dropped, and the call takes the same path as the four-argument
        // overload.
        this.process(bounds, pixels, horizontalMerger, verticalMerger);
    }

    @Override
    protected void releaseManagedResources() {
        // Flush first, so rows still held in the buffer reach the store before it is disposed.
        this.flushBuffer();
        // Only a store created by this buffer is disposed; a callback supplied by the caller is
        // left alone.
        if (this.processor instanceof BytePixelStore) {
            ((BytePixelStore) this.processor).dispose();
            this.processor = null;
        }

        super.releaseManagedResources();
    }

    @Override
    protected void copyRegion(
            final Rectangle2 sourceBounds,
            final byte[] sourcePixels,
            final Rectangle2 copyBounds,
            final byte[] destinationPixels) {
        // Blocks must arrive from top to bottom. Each one must start on the row where the buffered
        // data currently ends, or an InvalidOperationWrapper is thrown.
        if (this.currentBottom() != sourceBounds.getY()) {
            throw new InvalidOperationWrapper("Incorrect current bottom.");
        }

        Rectangle2 bufferRect = this.bounds.getBounds();
        long bitsPerPixel = pixelSource.getPixelDataFormat().getBitsPerPixel();
        // Row stride of the destination buffer in bits, taken from the full buffer width and
        // rounded through RowStream.alignedBytes.
        long destinationBits = RowStream.alignedBytes(bufferRect.getWidth() * bitsPerPixel) * 8L;
        RowStream sourceStream = new RowStream(sourcePixels);
        long width = sourceBounds.getWidth();
        // Despite its name, this holds the aligned row stride of the source block in bits, not a
        // height.
        long height = RowStream.alignedBytes(width * bitsPerPixel) * 8L;

        // Only the overlap of the source block and the copy area is copied, one row per loop pass.
        Rectangle2 copyBox = Rectangle2.intersect(sourceBounds, copyBounds);
        for (int y = copyBox.getY(); y < copyBox.getBottom(); y++) {
            // Bit offset into the source. For example, at 24 bits per pixel, a source at (4, 10)
            // and an overlap starting at (6, 12) give 2 source strides plus 48 bits.
            sourceStream.setPosition((y - sourceBounds.getY()) * height + (copyBox.getX() - sourceBounds.getX()) * bitsPerPixel);
            // Writes the overlap's width in bits to the matching bit offset in the destination,
            // stepping rows by the destination stride.
            sourceStream.writeBytes(destinationPixels, (y - copyBounds.getY()) * destinationBits + (copyBox.getX() - copyBounds.getX()) * bitsPerPixel, copyBox.getWidth() * bitsPerPixel);
        }
    }

    @Override
    protected void writeBlock(final Rectangle2 bounds, final byte[] pixels) {
        this.processor.process(bounds, pixels, bounds.getHorizontalMerger(), bounds.getVerticalMerger());
    }

    /**
     * Every buffer row spans the whole buffer width, not the width of the given rectangle; only
     * the rectangle's height is used.
     */
    protected byte[] allocatePixels(final Rectangle2 bounds) {
        return new byte[RowStream.alignedBytes(this.bounds.getWidth() * pixelSource.getPixelDataFormat().getBitsPerPixel()) * bounds.getHeight()];
    }

    private void initProcessor(
            final RasterImage image,
            final Rectangle2 bounds,
            final RawDataCallback processor,
            final RawDataSettings pixelSource) {
        if (StyleNode.needsBuffering(image)) {
            this.processor = new BytePixelStore(image, bounds, processor, pixelSource);
        } else {
            this.processor = processor;
        }
    }

    @Override
    protected Object createPixels(Rectangle2 rect) {
        return allocatePixels(rect);
    }
}
