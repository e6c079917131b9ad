/*
 * Decodes 16-bit single-sample grayscale DICOM regions into opaque gray ARGB pixels through a
 * window center and width. decodeRegion first scans the whole frame for its rescaled minimum and
 * maximum and sets the signed flag in imageInfo, then rewinds the stream and has the layout
 * renderer deliver chunks to a RegionWriter, either as raw bytes or through PackedPixelSink. Each
 * chunk is rescaled, inverted for MONOCHROME1, re-encoded as 16-bit values while minSample and
 * maxSample are tracked, mapped through a 65536-entry table and packed to ARGB. The four range
 * fields and the window values written back to imageInfo are per-call state that relies on the
 * base-class lock.
 */
package com.belvovio.comparison.internal.dicom.pixels;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.imaging.cad.formats.context.ContextFactory;
import com.belvovio.comparison.internal.core.imaging.cad.formats.context.RenderingSettings;
import com.belvovio.comparison.internal.core.imaging.cad.formats.exceptions.OverflowException2;
import com.belvovio.comparison.internal.core.imaging.cad.formats.memory.MemoryEstimator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.imaging.cad.formats.raster.CachingRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.core.imaging.cad.formats.raster.LoadFormatInfo;
import com.belvovio.comparison.internal.core.imaging.cad.formats.raster.RectTiler;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.core.imaging.cad.formats.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.core.imaging.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.cad.system.ResultAction;
import com.belvovio.comparison.internal.core.imaging.cad.system.io.DataStream;

/**
 * Чтение изображения c оконным алгоритмом.
 */
class WindowedPixelReader extends PixelReader {

    /**
     * Range of the re-encoded unsigned 16-bit samples of the latest chunk, set by storeSampleBytes
     * and read by expandGrayscale to choose a default window.
     */
    private int minSample;
    private int maxSample;
    /**
     * Range of rescaled values: scanPixelRange fills it for the whole frame, then storeSample
     * resets it for each chunk.
     */
    private int minPixel;
    private int maxPixel;

    /**
     * Инициализация экземпляра загрузчика растра.
     *
     * @param stream Поток DICOM.
     */
    public WindowedPixelReader(DataStream stream, RenderingSettings imageInfo, LayoutRenderer renderer) {
        super(stream, imageInfo, renderer);
    }

    @Override
    protected void decodeRegion(ContextFactory context, Rect rectangle, int frameNumber, Renderer callback) {
        checkRegionBounds(rectangle.copy(), frameNumber);
        // The scan must come first: it sets the signed flag that windowSamples reads, and it
        // leaves the stream inside the frame, hence the seek back to the pixel data start.
        this.scanPixelRange(frameNumber);
        this.stream.setPosition(this.imageInfo.getPixelDataOffset());
        // Codes 0 to 2 go on to rendering; PALETTE COLOR (2) is then refused in unpackPixels when
        // the first chunk arrives.
        switch (photometric) {
            case 0:
            case 1:
            case 2:
                renderImage(context, rectangle.copy(), frameNumber, callback);
                break;
            case 3:
                throw new OverflowException2(
                        "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 16 and when PhotometricInterpretation equals RGB is not supported.");
        }
    }

    private void renderImage(ContextFactory context, Rect rectangle, int frameNumber, Renderer callback) {
        // When the context requires caching the callback is wrapped, and the finally block
        // disposes the wrapper even if load throws.
        if (LoadFormatInfo.isCacheRequired(context)) {
            callback = new CachingRenderer(context, callback);
        }
        try {
            // The writer clips every delivered chunk to the requested rectangle and turns it into
            // ARGB through windowSamples; estimateMemory serves as its bytes-per-pixel estimate.
            RegionWriter plane = new RegionWriter(callback, rectangle.copy(), new RegionWriter.PixelDecoder() {
                @Override
                public String getDelegateId() {
                    // The identity hash prefix makes the id distinct for each decoder instance.
                    return System.identityHashCode(this)
                            + "Aspose.FileFormats.Dicom.Internal.Readers.ReaderDicomFile16.PrepareImage(Aspose.CAD.Rectangle,System.Byte[])";
                }

                @Override
                public int[] decodePixels(Rect rectangle, byte[] pixelData) {
                    return windowSamples(rectangle, pixelData);
                }
            }, estimateMemory());
            // A renderer without raw-data support delivers int pixels, which PackedPixelSink turns
            // back into bytes for the writer; otherwise the writer itself receives the raw bytes
            // as callback.
            if (!renderer.supportsRawData()) {
                PackedPixelSink sink = new PackedPixelSink(plane, this.imageInfo);
                this.renderer.load(rectangle.copy(), frameNumber, sink, null);
            } else {
                renderer.load(rectangle.copy(), frameNumber, null, plane);
            }
        } finally {
            CachingRenderer cache = TypeUtils.as(callback, CachingRenderer.class);
            if (cache != null) {
                cache.dispose();
            }
        }
    }

