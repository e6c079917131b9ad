/*
 * Turns a layer's per-channel byte planes into pixels for a region and hands them to a sink.
 * ColorConverter holds the image, palette and color-mode record. render wraps them in a RowFiller
 * that packs 32-bit ARGB ints for modes 1, 2, 3, 4, 7, 8 and 9, while renderWithBuffer uses an
 * IndexedRowFiller that interleaves CMYK bytes, plus alpha, for mode 4 only. Both fillers are
 * passed to RenderDispatch.run with a copy of the requested bounds, clip each render call to their
 * stored rectangle, and read channels under the image's sync root. The static convertImage path
 * runs an interleaved buffer through input and output color profiles, and the CMYK fill uses it
 * when an input profile is set.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.raster.codec.Palette;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.raster.codec.ColorConversionFlags;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderable;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ColorPalette;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.imaging3.Pair2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.imaging3.ValueWrapper;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.colorconversion.Size2;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.colorconversion.ProfileTransform;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.header.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.format.ImageSettings;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.sampling.Resampler;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.collections.Cache;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.common.core.imaging.sources.FlagHolder;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;

/**
 * Builds a fresh filler for each render call from the current fields, so a later setImage affects
 * only renders that start afterwards.
 */
public class ColorConverter implements ColorPalette
{
    private ChannelInfo image;
    private Palette palette;
    /**
     * Only isCmyk reads this field; both fillers take their mode from image.getHeaderData()
     * instead.
     */
    private HeaderOnlyRecordData colorMode;
    /**
     * Handed out by getBuffer; neither render method in this class writes to it.
     */
    private RenderState buffer = new RenderState();

    public ColorConverter(ChannelInfo image, Palette palette, HeaderOnlyRecordData colorMode)
    {
        setImage(image);
        this.palette = palette;
        this.colorMode = colorMode;
    }

    @Override
    public final boolean isCmyk()
    {
        // A null record counts as not CMYK; 4 is the same mode value both fillers route to their
        // CMYK paths.
        return colorMode != null && colorMode.getColorMode() == 4;
    }

    @Override
    public final RenderState getBuffer()
    {
        return buffer;
    }

    public final void setImage(ChannelInfo value)
    {
        image = value;
    }

    public final void setColorMode(HeaderOnlyRecordData value)
    {
        colorMode = value;
    }

    @Override
    public final void render(Rect bounds, Renderer sink)
    {
        // Each filler gets copies of bounds, so in-place changes such as the clip in
        // fillCmykViaTransform never reach the caller's Rect; image must be non-null here or
        // getHeaderData throws.
        RowFiller filler = new RowFiller(image, palette, image.getHeaderData(), bounds.copy(), sink, bounds.copy());
        RenderDispatch.run(bounds.copy(), filler);
    }

    @Override
    public final void renderWithBuffer(Rect bounds, RenderState state, RenderCallback callback)
    {
        // The filler's constructor sizes the given state to one row of interleaved channel bytes
        // before dispatch starts.
        IndexedRowFiller filler = new IndexedRowFiller(image, palette, image.getHeaderData(), bounds.copy(), callback, bounds.copy(), state);
        RenderDispatch.run(bounds.copy(), filler);
    }

    /**
     * Public entry that calls convertPixels with flags fixed at 0; input and output are
     * interleaved buffers whose rows are bounds width times the format's channel count.
     */
    public static void convertImage(Rect bounds, byte[] input, byte[] output, FlagHolder inProfile, FlagHolder outProfile, PixelFormat pixelFormat, PixelFormat outputFormat, Object profile, HeaderOnlyRecordData options)
    {
        convertPixels(bounds, input, output, inProfile, outProfile, pixelFormat, outputFormat, profile, options, 0);
    }

