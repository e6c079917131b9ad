/*
 * Adapts a raster image (bh) to the mO.g image-source interface. It reports size, resolution,
 * format name, alpha, palette and a grayscale flag, saves the image to a stream with a given
 * quality, and streams ARGB32 pixels to an mO.f processor through PixelCallbackAdapter. The
 * grayscale flag is computed once, when an image is supplied to the constructor or loaded by a(k),
 * and is then reused by both save methods. Ownership decides whether dispose() frees the image and
 * the stream it was loaded from.
 */
package com.belvovio.comparison.internal.c.a.i.internal.bs;

import com.belvovio.comparison.internal.imaging2.A.c.k;
import com.belvovio.comparison.internal.imaging2.A.c_2;
import com.belvovio.comparison.internal.imaging2.L;
import com.belvovio.comparison.internal.imaging2.ap;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.internal.imaging2.ba;
import com.belvovio.comparison.internal.imaging2.bc;
import com.belvovio.comparison.internal.imaging2.bh;
import com.belvovio.comparison.internal.imaging2.bj;
import com.belvovio.comparison.internal.c.a.i.internal.nC.cH;
import com.belvovio.comparison.internal.c.a.i.internal.nu.aV;
import com.belvovio.comparison.internal.c.a.i.holder.s;

/**
 * Exposes a raster image, optionally owned together with its source stream, as an image source.
 */
public class bE implements com.belvovio.comparison.internal.c.a.i.internal.mO.g {

    /**
     * Null after the default constructor; a(), b(), c(), d(), f(), g(), the save methods and the
     * pixel methods dereference it directly, so an image must be supplied or loaded before calling
     * them.
     */
    private bh image;
    /**
     * When true, releaseResources disposes both image and dataStream; the default constructor and
     * a(k) both set it to true.
     */
    private boolean ownsImage;
    /**
     * Only set by a(k), and it is disposed together with the image when owned.
     */
    private k dataStream;
    /**
     * Cached result of updateGrayscaleFlag; when true, the save methods request color type 0.
     */
    private boolean grayscale;

    public bE() {
        this(null,
                true);
    }

    /**
     * With a null image the grayscale check is skipped and the flag stays false.
     */
    public bE(bh image, boolean ownsImage) {
        this.image = image;
        this.ownsImage = ownsImage;
        if (image != null) {
            updateGrayscaleFlag();
        }
    }

    @Override
    public final int a() {
        return image.getHeight();
    }

    @Override
    public final int b() {
        return image.getWidth();
    }

    @Override
    public final double c() {
        return image.getHorizontalResolution();
    }

    @Override
    public final double d() {
        return image.getVerticalResolution();
    }

    @Override
    public final k e() {
        // Returns null when there is no image or the image has no data stream container.
        return (image != null && image.getDataStreamContainer() != null) ? image.getDataStreamContainer().a() : null;
    }

    @Override
    public final String f() {
        return aV.g(c_2.toString(L.class, image.getFileFormat()));
    }

    @Override
    public final boolean g() {
        return image.hasAlpha();
    }

    @Override
    public final int[] h() {
        // Returns null rather than an empty array when there is no image, no palette, or a palette
        // with zero entries.
        return image != null &&
                image.getPalette() != null &&
                image.getPalette().getEntriesCount() > 0
               ? image.getPalette().getArgb32Entries()
               : null;
    }

    @Override
    public final boolean i() {
        return grayscale;
    }

    @Override
    public final void a(k stream) {
        // Frees the previous image and stream first (only if they were owned), then takes
        // ownership of both the new stream and the image decoded from it, so that dispose() later
        // frees both.
        releaseResources();
        ownsImage = true;
        dataStream = stream;
        image = (bh) ax.e(stream);
        updateGrayscaleFlag();
    }

    @Override
    public final void a(k target, cH bounds, int jpegQuality) {
        s options = new s();
        options.setQuality(jpegQuality);
        if (grayscale) {
            options.setColorType(0);
        }
        image.a(target, options, new bj(bounds.e(), bounds.i(), bounds.j(), bounds.c()));
    }

