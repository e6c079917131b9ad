/*
 * Converts the ARGB pixels of a raster image into palette indices and feeds them to a GIF image
 * data encoder, while bytes passed to processBuffer go to a stream opened over the GIF stream's
 * base stream. The constructor picks a frame encoder when a frame delay is set and chooses between
 * two memory modes: with a limited memory strategy each incoming chunk is indexed into a reusable
 * buffer and written at once, otherwise indices collect in one array sized to the bounds. Pixels
 * arrive through process, either as ARGB data or as ready indices, and remainingPixels counts down
 * until the encoder is finished with the bounds height. processBlock loads a region through the
 * partial renderer.
 */
package com.belvovio.comparison.internal.c.a.i.internal.gif;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.imaging2.RowSink;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.AbortSignal;
import com.belvovio.comparison.internal.core.graphics.imaging.abort.ThreadAbortSignal;
import com.belvovio.comparison.internal.lib.graphics.imaging.errors.InterruptedException;
import com.belvovio.comparison.internal.c.a.i.holder.GifOptions;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.arrays.ArrayBuffer;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.arrays.ArrayBuffers;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.encoding.ImageDataEncoder;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.encoding.FrameImageDataEncoder;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.memory.ArrayAllocator;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.system.MathUtils;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.gif.frame.GifFrame;
import com.belvovio.comparison.internal.imaging.effects.BlockProcessor;
import com.belvovio.comparison.internal.imaging.effects.IntPixelBuffer;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.effects.ColorMath;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.effects.CachedPalette;

public class GifPixelEncoder extends ResourceOwner implements RowSink, PixelProcessor, RawDataCallback, BlockProcessor {
    /**
     * Non-null only in limited-memory mode, where it supplies the chunk index buffer that fillRow
     * reuses.
     */
    private final ArrayBuffer<Byte> byteBuffer;
    private final Rectangle2 pixelBuffer;
    /**
     * Palette used for index lookup in full-buffer mode; null in limited-memory mode, where the
     * options' palette is used directly.
     */
    private final CachedPalette colorMapper;
    private final Palette palette;
    private final OffsetStream dataBuffer;
    private final ImageDataEncoder encoder;
    private final RasterImage image;
    /**
     * Background that partly transparent pixels are composited over when hasAlpha is set; copied
     * from the options' color map.
     */
    private final ArgbColor backgroundColor;
    private final IntPixelBuffer partialRenderer;
    private final boolean hasAlpha;
    /**
     * Pixels still expected; each chunk subtracts its length, and reaching exactly zero triggers
     * the encoder finish.
     */
    private int remainingPixels;
    /**
     * Index buffer and the next write position in it; in full-buffer mode the buffer spans all
     * width*height pixels.
     */
    private byte[] indexedPixels;
    private int fillIndex;

    public GifPixelEncoder(final RasterImage rasterImage, final OffsetStream gifStream, final Rectangle2 bounds, final GifOptions gifOptions) {
        this.pixelBuffer = new Rectangle2();
        this.backgroundColor = new ArgbColor();
        
        this.image = rasterImage;
        final Palette palette =  gifOptions.getPalette();
        this.palette = palette;
        gifOptions.getColorMap().copyTo(this.backgroundColor);
        // True when the color map is not empty; then pixels are blended over backgroundColor
        // instead of only being made opaque.
        this.hasAlpha = (gifOptions.getColorMap().isEmpty()) ^ true;
        (this.dataBuffer = new OffsetStream(gifStream.getBaseStream())).seekBegin();
        final int colorResolution = gifOptions.getColorResolution();
        if (gifOptions.getFrameDelay() > 0) {
            int transparentColor = -1;
            // Only a GifFrame with a control block supplies a transparent index; the mask gives 0
            // to 255, so a stored byte of -56 becomes 200.
            if (TypeCaster.isInstanceOf(rasterImage,GifFrame.class) && ((GifFrame)rasterImage).getControlBlock() != null) {
                transparentColor = (((GifFrame)rasterImage).getControlBlock().getTransparentColorIndex() & 0xFF);
            }
            this.encoder = new FrameImageDataEncoder(this, colorResolution, gifOptions.getFrameDelay(), this.palette, transparentColor);
        }
        else {
            this.encoder = new ImageDataEncoder(this, colorResolution);
        }
        // begin runs before any pixel data can reach the encoder.
        this.encoder.begin();
        bounds.copyTo(this.pixelBuffer);
        // Each process call subtracts its pixel count from this total, so 10x4 bounds finish after
        // 40 pixels.
        this.remainingPixels = bounds.getWidth() * bounds.getHeight();
        // Limited memory swaps the full index array for a small buffer fetched again for each
        // chunk.
        if (rasterImage.getMemoryStrategy().isLimited()) {
            this.byteBuffer = ArrayBuffers.create(Byte.TYPE, 1);
            this.colorMapper = null;
        }
        else {
            this.byteBuffer = null;
            this.indexedPixels = (byte[]) ArrayAllocator.getInstance(0).allocate(Byte.TYPE, (long)bounds.getWidth() * bounds.getHeight());
            this.colorMapper = new CachedPalette(palette);
        }
        // Created last, after pixelBuffer holds the bounds; this object is passed to it.
        this.partialRenderer = new IntPixelBuffer(rasterImage, this.pixelBuffer, this, gifOptions, true);
    }
    
