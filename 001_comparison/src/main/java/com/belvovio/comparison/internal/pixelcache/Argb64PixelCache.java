package com.belvovio.comparison.internal.pixelcache;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.core.imaging.engine.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.c.a.i.internal.kU.ImageBufferSettable;
import com.belvovio.comparison.internal.core.imaging.engine.internal.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.effects.PixelUtils;
import com.belvovio.comparison.internal.core.imaging.engine.internal.helpers.StreamFactory;
import com.belvovio.comparison.internal.core.imaging.engine.internal.pixelbuffers.PixelBuffer64;
import com.belvovio.comparison.internal.core.imaging.engine.internal.runtime.TypeCaster;

/**
 * ARGB cache for pixel data, 64 bits per pixel.
 * The pixels are held in a pixel buffer or, when that buffer cannot be allocated, in a stream.
 */
public abstract class Argb64PixelCache extends ArgbPixelCache implements LoadOptions2, ImageBufferSettable {
    /**
     * This is kept apart from the base class storage. getPixels still yields a 32-bit buffer or
     * stream, and getPixels64 allocates a separate 64-bit one; each is created on first use.
     */
    private PixelBuffer64 pixels2;
    private boolean initialized;

    private final long color64;

    private OffsetStream stream7;

    /**
     * @brief Class constructor
     *
     * @param size Surface size
     */
    protected Argb64PixelCache(Size2 size) {
        this(size, PixelUtils.toArgb64(ArgbColor.ofKnownIndex27().toArgb()));
    }

    /**
     * @brief Class constructor
     *
     * @param size Surface size
     * @param color64 Color value
     */
    protected Argb64PixelCache(Size2 size, long color64) {
        // The base 32-bit storage is filled with the same color reduced to 8 bits per channel.
        super(size, argbFromColor64(color64));
        this.color64 = color64;
    }

    /**
     * Bits used by one pixel
     *
     * @return Bits per pixel
     */
    @Override
    public int getBitsPerPixel() {
        return 64;
    }

    /**
     * Access to 64-bit pixel buffer
     *
     * @return Pixel buffer, or null when the stream is used instead
     */
    public final PixelBuffer64 getPixels64() {
        ensureInitialized64();
        return pixels2;
    }

    //region Specific

    private static PixelBuffer64 loadPixels64(Size2 size, long color64, BufferSizeHint hint) {
        PixelBuffer64 pixels64 = null;
        try {
            pixels64 = hint.createPixelBuffer64(new Rectangle2(Point2.getEmpty(), size), false, color64);
        }
        catch (OutOfMemoryError error) {
            // Out of memory: null is returned and the caller falls back to a stream
        }
        return pixels64;
    }

    private static OffsetStream createStream64(long size, long color64) {
        // 8 bytes per pixel. The fill below writes 8 bytes at a time, so the loop ends exactly at
        // the stream length.
        OffsetStream stream = StreamFactory.create(size * 8);

        stream.seekBegin();
        // Fill only when the color differs from the default int value
        if (color64 != ((Integer) TypeCaster.defaultValue(int.class)).intValue()) {
            byte[] fill = ByteConverter.longToBytes(color64, true);
            while (stream.getPosition() < stream.getLength())
                stream.write(fill, 0, 8);

            stream.seekBegin();
        }
        return stream;
    }

    // Scales each 16-bit channel of the 64-bit color down to 8 bits
    private static int argbFromColor64(long color64) {
        byte[] bytes = new byte[8];

        bytes[6] = (byte) (0xFF & ((color64 >> 56) & 0xFF));
        bytes[7] = (byte) (0xFF & ((color64 >> 48) & 0xFF));

        bytes[0] = (byte) (0xFF & ((color64 >> 40) & 0xFF));
        bytes[1] = (byte) (0xFF & ((color64 >> 32) & 0xFF));

        bytes[2] = (byte) (0xFF & ((color64 >> 24) & 0xFF));
        bytes[3] = (byte) (0xFF & ((color64 >> 16) & 0xFF));

        bytes[4] = (byte) (0xFF & ((color64 >> 8) & 0xFF));
        bytes[5] = (byte) (0xFF & (color64 & 0xFF));

        // Channel layout of color64: alpha in bits 63..48, blue in 47..32, green in 31..16, red in
        // 15..0.
        int a = ((bytes[6] & 0xFF) << 8) + (bytes[7] & 0xFF);
        int r = ((bytes[4] & 0xFF) << 8) + (bytes[5] & 0xFF);
        int g = ((bytes[2] & 0xFF) << 8) + (bytes[3] & 0xFF);
        int b = ((bytes[0] & 0xFF) << 8) + (bytes[1] & 0xFF);

        // 0.003891 is about 255/65535, and adding 0.5 before the floor rounds to nearest.
        // Examples: 65535 -> 255, 32768 -> 128, 0 -> 0.
        a = TypeCaster.toByte(Math.floor(a * 0.003891 + 0.5));
        r = TypeCaster.toByte(Math.floor(r * 0.003891 + 0.5));
        g = TypeCaster.toByte(Math.floor(g * 0.003891 + 0.5));
        b = TypeCaster.toByte(Math.floor(b * 0.003891 + 0.5));

        // Packed as 0xAARRGGBB. The 0xFF masks keep only the low 8 bits of each channel.
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    //endregion

    //region Overrides

    private void ensureInitialized64() {
        if (initialized) return;
        // The flag is set before allocating, so a failed or throwing allocation is not retried. It
        // is separate from the base class flag and does not affect getPixels.
        initialized = true;

        Size2 size = getSurface();
        this.pixels2 = loadPixels64(size, color64, getBufferSizeHint());

        if (pixels2 == null) this.stream7 = createStream64((long) size.getWidth() * size.getHeight(), color64);
    }

    //endregion
    //region Resource owner interface

    @Override
    protected void releaseManagedResources() {
        // Only the 64-bit resources are released here; the base class releases its own buffer or
        // stream.
        if (this.pixels2 != null) this.pixels2.dispose();
        if (this.stream7 != null) this.stream7.dispose();

        super.releaseManagedResources();
    }

    //endregion
}
