/*
 * Converts pixel rows into a byte layout chosen from the JPEG color type and forwards them to the
 * downstream callback held in source. The static factory picks a concrete subclass from the
 * options, and each subclass supplies its bytes per pixel and how int pixels are packed into
 * bytes. For int pixels, process packs the region into a reused scratch buffer in chunks of whole
 * rows and sends each chunk with its own sub-rectangle. Byte data is forwarded unchanged. The
 * multi-pass queries defer to source when it is a MultiPassProcessor, and each process call
 * repeats its work once per pass.
 */
package com.belvovio.comparison.internal.imaging.pipeline;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.core.lib.imaging.PixelDataFormat;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.c.a.i.holder.JpegOptions;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.lib.imaging.internal.converters.CmykRowProcessor;
import com.belvovio.comparison.internal.core.lib.imaging.internal.converters.GrayscaleRowProcessor;
import com.belvovio.comparison.internal.core.lib.imaging.internal.converters.RgbRowProcessor;
import com.belvovio.comparison.internal.core.lib.imaging.internal.converters.YCbCrRowProcessor;
import com.belvovio.comparison.internal.core.lib.imaging.internal.converters.YcckRowProcessor;
import com.belvovio.comparison.internal.core.lib.imaging.internal.effects.DefaultColorProfiles;
import com.belvovio.comparison.internal.core.lib.imaging.internal.effects.StreamAdapter;
import com.belvovio.comparison.internal.core.lib.imaging.internal.jpeg.JpegEncoder;
import com.belvovio.comparison.internal.core.lib.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.core.lib.imaging.internal.multipass.MultiPassProcessor;
import com.belvovio.comparison.internal.core.lib.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public abstract class ImageRowProcessor implements PixelProcessor, RawDataCallback,
        MultiPassProcessor {
    /**
     * Target size, in pixels, of the scratch buffer; ensureBuffer scales the row width up toward
     * this many pixels.
     */
    private static final double BUFFER_LIMIT = 1024 * 1024d;

    /**
     * Downstream receiver of the converted data, also asked for pass count and pass bounds.
     */
    protected RawDataCallback source;
    protected PixelDataFormat pixelFormat;
    /**
     * Reused across calls and reallocated only when ensureBuffer finds it missing or not a whole
     * number of rows.
     */
    private byte[] scratchBuffer;

    public static ImageRowProcessor create(JpegEncoder callback, JpegOptions options) {
        ImageRowProcessor processor;
        int colorType = options.getColorType();
        // Color type 4 with JFIF data present is treated as type 1, so it goes through
        // YCbCrRowProcessor instead of RgbRowProcessor.
        if (colorType == 4 && options.getJfif() != null)
            colorType = 1;

        switch (colorType) {
            case 4:
                processor = new RgbRowProcessor(callback);
                break;
            case 3: {
                // Missing profiles are filled in on the caller's options object itself, before
                // being wrapped as streams.
                applyDefaultProfiles(options);
                DataStream rgbPl = options.getRgbColorProfile() != null ?
                        StreamAdapter.wrap(options.getRgbColorProfile().getStreamInternal(), true) :
                        null;

                DataStream cmykPl = options.getCmykColorProfile() != null ?
                        StreamAdapter.wrap(options.getCmykColorProfile().getStreamInternal(), true) :
                        null;


                processor = new YcckRowProcessor(callback, rgbPl, cmykPl);
                break;
            }
            case 2: {
                applyDefaultProfiles(options);
                DataStream rgbPl = options.getRgbColorProfile() != null ?
                        StreamAdapter.wrap(options.getRgbColorProfile().getStreamInternal(), true) :
                        null;

                DataStream cmykPl = options.getCmykColorProfile() != null ?
                        StreamAdapter.wrap(options.getCmykColorProfile().getStreamInternal(), true) :
                        null;

                processor = new CmykRowProcessor(callback, rgbPl, cmykPl);
                break;
            }
            case 1:
                processor = new YCbCrRowProcessor(callback);
                break;
            case 0:
                processor = new GrayscaleRowProcessor(callback);
                break;
            default:
                // Any color type other than 0 to 4 is rejected.
                throw new ArgumentOutOfRangeException();
        }
        return processor;
    }

    /**
     * Mutates the passed options; profiles that are already set are kept.
     */
    private static void applyDefaultProfiles(JpegOptions options) {
        if (options.getRgbColorProfile() == null) {
            options.setRgbColorProfile(DefaultColorProfiles.getRgbProfile());
        }

        if (options.getCmykColorProfile() == null) {
            options.setCmykColorProfile(DefaultColorProfiles.getCmykProfile());
        }
    }

    @Override
    public final boolean isSinglePass() {
        MultiPassProcessor delegate = getDelegate();
        // Reports false when source is not a MultiPassProcessor.
        return delegate != null && delegate.isSinglePass();
    }

    @Override
    public final void setSinglePass(boolean b) {
        // Has no effect when source has no multi-pass support.
        if (getDelegate() != null)
            getDelegate().setSinglePass(b);
    }

    @Override
    public final int getPassCount() {
        MultiPassProcessor delegate = getDelegate();
        if (delegate != null)
            return delegate.getPassCount();

        // A source without multi-pass support counts as one pass.
        return 1;
    }

    @Override
    public final Rectangle2 getPassBounds() {
        MultiPassProcessor delegate = getDelegate();
        if (delegate != null)
            return delegate.getPassBounds();

        return Rectangle2.getEmpty();
    }

    protected abstract byte getBytesPerPixel();

    private MultiPassProcessor getDelegate() {
        // Callers treat a null result as a source without multi-pass support.
        return TypeCaster.tryCast(source, MultiPassProcessor.class);
    }

    @Override
    public void process(Rectangle2 bounds, int[] pixels, Point2 point, Point2 palettePoint) {
        // One outer iteration per pass; a region that differs from the source's pass bounds forces
        // a single pass.
        int rowCount = computeRowCount(bounds);

        int rowSize = bounds.getWidth();
        // Total pixels in the region, e.g. 100 wide by 30 high gives 3000.
        int bufferSize = rowSize * bounds.getHeight();

        for (int i = 0; i < rowCount; i++) {
            // ensureBuffer keeps the pixel capacity a multiple of rowSize, so every chunk below
            // covers whole rows.
            byte[] buffer = ensureBuffer(rowSize, bufferSize);
            // number of pixels the buffer can hold
            int capacity = buffer.length / (0xFF & getBytesPerPixel());
            // Spans capacity / rowSize whole rows starting at the region's top-left corner.
            Rectangle2 region = new Rectangle2(bounds.getLocation(), new Size2(rowSize, capacity / rowSize));

            for (int offset = 0; offset < bufferSize; ) {
                // Example: width 100, height 30 and capacity 1200 give chunks of 1200, 1200 and
                // 600 pixels, i.e. 12, 12 and 6 rows.
                int chunkSize = MathUtils.min(capacity, bufferSize - offset);
                packRows(pixels, offset, chunkSize, buffer);
                // A copy is sent so the callback sees this chunk's own height while region keeps
                // the full-capacity height.
                Rectangle2 adopt = region.deepClone();
                adopt.setHeight(chunkSize / rowSize);
                source.process(adopt, buffer, region.getLocation(), region.getBottomRight());
                offset += chunkSize;
                // Moves the top edge down by the rows just sent, so the next chunk lies directly
                // below.
                region.setY(region.getY() + adopt.getHeight());
            }
        }
    }

    @Override
    public void process(Rectangle2 bounds, byte[] data, Point2 point, Point2 palettePoint) {
        int rowCount = computeRowCount(bounds);
        for (int i = 0; i < rowCount; i++) {
            // Byte data is forwarded as is, once per pass.
            this.source.process(bounds, data, point, palettePoint);
        }
    }

    @Override
    public void process(Rectangle2 bounds, byte[] data, Point2 point, Point2 palette, LoadOptions2 options) {
        // The load options are not used.
        process(bounds, data, point, palette);
    }

    protected abstract void convertRow(byte[] source, byte[] target);

    protected void packRows(int[] pixels, int pixelOffset, int pixelCount, byte[] target) {
        packRowsAt(pixels, pixelOffset, pixelCount, target, 0);
    }

    /**
     * target must hold pixelCount times getBytesPerPixel bytes from targetOffset; the scratch
     * buffer is sized that way.
     */
    protected abstract void packRowsAt(int[] pixels, int pixelOffset, int pixelCount, byte[] target, int targetOffset);

    /**
     * Both arguments are counted in pixels, the row width and the region's total; the returned
     * array's length is a pixel count times bytes per pixel.
     */
    private byte[] ensureBuffer(int bytesPerRow, int remainingBytes) {
        // A new buffer is made when none exists or when its pixel capacity is not a multiple of
        // the row width.
        if (scratchBuffer == null || (scratchBuffer.length / (0xFF & getBytesPerPixel())) % bytesPerRow != 0) {
            if (bytesPerRow < BUFFER_LIMIT)
                bytesPerRow *= TypeCaster.castToInt(Math.max((double) 2, MathUtils.floor(BUFFER_LIMIT / bytesPerRow)));

            // Capped at the whole region, so a 100 by 30 region gets 3000 pixels; both values are
            // whole rows.
            int bufferSize = MathUtils.min(bytesPerRow, remainingBytes);
            // The 0xFF mask reads the byte-typed bytes-per-pixel value as unsigned.
            scratchBuffer = new byte[bufferSize * (0xFF & getBytesPerPixel())];
        }
        return scratchBuffer;
    }

    private int computeRowCount(Rectangle2 region) {
        if (TypeCaster.isInstanceOf(source, MultiPassProcessor.class)) {
            MultiPassProcessor delegate = (MultiPassProcessor) source;
            Rectangle2 delegateBounds = delegate.getPassBounds();
            // When the requested region differs from the source's pass bounds, single-pass mode is
            // set on the source and only one pass runs.
            if (!region.equalsTo(delegateBounds)) {
                this.setSinglePass(true);
                return 1;
            }

            return delegate.getPassCount();
        }
        return 1;
    }
}