    /**
     * Returns 0 for a pixel whose alpha byte is zero, otherwise forces alpha to 255, so 0x80112233
     * becomes 0xFF112233.
     */
    protected static int withFullAlpha(final int argb) {
        if (argb == 0 || argb >> 24 == 0) {
            return 0;
        }
        return 0xFF000000 | argb;
    }
    
    /**
     * Composites a pixel over the background: transparent gives 0, opaque is returned unchanged,
     * otherwise each channel adds the pixel channel weighted by alpha to the background channel
     * weighted by 255 minus alpha via ColorMath.multiply, and the result is opaque.
     */
    protected static int blendArgb(final int argb, final int bkgArgb) {
        final int a = argb >> 24 & 0xFF;
        if (argb == 0 || a == 0) {
            return 0;
        }
        if (a == 255) {
            return argb;
        }
        final int r = argb >> 16 & 0xFF;
        final int g = argb >> 8 & 0xFF;
        final int b = argb & 0xFF;
        final int r2 = ColorMath.multiply(r, a);
        final int g2 = ColorMath.multiply(g, a);
        final int b2 = ColorMath.multiply(b, a);
        // Addition binds tighter than shift, so each channel sum is shifted into place before the
        // ORs combine them.
        return 0xFF000000 | r2 + ColorMath.multiply(bkgArgb >> 16 & 0xFF, 255 - a) << 16 | g2 + ColorMath.multiply(bkgArgb >> 8 & 0xFF, 255 - a) << 8 | b2 + ColorMath.multiply(bkgArgb & 0xFF, 255 - a);
    }
    
    @Override
    public final void process(final Rectangle2 rectangle, final int[] argb, final Point2 point, final Point2 point2) {
        // In limited-memory mode each chunk goes through fillRow, which writes it to the encoder
        // at once.
        if (this.byteBuffer != null) {
            this.fillRow(rectangle, argb);
            return;
        }
        // Indices are appended at fillIndex; the returned offset is where the next chunk
        // continues.
        this.fillIndex = this.fillIndexedRow(this.indexedPixels, this.fillIndex, argb, this.colorMapper);
        this.remainingPixels -= argb.length;
        // Only an exact zero finishes the image, once every pixel of the bounds has been indexed.
        if (this.remainingPixels == 0) {
            this.finishImage(false);
        }
    }
    
    @Override
    public final void process(final Rectangle2 rectangle2, final byte[] rawData, final Point2 point, final Point2 point3) {
        // Raw data is already palette indices, so it skips color mapping and goes straight to the
        // encoder.
        this.encoder.write(rawData, rawData.length);
        this.remainingPixels -= rawData.length;
        if (this.remainingPixels == 0) {
            this.encoder.finish(this.pixelBuffer.getHeight());
        }
    }
    
    @Override
    public final void process(final Rectangle2 rectangle2, final byte[] palette, final Point2 point, final Point2 point3, final LoadOptions2 loadOptions2) {
        throw new NotImplementedException();
    }
    
    @Override
    public final void processBuffer(final byte[] buffer, final int length) {
        this.dataBuffer.write(buffer, 0, length);
    }
    
    @Override
    public final void finishRow() {
    }
    
    @Override
    public final void finishRows(final int rows) {
    }
    
    @Override
    public final void processBlock(final Rectangle2 destinationBounds) {
        // Loads the region's ARGB pixels into the partial renderer, which was constructed with
        // this object.
        this.image.loadPartialArgb32Pixels(destinationBounds, this.partialRenderer);
    }
    
    public final void finishImage(final boolean isCancelled) {
        // A cancelled call after all pixels were counted returns early, since process already
        // finished the image.
        if (isCancelled && this.remainingPixels <= 0) {
            return;
        }
        // Flushing first lets the renderer deliver any pixels it still holds before the index
        // buffer tail is written.
        this.partialRenderer.flush();
        this.encoder.write(this.indexedPixels, this.fillIndex);
        this.encoder.finish(this.pixelBuffer.getHeight());
    }
    