    private int[] windowSamples(Rect rectangle, byte[] pixelData) {
        // pixelData must hold 2*width*height bytes; each sample is read low byte first as
        // unsigned, then scaled by slope and intercept. Example: bytes 0x34, 0x12 give 4660; slope
        // 1 and intercept -1024 give 3636, and MONOCHROME1 turns that into 61899.
        int size = rectangle.getWidth() * rectangle.getHeight();
        byte[] buffer = pixelData;
        int[] pixels = new int[size];
        for (int i = 0, j = 0;
             i < size;
             i++, j = i * 2) {
            int value = TypeUtils.castToInt32((((buffer[j + 1] & 0xFF) << 8) + (buffer[j] & 0xFF)) * this.imageInfo.getRescaleSlope() + this.imageInfo.getRescaleIntercept());
            if (this.photometric == 0) {
                value = 65535 - value;
            }
            this.storeSample(i, value, pixels);
        }
        // Each value is re-encoded into two bytes; signed data is first shifted up by 32767 so
        // negative values land in the unsigned range, for example -1000 becomes 31767, and
        // storeSampleBytes records the resulting range.
        buffer = new byte[pixels.length * 2];
        if (this.imageInfo.isSigned()) {
            int pos = 0;
            for (int value : pixels) {
                storeSampleBytes(pos, ByteArrayUtil.getBytes(value + 32767), buffer);
                pos += 2;
            }
        } else {
            int pos = 0;
            for (int value : pixels) {
                storeSampleBytes(pos, ByteArrayUtil.getBytes(value), buffer);
                pos += 2;
            }
        }
        return unpackPixels(rectangle.getWidth(), rectangle.getHeight(), buffer);
    }

    private int[] unpackPixels(int imgWidth, int imgHeight, byte[] imageData) {
        // Fails when the region's ARGB size would exceed 16,777,215 bytes, that is more than
        // 4,194,303 pixels, or when the region or data is empty.
        checkImageBuffer(imgWidth, imgHeight, imageData);
        int[] rgbValues = null;
        // Only the two monochrome codes are converted; palette and RGB data throw here.
        switch (this.photometric) {
            case 0:
            case 1:
                rgbValues = toArgbInts(imgWidth, imgHeight, imageData);
                break;
            case 2:
                throw new OverflowException2(
                        "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 16 and when PhotometricInterpretation equals PALETTE COLOR is not supported.");
            case 3:
                throw new OverflowException2(
                        "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 8 and when PhotometricInterpretation equals RGB is not supported.");
        }
        return rgbValues;
    }

