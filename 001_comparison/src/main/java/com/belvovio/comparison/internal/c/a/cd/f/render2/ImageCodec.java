/*
 * Picks and drives a JPEG color-mode codec. create maps the options' color mode to one of five
 * codec subclasses, and each subclass turns packed int pixels into bytes through toBytes. render
 * then forwards those bytes to the wrapped callback, and encodeBytes forwards bytes given directly
 * to the same callback. This class reads wrapped and pixelFormat but never assigns them. CMYK and
 * YCCK modes also need two color profiles, which create fills in from defaults on the options
 * object before opening them as streams.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rectangle2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Pair2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.StreamFactory;
import com.belvovio.comparison.internal.c.a.cd.f.sa.CmykCodec;
import com.belvovio.comparison.internal.c.a.cd.f.sa.GrayscaleCodec;
import com.belvovio.comparison.internal.c.a.cd.f.sa.RgbCodec;
import com.belvovio.comparison.internal.c.a.cd.f.sa.YCbCrCodec;
import com.belvovio.comparison.internal.c.a.cd.f.sa.YcckCodec;
import com.belvovio.comparison.internal.c.a.cd.f.vg.ImageEncoder;
import com.belvovio.comparison.internal.c.a.cd.f.ve.JpegOptions;
import com.belvovio.comparison.internal.c.a.cd.fileformats.jpeg.JpegCompressionColorMode;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public abstract class ImageCodec implements Renderer, RenderCallback, ImageEncoder {
    /**
     * Downstream callback that receives every encoded byte buffer; render and encodeBytes
     * dereference it without a null check, so it must be set before either is called.
     */
    protected RenderCallback wrapped;
    /**
     * Read only by estimateSize, for its channel count.
     */
    protected PixelFormat pixelFormat;

    public static ImageCodec create(RenderCallback output, JpegOptions options) {
        JpegCompressionColorMode colorMode = options.getColorMode();
        // An RGB request with a color transform set is switched to YCbCr before the codec is
        // chosen; without a transform, RGB stays RGB.
        if (colorMode == JpegCompressionColorMode.Rgb && options.getColorTransform() != null) {
            colorMode = JpegCompressionColorMode.YCbCr;
        }

        ImageCodec encoder;
        switch (colorMode) {
            case Rgb:
                encoder = new RgbCodec(output);
                break;
            case Grayscale:
                encoder = new GrayscaleCodec(output);
                break;
            case YCbCr:
                encoder = new YCbCrCodec(output);
                break;
            case Cmyk: {
                // Writes default profiles into options where they are missing, so the caller's
                // options object is changed before the profile streams are opened.
                ensureColorSpaces(options);
                InputSource2 colorProfile = options.getPrimaryProfile() != null ? StreamFactory.open(
                        options.getPrimaryProfile().toInputSource(), true) : null;
                InputSource2 user = options.getSecondaryProfile() != null ? StreamFactory.open(
                        options.getSecondaryProfile().toInputSource(), true) : null;
                encoder = new CmykCodec(output, colorProfile, user);
                break;
            }
            case Ycck: {
                ensureColorSpaces(options);
                InputSource2 iccProfile = options.getPrimaryProfile() != null ? StreamFactory.open(
                        options.getPrimaryProfile().toInputSource(), true) : null;
                InputSource2 otherProfile = options.getSecondaryProfile() != null ? StreamFactory.open(
                        options.getSecondaryProfile().toInputSource(), true) : null;
                encoder = new YcckCodec(output, iccProfile, otherProfile);
                break;
            }
            default:
                // Modes without a codec case end here with an out-of-range exception instead of
                // returning a codec.
                throw new ArgumentOutOfRangeException2();
        }

        return encoder;
    }

    @Override
    public void render(Rectangle2 bounds, int[] pixels, Point2 palette, Point2 renderTarget) {
        // Subclass-specific packing of the int samples; the bounds and both points pass through
        // unchanged.
        byte[] buffer = toBytes(pixels);
        wrapped.encodeBytes(bounds, buffer, palette, renderTarget);
    }

    @Override
    public void encodeBytes(Rectangle2 bounds, byte[] buffer, Point2 colorProfile, Point2 colorProfile2) {
        wrapped.encodeBytes(bounds, buffer, colorProfile, colorProfile2);
    }

    @Override
    public void encodeBytesWithMask(Rectangle2 bounds, byte[] buffer, Point2 colorProfile, Point2 colorProfile2, DocumentNode options) {
        // Throws on every call, whatever the arguments.
        throw new CadFormatException();
    }

    @Override
    public long estimateSize(long maxBounds) {
        // Estimates the size as maxBounds times three plus the channel count; for example, 1000
        // with a 4-channel format gives 1000 * 7 = 7000.
        return maxBounds * (3 + this.pixelFormat.getChannelCount());
    }

    protected abstract byte[] toBytes(int[] samples);

    /**
     * Only missing profiles are replaced; profiles already set on the options are kept.
     */
    private static void ensureColorSpaces(JpegOptions options) {
        if (options.getPrimaryProfile() == null) {
            options.setPrimaryProfile(Pair2.getDefaultPrimaryProfile());
        }

        if (options.getSecondaryProfile() == null) {
            options.setSecondaryProfile(Pair2.getDefaultSecondaryProfile());
        }
    }
}
