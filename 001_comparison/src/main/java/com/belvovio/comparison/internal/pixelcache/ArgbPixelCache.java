package com.belvovio.comparison.internal.pixelcache;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.core.imaging.engine.internal.conversion.ByteConverter;
import com.belvovio.comparison.internal.core.imaging.engine.internal.helpers.StreamFactory;
import com.belvovio.comparison.internal.core.imaging.engine.internal.pixelbuffers.PixelBuffer;
import com.belvovio.comparison.internal.core.imaging.engine.internal.storage.BufferLayout;

/**
 * ARGB cache for pixel data, 32 bits per pixel.
 * The pixels are held in a pixel buffer or, when that buffer cannot be allocated, in a stream.
 */
public abstract class ArgbPixelCache extends ResourceOwner implements PixelProcessor, ImageBufferSettable {
    private OffsetStream stream;
    private PixelBuffer pixels;

    private final Size2 surface = new Size2();
    private final int fillColor;

    /**
     * @brief Buffer size hint, {@link BufferSizeHint#DEFAULT} while not set
     */
    private BufferSizeHint loader;
    private boolean loaded;

    /**
     * @brief Class constructor
     *
     * @param size {@link Size2} object.
     */
    protected ArgbPixelCache(Size2 size) {
        this(size, ArgbColor.ofKnownIndex27().toArgb());
    }

    /**
     * @brief Class constructor
     *
     * @param size Surface size
     * @param fillColor Color value
     */
    protected ArgbPixelCache(Size2 size, int fillColor) {
        size.copyTo(surface);
        this.fillColor = fillColor;
    }

    /**
     * Bits used by one pixel
     *
     * @return Bits per pixel
     */
    public int getBitsPerPixel() {
        return 32;
    }

    /**
     * Access to pixel buffer
     *
     * @return Pixel buffer, or null when the stream is used instead
     */
    public final PixelBuffer getPixels() {
        ensureInitialized();
        return pixels;
    }

    /**
     * Access to stream of pixel data, used when the pixel buffer is not available
     *
     * @return Pixel stream, or null when the pixel buffer is used
     */
    public final OffsetStream getStream() {
        ensureInitialized();
        return stream;
    }

    /**
     * Access to cache surface
     *
     * @return {@link Size2} of the surface
     */
    public final Size2 getSurface() {
        return surface;
    }

    // ImageBufferSettable implementation

    @Override
    public final BufferSizeHint getBufferSizeHint() {
        // A null hint, including one passed to setBufferSizeHint, reads back as
        // BufferSizeHint.DEFAULT.
        return loader != null ? loader : BufferSizeHint.DEFAULT;
    }

    @Override
    public final void setBufferSizeHint(BufferSizeHint hint) {
        // The hint is read only on the first call to getPixels or getStream. Setting it later does
        // not change the storage already chosen.
        loader = hint;
    }

    @Override
    protected void releaseManagedResources() {
        // Either field may still be null here, because disposal does not force allocation. After
        // initialization at most one of them is set.
        if (pixels != null)
            pixels.dispose();

        if (stream != null)
            stream.dispose();

        super.releaseManagedResources();
    }

    //region Pixel buffers

    protected static PixelBuffer loadPixels(Size2 size, int fillColor, BufferSizeHint hint) {
        PixelBuffer pixels = null;
        try {
            // Only OutOfMemoryError is caught; any other failure from the hint reaches the caller.
            pixels = hint.createPixelBuffer(new Rectangle2(Point2.getEmpty(), size), false,
                    fillColor, BufferLayout.FlatArray);
        }
        catch (OutOfMemoryError error) {
            // Out of memory: null is returned and the caller falls back to a stream
        }
        return pixels;
    }

    private static OffsetStream createStream(long size, int fillColor) {
        // 4 bytes per pixel. The caller has already widened the pixel count to long.
        OffsetStream stream = StreamFactory.create(size * 4);

        stream.seekBegin();
        // A zero color writes nothing and leaves the stream as StreamFactory created it. The
        // length is a multiple of 4, so the fill loop ends exactly at the end, and the rewind
        // below makes reading start at the first pixel.
        if (fillColor != 0) {
            byte[] fill = ByteConverter.intToBytes(fillColor, true);
            while (stream.getPosition() < stream.getLength()) stream.write(fill, 0, 4);

            stream.seekBegin();
        }
        return stream;
    }

    private void ensureInitialized() {
        if (loaded) return;
        // The flag is set before allocating, so allocation is attempted once, even if it throws.
        loaded = true;

        pixels = loadPixels(surface, fillColor, getBufferSizeHint());
        // The count is widened before multiplying: 50000 x 50000 = 2,500,000,000 pixels, which
        // would overflow int.
        if (pixels == null) stream = createStream((long) surface.getWidth() * surface.getHeight(), fillColor);
    }
    //endregion
}