    /**
     * Поправляем центр и ширину окна.
     */
    private byte[] expandGrayscale(int imgWidth, int imgHeight, byte[] imageData) {
        // The window width and a default center are written back to imageInfo; the shift is kept in
        // a local copy. Signed samples were shifted upward, so the center is raised by 32768 to
        // follow them.
        double windowCenter = this.imageInfo.getWindowCenter();
        if (this.imageInfo.isSigned()) {
            windowCenter = windowCenter - (double) Short.MIN_VALUE;
        }
        // A width of practically zero is replaced by the chunk's sample range and stored in
        // imageInfo, so later chunks keep that width.
        if (MathUtils.abs(imageInfo.getWindowWidth()) < 1E-3D) {
            this.imageInfo.setWindowWidth(this.maxSample - this.minSample);
        }
        // A zero center, or one outside the chunk's sample range, falls back to the midpoint, e.g.
        // samples 1000..3000 give 2000; the stored center is shifted back down for signed data.
        if (windowCenter == 0.0D || minSample > windowCenter || this.maxSample < windowCenter) {
            windowCenter = (double) ((float) (this.maxSample + this.minSample) / 2.0F);
            this.imageInfo.setWindowCenter(this.imageInfo.isSigned() ? windowCenter + (double) Short.MIN_VALUE : windowCenter);
        }
        // Example: center 40 and width 80 give maxPixels 80 and minPixels 0, a span of 80 and a
        // ratio of 3.1875, so sample 40 maps to about 127; gray is kept at least 1 so the division
        // stays finite.
        int maxPixels = HandleParser.toInt32(windowCenter + 0.5D * this.imageInfo.getWindowWidth());
        int minPixels = maxPixels - HandleParser.toInt32(this.imageInfo.getWindowWidth());
        int gray = maxPixels - minPixels;
        if (gray < 1) {
            gray = 1;
        }
        double contrastRatio = 255.0D / gray;
        // The table covers every 16-bit value: at or below minPixels gives 0, at or above
        // maxPixels gives 255, and values in between rise linearly.
        byte[] buffer = new byte[65536];
        for (int i = 0; i < buffer.length; i++) {
            if (i <= minPixels) {
                buffer[i] = 0;
            } else if (i >= maxPixels) {
                buffer[i] = (byte) -1;
            } else {
                buffer[i] = TypeUtils.castToByte((double) (i - minPixels) * contrastRatio);
            }
        }
        // Four identical gray bytes per pixel; outputIndex/4*2 is the byte offset of that pixel's
        // sample, read low byte first as the table index.
        byte[] output = new byte[imgHeight * imgWidth * 4];
        int outputIndex = 0;
        for (int i = 0; i < imgHeight; i++) {
            for (int j = 0; j < imgWidth; j++) {
                byte gs = buffer[((((int) (imageData[outputIndex / 4 * 2 + 1] & 0xFF) * (1 << 8)) + (int) (imageData[outputIndex / 4 * 2] & 0xFF)))];
                output[outputIndex++] = gs;
                output[outputIndex++] = gs;
                output[outputIndex++] = gs;
                output[outputIndex++] = gs;
            }
        }
        return output;
    }

    /**
     * Приводим к цветному изображению упаковкой в целочисленный массив.
     *
     * @param imgWidth  Ширина изображения.
     * @param imgHeight Высота изображения.
     * @param imageData Массив данных.
     * @return Массив пикселей, каждый соответствует цвету в формате ARGB.
     */
    private int[] toArgbInts(int imgWidth, int imgHeight, byte[] imageData) {
        // The gray byte is repeated, so bytes 1..3 give an opaque gray, e.g. 0x80 becomes
        // 0xFF808080.
        byte[] buffer = this.expandGrayscale(imgWidth, imgHeight, imageData);
        int i = 0;
        int j = 0;
        int[] intArray = new int[imgHeight * imgWidth];
        for (int y = 0; y < imgHeight; y++) {
            for (int x = 0; x < imgWidth; x++) {
                intArray[i] = (int) 255 << 24 |
                        ((int) (buffer[j + 1] & 255) << 16) |
                        ((int) (buffer[j + 2] & 255) << 8) |
                        (int) (buffer[j + 3] & 255);
                j += 4;
                i++;
            }
        }
        return intArray;
    }