    static void convertPixels(Rect bounds, byte[] input, byte[] output, FlagHolder inProfile, FlagHolder outProfile, PixelFormat pixelFormat, PixelFormat outputFormat, Object profile, HeaderOnlyRecordData options, int flags)
    {
        Size2 converter = new Size2();
        // Row strides are passed as width times channel count with no padding, and palette
        // handling is turned off with PaletteIgnore.
        converter.initialize(bounds.getWidth(), bounds.getHeight(), bounds.getWidth() * pixelFormat.getChannelCount(), null, pixelFormat, bounds.copy(), null, outputFormat, bounds.getWidth() * outputFormat.getChannelCount(), ColorConversionFlags.PaletteIgnore, null, null, 0, profile);
        // inProfile is required, since getProcessor is called on it directly; a null outProfile
        // falls back to the shared default stream from Pair2.
        BinaryStream inStream = toStream(inProfile.getProcessor());
        BinaryStream outStream = outProfile != null ? toStream(outProfile.getProcessor()) : Pair2.getInstance().getDefaultStream();
        try
        {
            converter.setProfiles(inStream, outStream, false, true);
            converter.convert(bounds.copy(), input, 0, output, 0);
        }
        finally
        {
            ValueWrapper current = (ValueWrapper) ValueWrapper.getCurrent();
            // Runs in finally, so both profile streams are released even when setProfiles or
            // convert throws.
            ValueWrapper.release(inStream);
            ValueWrapper.release(outStream);
        }
    }

    private static BinaryStream toStream(InputSource2 source)
    {
        // Rewinds first, so a profile source already read elsewhere is read again from its start.
        source.setPosition(0L);
        return new BinaryStream(source.toInputStream());
    }

    /**
     * Returns one byte for the sample that starts at offset; LoadOptions2.getSampler picks an
     * implementation from a bit depth.
     */
    public interface ByteSampler
    {
        byte sample(byte[] data, int offset);
    }

    /**
     * Fills a clipped region as packed ARGB ints, alpha in bits 24 to 31 and then red, green and
     * blue, and passes them to a Renderer.
     */
    private static class RowFiller implements Renderable
    {
        private final Renderer renderer;
        private final ChannelInfo image;
        private final Palette palette;
        private final HeaderOnlyRecordData colorMode;
        /**
         * Page bounds captured at construction; every render call is clipped to this rectangle.
         */
        private Rect rect = new Rect();

        public RowFiller(ChannelInfo image, Palette palette, HeaderOnlyRecordData colorMode, Rect pageBounds, Renderer sink, Rect bounds)
        {
            this.image = image;
            pageBounds.copyTo(rect);
            this.renderer = sink;
            this.palette = palette;
            this.colorMode = colorMode;
        }

        @Override
        public final void render(Rect bounds)
        {
            // Only the overlap of the requested bounds and the page bounds is filled; with no
            // overlap the renderer is not called at all.
            Rect intersection = Rect.intersect(rect.copy(), bounds.copy()).copy();
            if (intersection.isEmpty())
            {
                return;
            }

            // One int per pixel, row-major, with a row stride equal to the intersection width;
            // e.g. a 3 by 2 overlap gives 6 entries and pixel (x, y) sits at y*3+x.
            int[] rgbData = new int[intersection.getWidth() * intersection.getHeight()];
            // The lock is held across both filling and the renderer call, so channel arrays are
            // read and handed off under one lock.
            synchronized (image.getSyncRoot())
            {
                // Channels are keyed by id: 0 to 3 are color planes and -1 is alpha.
                Cache<byte[]> channels = new Cache<byte[]>();
                for (int i = 0; i < image.getChannels().length; i++)
                {
                    channels.put(image.getChannels()[i].getChannelId(), image.getChannels()[i].getData());
                }

                boolean hasAlpha = channels.containsKey(-1);

                // Call the appropriate conversion method for the color mode
                switch (colorMode.getColorMode())
                {
                    // Modes 1 and 8 share the grayscale path.
                    case 1:
                    case 8:
                        fillGrayscale(intersection.copy(), rgbData, channels);
                        break;

                    case 2:
                        fillPaletteColors(intersection.copy(), channels, rgbData);
                        break;

                    case 3:
                        fillArgbFromPlanes(intersection.copy(), channels, hasAlpha, rgbData);
                        break;

                    case 4:
                        fillCmyk(intersection.copy(), channels, hasAlpha, rgbData);
                        break;

                    case 7:
                        fillInvertedArgb(intersection.copy(), channels, hasAlpha, rgbData);
                        break;

                    case 9:
                        fillLab(intersection.copy(), channels, rgbData, hasAlpha);
                        break;

                    // Any other mode throws, including none that only IndexedRowFiller would
                    // accept.
                    default:
                        throw new InvalidStateException("Unknown color mode detected");
                }

                // Pass the colors to the renderer
                renderer.process(intersection.copy(), rgbData, intersection.getLocation().copy(), new Point2(intersection.getRight(), intersection.getBottom()));
            }
        }