    @Override
    public final void a(k target, int jpegQuality) {
        s options = new s();
        options.setQuality(jpegQuality);
        if (grayscale) {
            options.setColorType(0);
        }
        image.a(target, options, bj.jpC());
    }

    @Override
    public final void a(com.belvovio.comparison.internal.c.a.i.internal.mO.f processor, cH area) {
        PixelCallbackAdapter ps = new PixelCallbackAdapter(processor);
        image.loadPartialArgb32Pixels(new bj(area.e(), area.i(), area.j(), area.c()), ps);
    }

    @Override
    public final void a(com.belvovio.comparison.internal.c.a.i.internal.mO.f processor) {
        PixelCallbackAdapter ps = new PixelCallbackAdapter(processor);
        // Uses the image's full bounds, passed through jpF().
        image.loadPartialArgb32Pixels(image.getBounds().jpF(), ps);
    }

    @Override
    public final boolean j() {
        return image != null;
    }

    @Override
    public final void dispose() {
        releaseResources();
    }

    private void releaseResources() {
        // A non-owned image is neither disposed nor cleared; nulling the fields makes a second
        // call find nothing to free.
        if (ownsImage) {
            if (image != null) {
                image.dispose();
                image = null;
            }
            if (dataStream != null) {
                dataStream.dispose();
                dataStream = null;
            }
        }
    }

    // Decides from the file format where possible, otherwise by scanning all pixels.
    private void updateGrayscaleFlag() {
        // Four format codes decide the flag from metadata alone; any other format falls back to a
        // full pixel scan.
        switch ((int) image.getFileFormat()) {
            case 2:
                grayscale = ba.c(image.getRawDataFormat(),
                        ba.FpM);
                break;
            case 16:
                grayscale = image.getBitsPerPixel() == 8 && image.getRawDataFormat().jpr();
                break;
            case 8:
                grayscale = image.getBitsPerPixel() == 8;
                break;
            case 4:
                grayscale = false;
                break;
            default:
                grayscale = scanForGrayscale();
                break;
        }
    }

    private boolean scanForGrayscale() {
        GrayscaleChecker checker = new GrayscaleChecker();
        image.loadPartialArgb32Pixels(image.getBounds(), checker);
        return checker.isGrayscale();
    }

    private static class GrayscaleChecker implements ap {

        /**
         * Set at the first non-gray pixel, so later chunks are ignored and the false result cannot
         * be overwritten.
         */
        private boolean finished;
        private boolean grayscale;

        public final boolean isGrayscale() {
            return grayscale;
        }

        @Override
        public final void process(bj bounds, int[] pixels, bc startPoint, bc endPoint) {
            if (finished) {
                return;
            }
            // The byte casts keep the low 8 bits of each channel, and alpha is ignored: 0xFF808080
            // has red, green and blue all equal to 0x80 and counts as gray, while 0xFF808081
            // differs in blue and ends the scan with false.
            for (int v : pixels) {
                byte red = (byte) (v >> 16);
                byte green = (byte) (v >> 8);
                if (!(red == green && green == (byte) v)) {
                    grayscale = false;
                    finished = true;
                    return;
                }
            }
            // Set after every chunk that passes completely; if the loader never calls process, the
            // flag stays false.
            grayscale = true;
        }
    }

    private static class PixelCallbackAdapter implements ap {

        private final com.belvovio.comparison.internal.c.a.i.internal.mO.f callback;

        public PixelCallbackAdapter(com.belvovio.comparison.internal.c.a.i.internal.mO.f callback) {
            this.callback = callback;
        }

        @Override
        public final void process(bj bounds, int[] pixels, bc startPoint, bc endPoint) {
            // Converts the chunk's bj bounds into a cH rectangle, so the processor is called once
            // per chunk with that chunk's own area.
            callback.a(pixels, new cH(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
        }
    }
}