    /**
     * Вычисляем минимальный и максимальный пиксель по требуемому изображению.
     */
    private void scanPixelRange(int frameNumber) {
        switch (this.photometric) {
            case 0:
            case 1:
            case 2:
                try {
                    // The memory manager picks a chunk area for 2 bytes per pixel and the frame is
                    // read in tiles of that area; the reservation made under this reader is
                    // released in the finally block.
                    Rect source = new Rect(0, 0, this.imageInfo.getWidth(), this.imageInfo.getHeight());
                    Rect zone = renderer.getMemoryManager().getChunkArea(2, source.copy(), this).copy();
                    int widthHeight = Math.multiplyExact(this.imageInfo.getWidth(), this.imageInfo.getHeight());
                    // Frames lie back to back at 2 bytes per pixel, so frame 2 of a 512x512 image
                    // starts 1,048,576 bytes after the pixel data offset; multiplyExact throws
                    // instead of wrapping on int overflow.
                    stream.setPosition(this.imageInfo.getPixelDataOffset() + Math.multiplyExact(Math.multiplyExact(frameNumber, widthHeight), 2));
                    int width = zone.getWidth() * zone.getHeight();
                    int readed;
                    byte[] image = new byte[width * 2];
                    boolean first = true;
                    for (Rect each : RectTiler.split(source.copy(), zone.copy())) {
                        // Each read asks for a full chunk; shifting the byte count right by one
                        // gives the number of whole samples read, so a short last tile is handled
                        // and a negative count skips the tile.
                        readed = stream.read(image, 0, width * 2) >> 1;
                        for (int y = 0, i = y << 1; y < readed;
                             y++, i = y << 1) {
                            int value;
                            // Pixel representation 0 reads unsigned little-endian samples, any
                            // other value reads signed 16-bit through toInt16; both are rescaled
                            // and inverted for MONOCHROME1.
                            if (this.imageInfo.getPixelRepresentation() == 0) {
                                value = TypeUtils.castToInt32(((int) (0xFF & (int) image[i + 1]) * (1 << 8) + (int) (0xFF & (int) image[i])) * this.imageInfo.getRescaleSlope() + this.imageInfo.getRescaleIntercept());
                                if (this.photometric == 0) {
                                    value = 65535 - value;
                                }
                            } else {
                                value = TypeUtils.castToInt32(ByteArrayUtil.toInt16(image, i) * this.imageInfo.getRescaleSlope() + this.imageInfo.getRescaleIntercept());
                                if (this.photometric == 0) {
                                    value = 65535 - value;
                                }
                            }
                            // The first sample of the frame seeds both bounds, so the result is
                            // the minimum and maximum over all tiles.
                            if (first) {
                                first = false;
                                this.minPixel = value;
                                this.maxPixel = this.minPixel;
                            } else {
                                if (this.minPixel > value) {
                                    this.minPixel = value;
                                }
                                if (this.maxPixel < (value)) {
                                    this.maxPixel = value;
                                }
                            }
                        }
                    }
                    // A negative minimum marks the data as signed, which later shifts samples by
                    // 32767 and the window center by 32768.
                    this.imageInfo.setSigned(this.minPixel < 0);
                } finally {
                    renderer.getMemoryManager().release(this);
                }
                return;
            case 3:
                throw new OverflowException2(
                        "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 16 and when PhotometricInterpretation equals RGB is not supported.");
        }
    }

    private void storeSample(int indexPixel, int value, int[] pixels) {
        // Index 0 resets the range, so each windowSamples call tracks only its own chunk.
        if (indexPixel == 0) {
            this.minPixel = value;
            this.maxPixel = this.minPixel;
        } else {
            if (this.minPixel > value) {
                this.minPixel = value;
            }
            if (this.maxPixel < value) {
                this.maxPixel = value;
            }
        }
        pixels[indexPixel] = value;
    }

    private void storeSampleBytes(int indexPixel, byte[] valueOfBytes, byte[] pixels) {
        int value = ByteArrayUtil.toUInt16(valueOfBytes, 0);
        // indexPixel is a byte offset here; offset 0 resets the range for a new chunk.
        if (indexPixel == 0) {
            this.minSample = value;
            this.maxSample = this.minSample;
        } else {
            if (this.minSample > value) {
                this.minSample = value;
            }
            if (this.maxSample < value) {
                this.maxSample = value;
            }
        }
        // The two bytes keep the order getBytes returned; expandGrayscale reads byte 0 as the low
        // half.
        pixels[indexPixel] = valueOfBytes[0];
        pixels[indexPixel + 1] = valueOfBytes[1];
    }

    /**
     * Two sizeOf(9) units plus six sizeOf(6) units, used as the RegionWriter's bytes-per-pixel
     * estimate.
     */
    private int estimateMemory() {
        return ((TypeUtils.sizeOf(9) * 2)
                + ((TypeUtils.sizeOf(6) * 6)));
    }

    /**
     * Adapter for renderers that deliver int pixels: packs each chunk into bytes and passes it to
     * the RegionWriter's process.
     */
    private static class PackedPixelSink implements Renderer, MemoryEstimator {

        private final RenderCallback sink;
        private final RenderingSettings imageInfo;

        public PackedPixelSink(RenderCallback sink, RenderingSettings imageInfo) {
            this.sink = sink;
            this.imageInfo = imageInfo;
        }

        @Override
        public final void render(final Rect bounds, int[] pixels, Point2 dpi, Point2 size) {
            this.sink.process(bounds.copy(), toPackedBytes(pixels), dpi.copy(), size.copy());
        }