        /**
         * Returns four color planes through one-element out arrays and the alpha plane as the
         * result, or null when there is no -1 channel. At 8 bits the channel arrays themselves are
         * handed back without copying; at any other depth each plane is rebuilt with one byte per
         * sample, sized from channel 0.
         */
        private static byte[] splitChannels(Cache<byte[]> channels, int colorBits, byte[][] p, byte[][] b, byte[][] q, byte[][] n)
        {
            byte[] pl = null;
            boolean includeAlpha = channels.containsKey(-1);

            // If bit depth is not 8, convert the samples to 8 bits
            if (colorBits != 8)
            {
                ByteSampler converter = LoadOptions2.getSampler(colorBits);
                // E.g. 16 bits gives 2, so a 200-byte channel becomes 100 samples.
                int bytesPerSample = colorBits / 8;
                p[0] = new byte[channels.get(0).length / bytesPerSample];
                b[0] = new byte[channels.get(0).length / bytesPerSample];
                q[0] = new byte[channels.get(0).length / bytesPerSample];
                n[0] = new byte[channels.get(0).length / bytesPerSample];

                if (includeAlpha)
                {
                    pl = new byte[channels.get(0).length / bytesPerSample];
                }

                // i steps through source bytes one sample at a time, and i / bytesPerSample is the
                // output sample index.
                for (int i = 0; i < channels.get(0).length; i += bytesPerSample)
                {
                    p[0][i / bytesPerSample] = converter.sample(channels.get(0), i);
                    b[0][i / bytesPerSample] = converter.sample(channels.get(1), i);
                    q[0][i / bytesPerSample] = converter.sample(channels.get(2), i);
                    n[0][i / bytesPerSample] = converter.sample(channels.get(3), i);
                    if (includeAlpha)
                    {
                        pl[i / bytesPerSample] = converter.sample(channels.get(-1), i);
                    }
                }
            }
            else
            {
                p[0] = channels.get(0);
                b[0] = channels.get(1);
                q[0] = channels.get(2);
                n[0] = channels.get(3);
                if (includeAlpha)
                {
                    pl = channels.get(-1);
                }
            }

            return pl;
        }

        /**
         * Mode 3: packs channels 0, 1 and 2 as red, green and blue, with channel -1 as alpha or
         * opaque 0xFF when there is no alpha.
         */
        private void fillArgbFromPlanes(Rect bounds, Cache<byte[]> channels, boolean hasAlpha, int[] rgbData)
        {
            ByteSampler converter = LoadOptions2.getSampler(colorMode.getBitsPerChannel());
            // A bit depth of zero falls back to one byte per sample.
            int bytesPerSample = colorMode.getBitsPerChannel() != 0 ? StringCodec.getByteCount(colorMode.getBitsPerChannel()) : 1;
            for (int y = 0; y < bounds.getHeight(); y++)
            {
                int destIndex = y * bounds.getWidth();
                // Source offsets are in bytes: a row starts at (top + y) times image width times
                // bytesPerSample.
                int srcOffset = (bounds.getTop() + y) * image.getWidth() * bytesPerSample;
                for (int x = 0; x < bounds.getWidth(); x++)
                {
                    int sourceIndex = srcOffset + ((bounds.getLeft() + x) * bytesPerSample);
                    byte r = converter.sample(channels.get(0), sourceIndex);
                    byte g = converter.sample(channels.get(1), sourceIndex);
                    byte b = converter.sample(channels.get(2), sourceIndex);
                    byte a = hasAlpha ? converter.sample(channels.get(-1), sourceIndex) : (byte)0xff;

                    rgbData[destIndex++] = ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
                }
            }
        }

