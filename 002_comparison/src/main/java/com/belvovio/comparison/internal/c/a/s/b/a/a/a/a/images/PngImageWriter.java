/*
 * Encodes an image as a PNG byte stream. The static writeImage writes, in order, the signature,
 * the header chunk, an optional palette chunk, resolution and transparency chunks, the pixel rows
 * and the end chunk. An instance keeps its own dimensions and format in a PngHeaderInfo, so
 * writeHeader can feed itself back through writeImage. Rows come from the source image either as
 * raw data through a FieldRecord view or as pixels through a format-specific RowConverter; both
 * paths end in a RowBufferWriter and an InterlaceDispatcher. The header info must be set before
 * any getter runs, because the getters read it without null checks.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images;

import com.belvovio.comparison.internal.thirdparty.common.shared.core.conversion.BitOps;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.FieldRecord;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.PixelFormat;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.Resolution;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffFrameBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffImageBase;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.exceptions.ImagingException;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.exceptions.argument.ImagingArgumentException;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.ByteValueChunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.Chunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.ColorKeyChunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.DimensionsChunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.EndChunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.HeaderChunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.PaletteChunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.RawDataChunk;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks.ShortValueChunk;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.formats.images.converters.GrayscaleAlphaRowConverter;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.formats.images.converters.GrayscaleRowConverter;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.formats.images.converters.IndexedRowConverter;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.formats.images.converters.RgbRowConverter;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.formats.images.converters.RgbaRowConverter;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.formats.images.converters.RowConverter;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.writers.InterlaceDispatcher;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.writers.RowBufferWriter;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.headers.FileSignatures;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.options.ImageOptions;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.modules.imaging.raster.engine.streams.palettes.ColorPalette;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.StringUtil;
import com.belvovio.comparison.internal.thirdparty.common.shared.core.system.io.InputOutputStream;

public class PngImageWriter extends TiffFrameBase {
    /**
     * Single store for this writer's dimensions, format code and flags; most overrides below only
     * forward to it.
     */
    private PngHeaderInfo headerInfo;

    /**
     * Uses format code 2, which getPixelFormat maps to RGB.
     */
    public PngImageWriter(int width, int height) {
        this(width, height, 2);
    }

    public PngImageWriter(int width, int height, int pixelFormat) {
        initialize(width, height, pixelFormat);
    }

    /**
     * Width is kept in the header's pixelCount field.
     */
    @Override
    public int getWidth() {
        return BitOps.toInt32(this.getHeaderInfo().getPixelCount(), 10);
    }


    /**
     * Maps the header's format code to a PixelFormat using the same five codes as
     * PngHeaderInfo.getChannelCount; any other code throws.
     */
    @Override
    public PixelFormat getPixelFormat() {
        switch (getHeaderInfo().getInterlaceMethod()) {
            case 0:
                return PixelFormat.getGrayscale();
            case 2:
                return PixelFormat.getRgb();
            case 3:
                return PixelFormat.getIndexed();
            case 4:
                return PixelFormat.getGrayscaleAlpha();
            case 6:
                return PixelFormat.getRgba();
        }

        throw new ChartIllegalArgumentException();
    }

    /**
     * Height is kept in the header's transparentColor field.
     */
    @Override
    public int getHeight() {
        return BitOps.toInt32(this.getHeaderInfo().getTransparentColor(), 10);
    }


    /**
     * The interlaced flag is stored in the header's indexed field.
     */
    @Override
    public boolean isInterlaced() {
        return headerInfo.isIndexed();
    }

    @Override
    public void setInterlaced(boolean value) {
        headerInfo.setIndexed(value);
    }


    @Override
    public int getCompression() {
        return headerInfo.getCompressionLevel();
    }


    @Override
    public boolean hasAlphaChannel() {
        return headerInfo.hasAlpha();
    }


    @Override
    public int getBitDepth() {
        return headerInfo.getBitDepth();
    }

    PngHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    /**
     * Also hands the header's palette to the base class, so replacing the header replaces the
     * palette the frame uses.
     */
    public void setHeaderInfo(PngHeaderInfo value) {
        this.headerInfo = value;
        setPalette(this.headerInfo.getPalette());
    }

    /**
     * Validates the options, then builds a new header from them and from the image. The PNG
     * standard requires the header chunk first, the palette before transparency and image data,
     * and the end chunk last, so reordering the steps below produces an invalid file.
     */
    public static void writeImage(InputOutputStream outputStream, TiffImageBase image, ImageOptions rawData) {
        rawData.validate();

        // prepare data
        PngHeaderInfo png = new PngHeaderInfo(rawData);
        // Interlaced images get compression level 0, and the background transparency block below
        // reads that field as its packed color.
        png.setIndexed(image.isInterlaced());

        if (png.isIndexed()) {
            png.setCompressionLevel(0);
        }

        // Bit depth is copied only when alpha is present, because the alpha chunk below reads it
        // as the transparent color value.
        png.setHasAlpha(image.hasAlphaChannel());

        if (png.hasAlpha()) {
            png.setBitDepth(image.getBitDepth());
        }

        // Height goes into transparentColor and width into pixelCount, which is what getHeight and
        // getWidth read back.
        png.setTransparentColor(BitOps.toInt64(image.getHeight(), 9));
        png.setPixelCount(BitOps.toInt64(image.getWidth(), 9));

        BigEndianOffsetStream s = new BigEndianOffsetStream(outputStream);
        byte[] header = FileSignatures.getPngSignature();
        s.write(header, 0, header.length);

        new HeaderChunk(png).writeTo(s);

        if (png.getInterlaceMethod() == 3) {
            writePalette(s, png);
        }

        // hasTransparency only records that a resolution was given, so this branch writes the
        // physical dimensions chunk. Dots per inch become pixels per meter: 96 dpi times 39.3701
        // is about 3779.5 before conversion to int.
        if (png.hasTransparency()) {
            DimensionsChunk pHYsChunk = new DimensionsChunk();
            double inchesInMeter = 39.3701;
            pHYsChunk.setPixelsPerUnitX(BitOps.toInt32(png.getDpiX() * inchesInMeter, 14));
            pHYsChunk.setPixelsPerUnitY(BitOps.toInt32(png.getDpiY() * inchesInMeter, 14));
            pHYsChunk.setUnit(1); // Meters as unit

            pHYsChunk.writeTo(s);
        }

        // Runs for interlaced grey, RGB and indexed images. The compression level is unpacked as
        // 0xRRGGBB, so 0x102030 gives r 0x10, g 0x20 and b 0x30.
        if (png.isIndexed() && (png.getInterlaceMethod() == 0 || png.getInterlaceMethod() == 2 ||
                png.getInterlaceMethod() == 3)) {
            RawDataChunk tRNSChunk = new RawDataChunk();
            byte[] background = null;

            int intb = png.getCompressionLevel();

            byte r = BitOps.toByte((intb >> 16) & 0xFF, 9);
            byte g = BitOps.toByte((intb >> 8) & 0xFF, 9);
            byte b = BitOps.toByte(intb & 0xFF, 9);

            // Grey takes one two-byte sample: high byte 0, low byte the integer mean of r, g and
            // b, for example (16 + 32 + 48) / 3 = 32.
            if (png.getInterlaceMethod() == 0) {
                background = new byte[2];

                background[0] = 0;
                background[1] = BitOps.toByte((BitOps.toInt32(r, 6) + BitOps.toInt32(g, 6) + BitOps.toInt32(b, 6)) / 3, 9);
            }

            // RGB takes three two-byte samples; only the low bytes are set, and the high bytes
            // stay 0 from array initialisation.
            if (png.getInterlaceMethod() == 2) {
                background = new byte[6];

                background[1] = r;
                background[3] = g;
                background[5] = b;
            }

            // Indexed without a palette writes a single byte; with a palette it writes one byte
            // per entry, taken from bits 24 to 31.
            if (png.getInterlaceMethod() == 3) {
                if (png.getPalette() == null) {
                    background = new byte[1];
                    background[0] = (byte) png.getCompressionLevel();
                } else {
                    int[] paletteEntries = png.getPalette().getEntries();
                    background = new byte[paletteEntries.length];

                    for (int i = 0; i < paletteEntries.length; i++) {
                        // Only alpha from original palette
                        background[i] = (byte) ((paletteEntries[i] >> 24) & 0xFF);
                    }
                }
            }

            tRNSChunk.setData(background);
            tRNSChunk.writeTo(s);
        }

        // The alpha chunk's payload depends on the format code: a 16-bit grey value, an RGB key,
        // or one alpha byte per palette entry.
        if (png.hasAlpha()) {
            Chunk chunk;
            switch (png.getInterlaceMethod()) {
                // greyscale
                case 0:
                case 4: {
                    int value;

                    chunk = new ShortValueChunk();
                    ShortValueChunk tRNSChunk = (ShortValueChunk) chunk;

                    value = png.getBitDepth();
                    // Averages the three low bytes of the stored value; 0x102030 gives (16 + 32 +
                    // 48) / 3 = 32.
                    int colorVal = (((value >> 16) & 0xFF) + ((value >> 8) & 0xFF) + (value & 0xFF)) / 3;
                    tRNSChunk.setValue(BitOps.toInt16(colorVal, 9));

                    break;
                }

                // [red] [green] [blue]
                case 2:
                case 6: {
                    chunk = new ColorKeyChunk();
                    ColorKeyChunk tRNSChunk = (ColorKeyChunk) chunk;
                    tRNSChunk.setValue(png.getBitDepth());
                    break;
                }

                // indexed colors
                case 3:
                    chunk = new ByteValueChunk();
                    ByteValueChunk tRNSChunk = (ByteValueChunk) chunk;

                    ColorPalette palette = png.getPalette();

                    // For code 3, writePalette has already thrown on a null palette, so this check
                    // repeats that guard.
                    if (palette == null) {
                        throw new ImagingException(StringUtil.EMPTY,
                                new ImagingArgumentException("You need to specify color palette."));
                    }

                    byte[] tRNS = palette.toAlphaBytes(png.getBitDepth());

                    tRNSChunk.setValue(tRNS);
                    break;
                default:
                    throw new ChartIllegalArgumentException();
            }
            chunk.writeTo(s);
        }

        // image
        writeRows(s, image, png);

        // end
        new EndChunk().writeTo(s);
    }

    /**
     * Rebuilds ImageOptions from this writer's header so the static writer can be reused. It
     * carries over the pixel format code, the resolution only when one was recorded, and the flag
     * (a flags byte of 1 means set); all other options keep the ImageOptions defaults. Passing
     * this as the image makes this writer's own getters supply the dimensions and format.
     */
    @Override
    protected void writeHeader(InputOutputStream stream) {
        ImageOptions rawData = new ImageOptions();
        rawData.setPixelFormatCode(this.getHeaderInfo().getInterlaceMethod());

        if (getHeaderInfo().hasTransparency()) {
            Resolution dpiData = new Resolution(this.getHeaderInfo().getDpiX(), this.getHeaderInfo().getDpiY());
            rawData.setResolution(dpiData);
        }

        rawData.setFlag((BitOps.toInt32(Byte.valueOf(getHeaderInfo().getFlags()), 6) == 1));

        writeImage(stream, this, rawData);
    }

    /**
     * Stores height in pixelCount and width in transparentColor, the same assignment initialize
     * makes.
     */
    @Override
    protected void setSize(int width, int height) {
        this.getHeaderInfo().setPixelCount(BitOps.toInt64(height, 9));
        this.getHeaderInfo().setTransparentColor(BitOps.toInt64(width, 9));
    }


    /**
     * Throws an ImagingException wrapping an ImagingArgumentException when no palette is set;
     * otherwise writes the palette chunk.
     */
    private static void writePalette(BigEndianOffsetStream s, PngHeaderInfo png) {
        Chunk chunk;
        ColorPalette palette = png.getPalette();

        if (palette == null) {
            throw new ImagingException(StringUtil.EMPTY,
                    new ImagingArgumentException("You need to specify color palette."));
        }

        chunk = new PaletteChunk(palette);
        chunk.writeTo(s);
    }

    /**
     * Both paths push rows into a RowBufferWriter built on the same InterlaceDispatcher, and
     * finish is called once, after the image has delivered every row.
     */
    private static void writeRows(BigEndianOffsetStream s, TiffImageBase image, PngHeaderInfo png) {
        InterlaceDispatcher intl = new InterlaceDispatcher(s, png);

        if (image.hasRawDataAccess()) {
            // The view tells the image how to present its raw data: the pixel format follows the
            // header code, and conversion mode, color order and alpha mode come from the image's
            // raw-data settings.
            FieldRecord viewPort = new FieldRecord();

            switch (png.getInterlaceMethod()) {
                case 0: // Grayscale
                    viewPort.setPixelFormat(PixelFormat.getGrayscale());
                    break;

                case 2: // RGB
                    viewPort.setPixelFormat(PixelFormat.getRgb());
                    break;

                case 3: // Indexed
                    viewPort.setPixelFormat(PixelFormat.getIndexed());
                    viewPort.setPalette(png.getPalette());
                    break;

                case 4: // Grayscale with alpha
                    viewPort.setPixelFormat(PixelFormat.getGrayscaleAlpha());
                    break;

                case 6: // RGB with alpha;
                    viewPort.setPixelFormat(PixelFormat.getRgba());
                    break;

                default:
                    throw new ChartIllegalArgumentException();
            }


            viewPort.setConversionMode(image.getRawDataSettings().getConversionMode());
            viewPort.setColorOrder(image.getRawDataSettings().getColorOrder());
            viewPort.setAlphaMode(image.getRawDataSettings().getAlphaMode());
            // Bytes per line, from the image height and the bits per pixel: height 100 at 24 bits
            // per pixel gives 300.
            viewPort.setLineSize(image.getHeight() * viewPort.getPixelFormat().getBitsPerPixel() / 8);

            RowBufferWriter bufWriter = new RowBufferWriter(png, intl);


            image.loadRawData(image.getFrameInfo().getBounds(), viewPort, bufWriter);
        } else {
            RowBufferWriter bufWriter = new RowBufferWriter(png, intl);

            RowConverter filter;

            // Without raw access, pixels go through a converter chosen by format code; the indexed
            // converter also receives the palette.
            switch (png.getInterlaceMethod()) {
                case 0: // Grayscale
                    filter = new GrayscaleRowConverter(bufWriter);
                    break;

                case 2: // RGB
                    filter = new RgbRowConverter(bufWriter);

                    break;

                case 3: { // Indexed
                    filter = new IndexedRowConverter(bufWriter, png.getPalette());

                    break;
                }
                case 4: // Grayscale with alpha
                    filter = new GrayscaleAlphaRowConverter(bufWriter);
                    break;

                case 6: // RGB with alpha
                    filter = new RgbaRowConverter(bufWriter);
                    break;

                default:
                    throw new ChartIllegalArgumentException();
            }


            image.loadPixels(image.getFrameInfo().getBounds(), filter);
        }

        intl.finish();
    }

    /**
     * Rejects non-positive sizes before touching any state, so a failed constructor sets no
     * header. The new header gets the format code, both dimensions and 8 bits per sample.
     */
    private void initialize(int width, int height, int pixelFormat) {
        if (height <= 0) {
            throw new ImagingArgumentException("The height should be positive.");
        }

        if (width <= 0) {
            throw new ImagingArgumentException("The width should be positive.");
        }

        this.setHeaderInfo(new PngHeaderInfo());
        this.getHeaderInfo().setInterlaceMethod(pixelFormat);

        this.getHeaderInfo().setPixelCount(BitOps.toInt64(height, 9));
        this.getHeaderInfo().setTransparentColor(BitOps.toInt64(width, 9));
        this.getHeaderInfo().setColorType((byte) 8);

        writePaletteChunks(this.getHeaderInfo());
    }

    /**
     * Only calls setHeaderInfo again, which reapplies the header's palette to the base class;
     * nothing is written to a stream.
     */
    private void writePaletteChunks(PngHeaderInfo value) {
        setHeaderInfo(value);
    }
}