        @Override
        public final long estimate(long value) {
            // Bytes per pixel round bitsAllocated up to whole bytes, e.g. 12 or 16 bits both give
            // 2; the sink's own estimate is added when it provides one.
            long result = value * ((long) ((this.imageInfo.getBitsAllocated() + 7) / 8));
            MemoryEstimator estimator = TypeUtils.as(this.sink, MemoryEstimator.class);
            if (estimator != null) {
                result += estimator.estimate(value);
            }
            return result;
        }

        /**
         * Output length is pixels.length times that byte count; with three bytes per pixel they
         * hold bits 16–23, 8–15 and 0–7 of the int in that order.
         */
        private byte[] toPackedBytes(int[] pixels) {
            int i = 0;
            int bytesPerPixel = (this.imageInfo.getBitsAllocated() + 7) / 8;
            byte[] packedBytes = new byte[pixels.length * bytesPerPixel];
            for (int x = 0; x < pixels.length; x++) {
                packedBytes[i] = (byte) ((int) (pixels[x] >> 16) & 0xFF);
                if (bytesPerPixel > 1) {
                    packedBytes[i + (bytesPerPixel - 2)] = (byte) ((int) (pixels[x] >> 8) & 0xFF);
                    if (bytesPerPixel > 2) {
                        packedBytes[i + (bytesPerPixel - 1)] = (byte) ((int) pixels[x] & 0xFF);
                    }
                }
                i += bytesPerPixel;
            }
            return packedBytes;
        }
    }

    /**
     * Receives delivered chunks, decodes each through its PixelDecoder and forwards only the part
     * inside the requested rectangle to the target.
     */
    static class RegionWriter implements RenderCallback, MemoryEstimator {

        private final Renderer target;
        private final Rect bounds;
        private final PixelDecoder decoder;
        private final int bytesPerPixel;

        public RegionWriter(Renderer target, Rect bounds, PixelDecoder decoder, int bytesPerPixel) {
            // The bounds are copied into a fresh Rect, so later changes to the caller's rectangle
            // do not move the clip area.
            this.bounds = new Rect();
            this.target = target;
            bounds.copyTo(this.bounds);
            this.decoder = decoder;
            this.bytesPerPixel = bytesPerPixel;
        }

        @Override
        public final void process(Rect bounds, byte[] colors, Point2 dpi, Point2 size) {
            processWithNode(bounds.copy(), colors, dpi.copy(), size.copy(), null);
        }

        @Override
        public final void processWithNode(Rect bounds, byte[] colors, Point2 dpi, Point2 size, DocumentNode node) {
            // A chunk that misses the requested rectangle is dropped without decoding.
            Rect area = Rect.intersect(bounds.copy(), this.bounds.copy()).copy();
            if ((area.getWidth() <= 0) || (area.getHeight() <= 0)) {
                return;
            }
            // The whole chunk is decoded before clipping, so the window statistics come from the
            // full chunk.
            int[] pixels = this.decoder.decodePixels(bounds.copy(), colors);
            int[] outPixels;
            if (Rect.areEqual(area, bounds)) {
                outPixels = pixels;
            } else {
                outPixels = new int[(area.getWidth() * area.getHeight())];
                // Start of the overlap inside the chunk. Example: requested (10,0,50,50) and chunk
                // (0,0,100,20) overlap at (10,0,50,20); srcY is 10 and row y copies 50 ints
                // starting at 10 + y*100.
                int srcY = (area.getTop() - bounds.getTop()) * bounds.getWidth() + (area.getLeft() - bounds.getLeft());
                int destY = 0;
                for (int y = 0; y < area.getHeight(); y++) {
                    ArrayUtils.copy(pixels, srcY + y * bounds.getWidth(), outPixels, destY++ * area.getWidth(), area.getWidth());
                }
            }
            // The area's location and its right/bottom corner fill the dpi and size arguments of
            // the target call.
            target.render(area.copy(), outPixels, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
        }

        @Override
        public final long estimate(long value) {
            // Linear in the pixel count, using the bytes-per-pixel value given at construction.
            return this.bytesPerPixel * value;
        }

        /**
         * Decoding step supplied by the reader; it extends ResultAction so PrepareImageTask can
         * push its result.
         */
        public abstract static class PixelDecoder extends ResultAction {

            public abstract int[] decodePixels(Rect bounds, byte[] pixels);
        }
    }
}