        /**
         * Mode 4: with an input profile set, color goes through the profile transform; otherwise a
         * direct formula runs on the 8-bit planes from splitChannels.
         */
        private void fillCmyk(Rect bounds, Cache<byte[]> channels, boolean hasAlpha, int[] rgbData)
        {
            if (((ImageSettings)image.getSettings()).getInputProfile() != null)
            {
                fillCmykViaTransform(bounds.copy(), channels, hasAlpha, rgbData);
            }
            else
            {
                byte[] p = null;
                byte[] b = null;
                byte[] q = null;
                byte[] n = null;
                // One-element arrays serve as out parameters for splitChannels.
                byte[][] tmp0 = new byte[][] { p };
                byte[][] tmp1 = new byte[][] { b };
                byte[][] tmp2 = new byte[][] { q };
                byte[][] tmp3 = new byte[][] { n };

                byte[] pl = splitChannels(channels, colorMode.getBitsPerChannel(), tmp0, tmp1, tmp2, tmp3);
                p = tmp0[0];
                b = tmp1[0];
                q = tmp2[0];
                n = tmp3[0];

                for (int y = 0; y < bounds.getHeight(); y++)
                {
                    int destIndex = y * bounds.getWidth();
                    // Split planes hold one byte per sample, so indices here count pixels whatever
                    // the source depth.
                    int srcOffset = (bounds.getTop() + y) * image.getWidth();
                    for (int x = 0; x < bounds.getWidth(); x++)
                    {
                        int sourceIndex = srcOffset + (bounds.getLeft() + x);

                        // Stored bytes are inverted, so stored 255 means 0 ink.
                        int c = 255 - (p[sourceIndex] & 0xFF);
                        int m = 255 - (b[sourceIndex] & 0xFF);
                        int yellow = 255 - (q[sourceIndex] & 0xFF);
                        int k = 255 - (n[sourceIndex] & 0xFF);

                        // Combine each color channel with K, clamp to 255 and invert to RGB
                        int r = 255 - MathUtils.min(255, c * (255 - k) / 255 + k);
                        // Worked example: stored C, M, Y, K of 255, 0, 255, 255 give c=0, m=255,
                        // y=0, k=0, so r=255, g=255-min(255,255)=0, b=255; stored K=127 gives
                        // k=128, and with c=0 red becomes 255-128=127.
                        int g = 255 - MathUtils.min(255, m * (255 - k) / 255 + k);
                        int destinationBlue = 255 - MathUtils.min(255, yellow * (255 - k) / 255 + k);
                        // Alpha is shifted into bits 24 to 31; without an alpha plane the pixel is
                        // fully opaque.
                        int alpha = hasAlpha ? (pl[sourceIndex] & 0xff) << 24 : 0xFF000000;

                        rgbData[destIndex++] = alpha | (r << 16) | (g << 8) | destinationBlue;
                    }
                }
            }
        }

        /**
         * Clips bounds to the image bounds in place, which is why callers pass a copy, then sends
         * interleaved CMYK through convertImage into a buffer with three bytes per pixel.
         */
        private void fillCmykViaTransform(Rect bounds, Cache<byte[]> channels, boolean hasAlpha, int[] rgbData)
        {
            Rect channelData = image.getBounds().copy();
            int numChannels = 4;
            Rect.intersect(bounds.copy(), channelData.copy()).copyTo(bounds);

            byte[] p = null;
            byte[] b = null;
            byte[] q = null;
            byte[] n = null;
            byte[][] tmp0 = new byte[][] { p };
            byte[][] tmp1 = new byte[][] { b };
            byte[][] tmp2 = new byte[][] { q };
            byte[][] tmp3 = new byte[][] { n };
            byte[] pl = splitChannels(channels, colorMode.getBitsPerChannel(), tmp0, tmp1, tmp2, tmp3);
            p = tmp0[0];
            b = tmp1[0];
            q = tmp2[0];
            n = tmp3[0];

            // Interpolate as needed
            byte[] c = Resampler.resample(p, channelData.copy(), bounds.copy());
            byte[] m = Resampler.resample(b, channelData.copy(), bounds.copy());
            byte[] yellow = Resampler.resample(q, channelData.copy(), bounds.copy());
            byte[] k = Resampler.resample(n, channelData.copy(), bounds.copy());
            // Without alpha, a stays the null returned by splitChannels and is never indexed
            // below.
            byte[] a = hasAlpha ? Resampler.resample(pl, channelData.copy(), bounds.copy()) : pl;

            // Four bytes per pixel in C, M, Y, K order, matching the Cmyk32 input format passed
            // below; the pixel count comes from the resampled K plane.
            byte[] cmyk = new byte[numChannels * k.length];
            int idestIndex = 0;
            for (int i = 0; i < k.length; i++)
            {
                cmyk[idestIndex++] = c[i];
                cmyk[idestIndex++] = m[i];
                cmyk[idestIndex++] = yellow[i];
                cmyk[idestIndex++] = k[i];
            }

            // Create RGB with 24 bpp
            PixelFormat rgbFormat = PixelFormat.getRgb24Bpp();
            ImageSettings settings = ((ImageSettings) image.getSettings());
            // Three bytes per pixel for the clipped width times height.
            byte[] pixelBuffer = new byte[bounds.getWidth() * bounds.getHeight() * rgbFormat.getChannelCount()];
            // The conversion options from settings go in as the profile argument and the
            // color-mode record as options.
            ColorConverter.convertImage(
                    bounds.copy(),
                    cmyk,
                    pixelBuffer,
                    settings.getInputProfile(),
                    settings.getOutputProfile(),
                    PixelFormat.getCmyk32(),
                    rgbFormat,
                    settings.getConversionOptions(),
                    colorMode);

            for (int y = 0; y < bounds.getHeight(); y++)
            {
                int destIndex = y * bounds.getWidth();
                int srcOffset = y * bounds.getWidth();
                for (int x = 0; x < bounds.getWidth(); x++)
                {
                    int sourceIndex = srcOffset + x;

                    // Byte 2 of each converted pixel becomes red and byte 0 becomes blue, so the
                    // output buffer is read in reverse channel order.
                    rgbData[destIndex++] = (hasAlpha ? (a[sourceIndex] & 0xff) << 24 : 0xFF000000)
                            | ((pixelBuffer[sourceIndex * rgbFormat.getChannelCount() + 2] & 0xff) << 16)
                            | ((pixelBuffer[sourceIndex * rgbFormat.getChannelCount() + 1] & 0xff) << 8)
                            | (pixelBuffer[sourceIndex * rgbFormat.getChannelCount()] & 0xff);
                }
            }
        }

