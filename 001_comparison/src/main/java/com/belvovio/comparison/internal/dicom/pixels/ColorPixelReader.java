/*
 * Decodes a color DICOM frame region into packed ARGB pixels. decodeRegion checks the region size,
 * wraps the caller's renderer in a CachingRenderer when the context requires it, and hands the
 * layout renderer one ColorConverter as both its int-pixel renderer and its raw-byte callback. Raw
 * byte chunks arriving in process are reordered from planar layout when samplesPerPixel is 1, then
 * packed into opaque ARGB ints for the target. Int chunks arriving in render are forwarded
 * unchanged. The cache wrapper is disposed in a finally block, so it is released even when loading
 * throws.
 */
package com.belvovio.comparison.internal.dicom.pixels;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.imaging.cad.errors.DecodeException;
import com.belvovio.comparison.internal.core.imaging.cad.errors.ImageDataException;
import com.belvovio.comparison.internal.core.imaging.cad.formats.context.ContextFactory;
import com.belvovio.comparison.internal.core.imaging.cad.formats.context.RenderingSettings;
import com.belvovio.comparison.internal.core.imaging.cad.formats.memory.MemoryEstimator;
import com.belvovio.comparison.internal.core.imaging.cad.formats.raster.CachingRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.core.imaging.cad.formats.raster.LoadFormatInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.core.imaging.cad.formats.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.core.imaging.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.cad.system.io.DataStream;

/**
 * Класс инкапсулирует поиск необходимых данных для создания растра изображения в потоке DICOM.
 */
class ColorPixelReader extends PixelReader {

    /**
     * Initialiazes instance of DICOM raster loader.
     *
     * @param stream DICOM stream.
     */
    public ColorPixelReader(DataStream stream, RenderingSettings imageInfo, LayoutRenderer renderer) {
        super(stream, imageInfo, renderer);
    }

    @Override
    protected void decodeRegion(ContextFactory context, Rect rectangle, int frameNumber, Renderer callback) {
        // Only width and height are compared with the image here; negative left or top was already
        // rejected by decode before this method runs.
        checkRegionBounds(rectangle.copy(), frameNumber);
        // When the context asks for caching, the callback is replaced by a CachingRenderer
        // wrapper; because the local variable is reassigned, the finally block sees and disposes
        // that wrapper.
        if (LoadFormatInfo.isCacheRequired(context)) {
            callback = new CachingRenderer(context, callback);
        }
        try {
            // The same converter is passed as renderer and as raw callback, so the layout renderer
            // may deliver either int pixels or raw bytes and both reach the target.
            ColorConverter converter = new ColorConverter(callback, imageInfo.getSamplesPerPixel(), photometric);
            renderer.load(rectangle.copy(), frameNumber, converter, converter);
        } finally {
            // Disposal runs even if load throws, releasing whatever the cache holds.
            if (TypeUtils.is(callback, CachingRenderer.class)) {
                ((CachingRenderer) callback).dispose();
            }
        }
    }

    /**
     * Adapter between the layout renderer and the caller's target: int pixel chunks pass through,
     * byte chunks are converted to opaque ARGB first.
     */
    private static class ColorConverter implements Renderer, RenderCallback, MemoryEstimator {

        private final Renderer target;
        /**
         * samplesPerPixel and planarConfig select the byte reordering in process; planarConfig
         * receives the photometric code passed from decodeRegion.
         */
        private final int samplesPerPixel;
        private final int planarConfig;

        public ColorConverter(Renderer target, int samplesPerPixel, int planarConfig) {
            this.target = target;
            this.samplesPerPixel = samplesPerPixel;
            this.planarConfig = planarConfig;
        }

        @Override
        public final void render(final Rect bounds, int[] colors, Point2 dpi, Point2 size) {
            // The chunk's location and its right/bottom corner are passed in the dpi and size
            // slots; the incoming dpi and size are dropped.
            target.render(bounds.copy(), colors, bounds.getLocation().copy(), new Point2(bounds.getRight(), bounds.getBottom()));
        }

        @Override
        public final void process(final Rect bounds, byte[] pixels, Point2 dpi, Point2 size) {
            // A null chunk fails before any conversion is attempted.
            if (pixels == null) {
                throw new DecodeException("Decode error");
            }
            // With samplesPerPixel 1 the bytes are treated as three width*height planes; code 0
            // converts them from YCbCr, any other code only interleaves them. Other sample counts
            // are taken as already interleaved triples.
            if (samplesPerPixel == 1) {
                if (planarConfig == 0) {
                    pixels = ycbcrPlanarToRgb(pixels, bounds.copy());
                } else {
                    pixels = interleavePlanar(pixels, bounds.copy());
                }
            }
            if (pixels == null) {
                throw new ImageDataException("Image data is null");
            }
            // packArgb reads three bytes per pixel, so the buffer must hold at least
            // 3*width*height bytes or an index exception follows.
            target.render(bounds.copy(), packArgb(bounds.getWidth(), bounds.getHeight(), pixels), bounds.getLocation().copy(), new Point2(bounds.getRight(), bounds.getBottom()));
        }

