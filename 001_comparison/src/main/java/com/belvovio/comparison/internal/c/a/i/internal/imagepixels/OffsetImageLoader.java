/*
 * Loads an image's pixels on demand from encoded data that starts at a fixed offset in a stream,
 * and passes them to a caller's pixel processor region by region. Raw data is never offered; only
 * ARGB32 partial loading works. Each partial load first decodes the whole image from the offset
 * into the DecodedImage. RegionIterator then splits the requested rectangle and calls
 * PixelRegionProcessor, which copies each region out of the decoded buffer through
 * PixelRegionCopier and forwards it to the processor. The processor also reports byte estimates
 * for regions, rows and single pixels.
 */
package com.belvovio.comparison.internal.c.a.i.internal.imagepixels;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.raster.DecodedImage;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.codec.StreamDecoder;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.decoding.EmptyPixelData;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.decoding.PixelDataDecoder;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.loading.ImageLoadContext;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.ProcessingLimits;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.RegionIterator;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.RegionProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.processing.PartialProcessorBase;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.streams.StreamReader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.MathUtils;

public class OffsetImageLoader extends ResourceOwner implements DataLoader {
    /**
     * Gets a value indicating whether the image's raw data is available to be loaded with the {@link #loadRawData(Rectangle2, RawDataSettings, RawDataCallback)} method.
     */
    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    /**
     * Gets the image's raw data settings.
     */
    @Override
    public final RawDataSettings getRawDataSettings() {
        return null;
    }

    /**
     * Raw data loading is not supported.
     */
    @Override
    public final void loadRawData(Rectangle2 rectangle, RawDataSettings settings, RawDataCallback callback) {
        throw new NotSupportedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 rect, PixelProcessor processor) {
        // The base stream is moved to offset on every call, so each load decodes from the start of
        // the image data wherever earlier reads left it.
        DataStream stream = streamSource.getBaseStream();
        DecodedImage img = this.image;

        initDecoder(stream, img);
        PixelRegionProcessor regionProcessor = new PixelRegionProcessor(this, processor);
        regionProcessor.setProcessingSettings(this.image.getProcessingSettings());
        // Decoding must be finished by this point, because every region is copied from the pixel
        // buffer that initDecoder just stored in the image.
        RegionIterator.process(rect, regionProcessor, this.loadOptions);
    }

    private void initDecoder(DataStream stream, DecodedImage target) {
        stream.setPosition(this.offset);
        // The image holds empty pixel data while the decoder runs. The decoded result replaces it
        // when decode returns.
        target.setPixelData(new EmptyPixelData());
        StreamReader reader = new StreamReader(stream);
        StreamDecoder decoder = new StreamDecoder(reader);
        // The decoder and the load context share one StreamReader, so they all consume the same
        // stream, starting at the offset.
        ImageLoadContext loader = new ImageLoadContext(target, reader, decoder);
        target.setPixelData(new PixelDataDecoder(target, reader, decoder, loader).decode());
    }

    private final DecodedImage image;
    private final LoadOptions2 loadOptions;
    private final OffsetStream streamSource;
    /**
     * Stream position where this image's encoded data begins.
     */
    private final long offset;

    public OffsetImageLoader(DecodedImage image, LoadOptions2 loadOptions, OffsetStream streamSource, long offset) {
        this.image = image;
        this.loadOptions = loadOptions;
        this.streamSource = streamSource;
        this.offset = offset;
    }

    /**
     * Gives region processors access to the owning loader's image, so every region is read from
     * whatever pixel data the last decode stored.
     */
    private static class RegionSourceBase extends PartialProcessorBase {
        /**
         * The loader whose image is read.
         */
        protected final OffsetImageLoader owner;

        protected RegionSourceBase(OffsetImageLoader owner) {
            this.owner = owner;
        }


        protected final int[] extractRegion(Rectangle2 rect) {
            return PixelRegionCopier.copyRegion(owner.image, rect);
        }
    }

    static final class PixelRegionCopier {
        private PixelRegionCopier() {
        }

        public static int[] copyRegion(DecodedImage img, Rectangle2 rect) {
            return copyClippedRegion(img, rect);
        }