        /**
         * Mode 7: reads three 8-bit planes and inverts each, e.g. stored 0 becomes 255, with alpha
         * from channel -1 or opaque.
         */
        private void fillInvertedArgb(Rect bounds, Cache<byte[]> channels, boolean hasAlpha, int[] rgbData)
        {
            for (int y = 0; y < bounds.getHeight(); y++)
            {
                int destIndex = y * bounds.getWidth();
                int srcOffset = (bounds.getTop() + y) * image.getWidth();
                for (int x = 0; x < bounds.getWidth(); x++)
                {
                    // Channel values are stored inverted
                    int sourceIndex = srcOffset + (bounds.getLeft() + x);
                    int r = 255 - (channels.get(0)[sourceIndex] & 0xFF);
                    int g = 255 - (channels.get(1)[sourceIndex] & 0xFF);
                    int b = 255 - (channels.get(2)[sourceIndex] & 0xFF);
                    int a = hasAlpha ? (channels.get(-1)[sourceIndex] & 0xff) << 24 : 0xFF000000;

                    rgbData[destIndex++] = a | (r << 16) | (g << 8) | b;
                }
            }
        }

        /**
         * Modes 1 and 8: reads channel 0 and writes the same value to red, green and blue, or a
         * profile-mapped RGB when the profile path applies; alpha comes from Placeholder.
         */
        private void fillGrayscale(Rect bounds, int[] rgbData, Cache<byte[]> channels)
        {
            Placeholder converter = Placeholder.create(image, channels);

            int h = bounds.getHeight();
            int w = bounds.getWidth();
            int dY = bounds.getTop();
            int width = image.getWidth();
            int dX = bounds.getLeft();
            byte[] lData = channels.get(0);
            // E.g. 16 bits gives 2 bytes per sample.
            int deRef = colorMode.getBitsPerChannel() / 8;  // bytes per sample
            // Offset of the last byte within each sample: 1 at 16 bits, so the second byte of each
            // pair is read, and 0 at 8 bits.
            int l0 = deRef - 1;

            ImageSettings settings = ((ImageSettings) image.getSettings());
            // getResourceBlock must be non-null here; a null node sends the fill to the plain
            // path.
            DocumentNode n = settings.getResourceBlock().getNode();
            // The profile path runs only with a gray profile, an output profile and a visible
            // resource node.
            if (settings.getGrayProfile() != null && settings.getOutputProfile() != null && n != null && n.isVisible())
            {
                // Transform gray values through the color profiles
                ProfileTransform converterLab = new ProfileTransform(settings.getGrayProfile().getProcessor(), settings.getOutputProfile().getProcessor(), false, false);
                // Reused for every pixel as the transform's output.
                byte[] rgb = new byte[3];
                for (int y = 0; y < h; y++)
                {
                    int destIndex = y * w;
                    int srcOffset = (dY + y) * width * deRef;
                    for (int x = 0; x < w; x++)
                    {
                        int sourceIndex = srcOffset + l0 + ((dX + x) * deRef);
                        converterLab.convert(lData[sourceIndex], rgb);
                        // The value from getAlpha is OR'd in with no shift, so it already supplies
                        // the top byte in position.
                        int alpha = converter.getAlpha(x, y, sourceIndex);
                        rgbData[destIndex++] = alpha
                                | ((rgb[0] & 0xff) << 16)
                                | ((rgb[1] & 0xff) << 8)
                                | (rgb[2] & 0xff);
                    }
                }
            }
            else
            {
                for (int y = 0; y < h; y++)
                {
                    int destIndex = y * w;
                    int srcOffset = (dY + y) * width * deRef;
                    for (int x = 0; x < w; x++)
                    {
                        int sourceIndex = srcOffset + l0 + ((dX + x) * deRef);
                        int alpha = converter.getAlpha(x, y, sourceIndex);

                        byte l = lData[sourceIndex];
                        rgbData[destIndex++] = (alpha | ((l & 0xff) << 16) | ((l & 0xff) << 8) | (l & 0xff));
                    }
                }
            }
        }