        @Override
        public final void processWithNode(Rect bounds, byte[] colors, Point2 dpi, Point2 size, DocumentNode node) {
            // The document node is ignored; the chunk is handled as a plain byte chunk.
            process(bounds.copy(), colors, dpi.copy(), size.copy());
        }

        @Override
        public final long estimate(long value) {
            // Example: value 1000 with samplesPerPixel 1 reserves 3000 for the reordered copy,
            // plus 1000 units of sizeOf(9), plus whatever the target estimates when it is itself a
            // MemoryEstimator.
            long result = this.samplesPerPixel == 1 ? 3 * value : 0;
            result += value * ((long) TypeUtils.sizeOf(9));
            MemoryEstimator estimator = TypeUtils.as(this.target, MemoryEstimator.class);
            if (estimator != null) {
                result += estimator.estimate(value);
            }
            return result;
        }

        /**
         * Plane 0 is Y, plane 1 Cb and plane 2 Cr, each width*height bytes; the output has the
         * same length with one R, G, B triple per pixel.
         */
        private byte[] ycbcrPlanarToRgb(byte[] data, Rect region) {
            int bufferLength = data.length;
            int planeSize = region.getWidth() * region.getHeight();
            int blueOffset = planeSize;
            int redOffset = blueOffset + (region.getWidth() * region.getHeight());
            byte[] bytes = new byte[bufferLength];
            int j = 0;
            for (int i = 0; i < bufferLength / 3; i++) {
                byte Y = data[i];
                byte Cb = data[i + blueOffset];
                byte Cr = data[i + redOffset];
                // Integer conversion scaled by 256: Y is offset by 16, Cb and Cr by 128, and +128
                // rounds before the shift. Example: Y=235, Cb=Cr=128 gives luma 219 and red
                // (298*219+128)>>8 = 255; Y=16 gives 0 on every channel.
                int luma = (Y & 0xFF) - 16;
                int blueDiff = (Cb & 0xFF) - 128;
                int redDiff = (Cr & 0xFF) - 128;
                int red = (298 * luma + 409 * redDiff + 128) >> 8;
                int green = (298 * luma - 100 * blueDiff - 208 * redDiff + 128) >> 8;
                int blue = (298 * luma + 516 * blueDiff + 128) >> 8;
                // Each channel is clamped to 0..255 before narrowing to byte, so overshoot
                // saturates instead of wrapping.
                byte r = (byte) ((red < 0) ? 0 : ((red > 0xFF) ? 0xFF : red));
                byte g = (byte) ((green < 0) ? 0 : ((green > 0xFF) ? 0xFF : green));
                byte b = (byte) ((blue < 0) ? 0 : ((blue > 0xFF) ? 0xFF : blue));
                bytes[j] = r;
                bytes[j + 1] = g;
                bytes[j + 2] = b;
                j += 3;
            }
            return bytes;
        }

        /**
         * Takes byte i of each of the three planes and writes them as one triple; with a 2x2
         * region, output bytes 0..2 are data[0], data[4] and data[8].
         */
        private byte[] interleavePlanar(byte[] data, Rect region) {
            byte[] bytes = new byte[data.length];
            int blueOffset = region.getWidth() * region.getHeight();
            int redOffset = blueOffset + (region.getWidth() * region.getHeight());
            int j = 0;
            for (int i = 0; i < data.length / 3; i++) {
                bytes[j++] = data[i];
                bytes[j++] = data[i + blueOffset];
                bytes[j++] = data[i + redOffset];
            }
            return bytes;
        }

        /**
         * Each pixel gets 0xFF in the alpha byte and its three bytes as R, G, B; for example 0x10,
         * 0x20, 0x30 packs to 0xFF102030.
         */
        private int[] packArgb(int imgWidth, int imgHeight, byte[] colors) {
            int i = 0;
            int j = 0;
            int[] buffer = new int[imgHeight * imgWidth];
            int[] intArray = new int[imgWidth * imgHeight];
            for (int x = 0; x < intArray.length; x++) {
                intArray[x] = (int) 255 << 24 |
                        (int) (colors[j] & (int) 255) << 16 |
                        (int) (colors[j + 1] & (int) 255) << 8 |
                        (int) (colors[j + 2] & (int) 255);
                j += 3;
            }
            return intArray;
        }
    }
}