        /**
         * Clips the rectangle at the image's right and bottom edges and raises a negative x or y
         * to 0. For an image 100 wide, a rect at x 90 with width 20 becomes width 10.
         */
        private static int[] copyClippedRegion(DecodedImage img, Rectangle2 rect) {
            int width = rect.getWidth();
            int height = rect.getHeight();
            if (rect.getX() + rect.getWidth() > img.getWidth()) {
                width = img.getWidth() - rect.getX();
            }
            if (rect.getY() + rect.getHeight() > img.getHeight()) {
                height = img.getHeight() - rect.getY();
            }

            Rectangle2 area = new Rectangle2(MathUtils.max(0, rect.getX()),
                    MathUtils.max(0, rect.getY()),
                    width,
                    height);

            return copyRegionUnclipped(img, area);
        }

        private static int[] copyRegionUnclipped(DecodedImage img, Rectangle2 rect) {
            int height = rect.getHeight();
            int width = rect.getWidth();
            // The target is a packed array of width times height ints, filled row by row in
            // row-major order.
            int[] pixels = new int[width * height];

            int start = 0;
            int end = width;
            int x0 = rect.getX();
            int currentTargetIndex = 0;
            int[] currentSourcePixels = img.getPixelData().getBuffer().values;
            int currentSourcePixelsOffset = 0;
            int imageLineWidth = img.getWidth();
            int offsetX = 0;
            int offsetY = 0;
            int bottomY = 0;
            int startY = 0;
            offsetX = x0;
            imageLineWidth = img.getWidth();
            offsetY = rect.getY();
            bottomY = height;
            startY = offsetY;
            currentTargetIndex = 0;
            for (int y = 0; y < bottomY; ++y) {
                // The source buffer is row-major with one int per pixel, so row y of the rect
                // starts at x plus image width times (rect y plus y). For an image 100 wide and a
                // 3 x 2 rect at (10,5), source indices 510 to 512 and 610 to 612 are copied to
                // targets 0 to 5.
                currentSourcePixelsOffset = offsetX + imageLineWidth * (startY + y);
                start = currentSourcePixelsOffset;
                end = start + width;
                for (int x = start; x < end; ++x) {
                    pixels[currentTargetIndex++] = currentSourcePixels[x];
                }
            }
            return pixels;
        }
    }

    private static class PixelRegionProcessor extends RegionSourceBase implements RegionProcessor {
        private final PixelProcessor processor;

        public PixelRegionProcessor(OffsetImageLoader loader, PixelProcessor processor) {
            super(loader);
            this.processor = processor;
        }

        @Override
        public final void processRegion(Rectangle2 rect) {
            int pixelCount = rect.getWidth() * rect.getHeight();
            // A positive limit caps the pixel count of one region; zero or less turns the check
            // off. With a limit of 1,000,000, a 2000 x 600 region (1,200,000 pixels) throws
            // OutOfMemoryException before anything is copied.
            if (ProcessingLimits.getMaxPixelCount() > 0 && pixelCount > ProcessingLimits.getMaxPixelCount()) {
                throw new OutOfMemoryException();
            }

            int[] pixels = this.extractRegion(rect);
            // The processor gets copies of the rectangle and of its top-left point, plus its right
            // and bottom edges as a point.
            this.processor.process(rect.copy(), pixels, rect.getLocation().copy(), new Point2(rect.getRight(), rect.getBottom()));
        }

        @Override
        public final long getRegionMemorySize(Rectangle2 rect) {
            long bpi = 32;
            long pixelHeight = 4; // sizeof(int). Pixel region returned as int[].
            // The estimate is 4 bytes for the int copy plus 32 per pixel, 36 bytes per pixel in
            // all, so a 100 x 10 region gives 36,000. The long factors keep both products from
            // overflowing int.
            return pixelHeight * rect.getWidth() * rect.getHeight() + (long) rect.getWidth() * rect.getHeight() * bpi;
        }

        @Override
        public final long getRowMemorySize(Rectangle2 rect) {
            long bpi = 32;
            long pixelHeight = 4; // sizeof(int). Pixel region returned as int[].
            // Uses the same 36 bytes per pixel for one row, so a row 100 wide gives 3,600.
            return pixelHeight * rect.getWidth() + (long) rect.getWidth() * bpi;
        }

        @Override
        public final long getPixelMemorySize() {
            long bpi = 32;
            long pixelHeight = 4; // sizeof(int). Pixel region returned as int[].
            // A single pixel is 4 + 32 = 36 bytes.
            return pixelHeight + bpi;
        }
    }


}