        /**
         * Mode 2: each 8-bit index p reads palette entries p, p+256 and p+512 for the three
         * components, so the palette holds one 256-entry block per component; alpha is always
         * 0xFF.
         */
        private void fillPaletteColors(Rect bounds, Cache<byte[]> channels, int[] rgbData)
        {
            for (int y = 0; y < bounds.getHeight(); y++)
            {
                int destIndex = y * bounds.getWidth();
                int srcOffset = (bounds.getTop() + y) * image.getWidth();
                for (int x = 0; x < bounds.getWidth(); x++)
                {
                    int sourceIndex = srcOffset + (bounds.getLeft() + x);
                    int p = channels.get(0)[sourceIndex] & 0xff;
                    int r = palette.getArgb32Color(p);
                    int g = palette.getArgb32Color(p + 256);
                    int b = palette.getArgb32Color(p + 512);

                    rgbData[destIndex++] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
        }

        /**
         * Mode 9: converts 8-bit L, a and b to XYZ and then to RGB through LoadOptions2, with
         * alpha from channel -1 or opaque.
         */
        private void fillLab(Rect bounds, Cache<byte[]> channels, int[] rgbData, boolean hasAlpha)
        {
            for (int y = 0; y < bounds.getHeight(); y++)
            {
                int destIndex = y * bounds.getWidth();
                int srcOffset = (bounds.getTop() + y) * image.getWidth();
                for (int x = 0; x < bounds.getWidth(); x++)
                {
                    int sourceIndex = srcOffset + (bounds.getLeft() + x);
                    byte lValue = channels.get(0)[sourceIndex];
                    byte aValue = channels.get(1)[sourceIndex];
                    byte bValue = channels.get(2)[sourceIndex];

                    // Scale L to 0-100 and center a and b around zero
                    double lightness = (lValue & 0xff) / 255.0 * 100.0;
                    // E.g. an L byte of 255 gives lightness 100.0, an a byte of 128 gives 0 and a
                    // byte of 0 gives -128.
                    double aComponent = (aValue & 0xff) - 128;
                    double bComponent = (bValue & 0xff) - 128;

                    // One-element arrays receive the converter outputs and are allocated anew for
                    // each pixel.
                    double[] xOut = { 0.0 };
                    double[] yOut = { 0.0 };
                    double[] zOut = { 0.0 };
                    LoadOptions2.labToXyz(lightness, aComponent, bComponent, xOut, yOut, zOut);

                    byte[] red = { 0 };
                    byte[] green = { 0 };
                    byte[] blue = { 0 };
                    LoadOptions2.xyzToRgb(xOut[0], yOut[0], zOut[0], red, green, blue);

                    int alpha = hasAlpha ? (channels.get(-1)[sourceIndex] & 0xff) << 24 : 0xFF000000;
                    rgbData[destIndex++] = alpha | ((red[0] & 0xff) << 16) | ((green[0] & 0xff) << 8) | (blue[0] & 0xff);
                }
            }
        }
    }

    /**
     * Emits interleaved CMYK bytes, with a fifth alpha byte per pixel when alpha is present, to a
     * RenderCallback; only mode 4 is handled.
     */
    static class IndexedRowFiller implements Renderable
    {
        private final RenderCallback callback;
        private final ChannelInfo image;
        private final Palette palette;
        private final HeaderOnlyRecordData colorMode;
        private Rect rect = new Rect();
        private RenderState state;

        public IndexedRowFiller(ChannelInfo image, Palette palette, HeaderOnlyRecordData colorMode, Rect pageBounds, RenderCallback callback, Rect bounds, RenderState state)
        {
            this.image = image;
            pageBounds.copyTo(rect);
            this.callback = callback;
            this.palette = palette;
            this.colorMode = colorMode;
            this.state = state;
            // One row of the page rect: channel count, masked to unsigned 16 bits, times width;
            // e.g. 5 channels by 100 pixels gives 500.
            this.state.setBufferSize((image.getChannelCount() & 0xFFFF) * rect.getWidth());
        }

        @Override
        public final void render(Rect bounds)
        {
            // Clipping matches RowFiller: with no overlap the callback is never called.
            Rect intersection = Rect.intersect(rect.copy(), bounds.copy()).copy();
            if (intersection.isEmpty())
            {
                return;
            }

            synchronized (image.getSyncRoot())
            {
                switch (colorMode.getColorMode())
                {
                    case 4:
                        writeChannelRows(intersection.copy(), image.getChannels());
                        break;

                    default:
                        throw new InvalidStateException("Unknown color mode detected");
                }
            }
        }

        private void writeChannelRows(Rect bounds, LayerData[] channels)
        {
            // Reset runs before the empty check, so an image with no channels leaves a reset state
            // and no callback.
            state.reset();

            if (channels.length == 0)
            {
                return;
            }

            byte[] buffer;
            boolean hasAlpha = false;
            byte[] a = null;
            byte[] c = null;
            byte[] m = null;
            byte[] y = null;
            byte[] k = null;
            // Ids other than -1 and 0 to 3 are skipped, and a repeated id keeps the last plane
            // seen.
            for (int i = 0; i < channels.length; i++)
            {
                LayerData channel = channels[i];
                switch (channel.getChannelId())
                {
                    case -1:
                        hasAlpha = true;
                        a = channel.getData();
                        break;
                    case 0:
                        c = channel.getData();
                        break;
                    case 1:
                        m = channel.getData();
                        break;
                    case 2:
                        y = channel.getData();
                        break;
                    case 3:
                        k = channel.getData();
                        break;
                }
            }

            // The pixel format is set to Cmyk32 whether or not alpha is present.
            state.setPixelFormat(hasAlpha ? PixelFormat.getCmyk32() : PixelFormat.getCmyk32());

            // All four color planes are required; a missing one throws.
            if (c == null || m == null || y == null || k == null || (hasAlpha && a == null))
            {
                throw new ArgumentNullException2("Information about colors is not enough");
            }

            // Interleave the channel planes row by row
            buffer = new byte[channels.length * bounds.getWidth() * bounds.getHeight()];

            // Rows and columns are clamped to the image size, and the uncovered tail of each
            // destination row is skipped and stays zero.
            int sourceH = MathUtils.min(bounds.getHeight(), image.getHeight());
            int sourceW = MathUtils.min(bounds.getWidth(), image.getWidth());
            // E.g. bounds width 10, image width 8 and four channels: sourceW is 8 and padding is
            // (10-8)*4 = 8, so each row spans 32 + 8 = 40 = 4*10 bytes.
            int padding = (bounds.getWidth() - sourceW) * channels.length;

            int destIndex = 0;
            int srcIndex = 0;
            for (int h = 0; h < sourceH; h++)
            {
                // Indices count single-byte samples, with image width as the plane row stride.
                srcIndex = (bounds.getTop() + h) * image.getWidth() + bounds.getLeft();
                for (int w = 0; w < sourceW; w++)
                {
                    buffer[destIndex++] = c[srcIndex];
                    buffer[destIndex++] = m[srcIndex];
                    buffer[destIndex++] = y[srcIndex];
                    buffer[destIndex++] = k[srcIndex];

                    if (hasAlpha)
                    {
                        buffer[destIndex++] = a[srcIndex];
                    }

                    srcIndex++;
                }

                destIndex += padding; // Advance to next line
            }

            // Passes the buffer together with the top-left and the (right, bottom) corner of the
            // clipped bounds.
            callback.process(bounds.copy(), buffer, bounds.getLocation().copy(), new Point2(bounds.getRight(), bounds.getBottom()));
        }
    }
}