    /**
     * Converts ARGB pixels to indices in buffer from bufferOffset, sending the buffer to the
     * encoder and restarting at 0 each time it fills, and returns the offset after the last index.
     * Example: a buffer of 4 at offset 3 with 3 pixels writes one index, flushes 4 bytes, then
     * writes 2 and returns 2.
     */
    private int fillIndexedRow(final byte[] buffer, int bufferOffset, final int[] argb, final Palette palette) {
        int length = MathUtils.min(buffer.length - bufferOffset, argb.length);
        int argb2Offset = 0;
        // n is the index forced for key-colored pixels and n2 the key color; n stays -1 when there
        // is no transparency to keep.
        int n = -1;
        int n2 = 0;
        // For a GIF frame with a transparent index the key stays 0, which both color conversions
        // return for fully transparent input, so such pixels get the transparent index.
        if (this.image instanceof GifFrame && ((GifFrame)this.image).getTransparentIndex() != null) {
            final GifFrame gifFrameImage = (GifFrame)this.image;
            final int transparentIndex = gifFrameImage.getTransparentIndex();
            final Palette framePalette = gifFrameImage.getFramePalette();
            // palettes match when they are the same instance or have identical entries
            boolean equals;
            if (framePalette == palette) {
                equals = true;
            }
            else if (framePalette != null && palette != null && framePalette.getEntriesCount() == palette.getEntriesCount()) {
                equals = true;
                final int entriesCount = framePalette.getEntriesCount();
                for (int index = 0; index < entriesCount; ++index) {
                    if (framePalette.getArgb32Color(index) != palette.getArgb32Color(index)) {
                        equals = false;
                        break;
                    }
                }
            }
            else {
                equals = false;
            }
            // Reuses the frame's index only when palettes match, otherwise takes the target
            // palette index nearest the frame's transparent color; the byte cast and mask keep it
            // within 0 to 255.
            n = (equals ? (byte)transparentIndex : ((byte)palette.getNearestColorIndex(gifFrameImage.getTransparentColor()))) & 0xFF;
        }
        else if (this.image.hasAlpha()) {
            // Images with alpha map pixels equal to their transparent color to index 0.
            n = 0;
            n2 = this.image.getTransparentColor().toArgb();
        }
        final AbortSignal current = ThreadAbortSignal.getCurrent();
        do {
            final boolean hasAlpha = this.hasAlpha;
            final int argb3 = this.backgroundColor.toArgb();
            if (n == -1) {
                for (int i = 0; i < length; ++i) {
                    // The abort signal is checked at pixel 0, 100, 200 and so on of each pass.
                    if (i % 100 == 0 && current.isAborted()) {
                        throw new InterruptedException("The operation has been interrupted.");
                    }
                    int n3;
                    if (hasAlpha) {
                        n3 = blendArgb(argb[argb2Offset++], argb3);
                    }
                    else {
                        n3 = withFullAlpha(argb[argb2Offset++]);
                    }
                    buffer[bufferOffset++] = (byte)palette.getNearestColorIndex(n3);
                }
            }
            else {
                for (int i = 0; i < length; ++i) {
                    if (i % 100 == 0 && current.isAborted()) {
                        throw new InterruptedException("The operation has been interrupted.");
                    }
                    int n4;
                    if (hasAlpha) {
                        n4 = blendArgb(argb[argb2Offset++], argb3);
                    }
                    else {
                        n4 = withFullAlpha(argb[argb2Offset++]);
                    }
                    // The key is compared with the converted pixel, so it must match after
                    // blending or alpha forcing.
                    buffer[bufferOffset++] = ((n4 == n2) ? ((byte)n) : ((byte)palette.getNearestColorIndex(n4)));
                }
            }
            // A full buffer is sent to the encoder and reused from the start; a partly filled one
            // is left for the caller.
            if (buffer.length - bufferOffset == 0) {
                this.encoder.write(buffer, bufferOffset);
                bufferOffset = 0;
            }
            // The loop continues while both buffer space and input pixels remain.
            length = MathUtils.min(buffer.length - bufferOffset, argb.length - argb2Offset);
        } while (length > 0);
        return bufferOffset;
    }
    
    @Override
    protected void releaseManagedResources() {
        // Renderer and output stream are disposed before the base class releases its own
        // resources.
        this.partialRenderer.dispose();
        this.dataBuffer.dispose();
        super.releaseManagedResources();
    }
    
    private void fillRow(final Rectangle2 rectangle2, final int[] argb) {
        // The chunk buffer is requested at the rectangle's area and filled from offset 0 on each
        // call.
        final int n = rectangle2.getWidth() * rectangle2.getHeight();
        this.indexedPixels = (byte[])this.byteBuffer.getBuffer(n);
        this.fillIndex = 0;
        this.fillIndex = this.fillIndexedRow(this.indexedPixels, this.fillIndex, argb, this.palette);
        this.remainingPixels -= argb.length;
        // The final chunk goes through finishImage, which writes the filled indices and finishes
        // the encoder; earlier chunks are written here directly.
        if (this.remainingPixels == 0) {
            this.finishImage(false);
            return;
        }
        this.encoder.write(this.indexedPixels, this.fillIndex);
    }
}
