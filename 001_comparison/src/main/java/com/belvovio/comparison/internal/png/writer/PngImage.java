/*
 * Holds a PNG image's header state and turns any RasterSource into a PNG byte stream. The static
 * writeImage builds an ImageHeader from the encode options and from the source's size,
 * transparency and background. It then writes these through a PngOutputStream in a fixed order:
 * the signature, the header chunk, the palette (indexed only), the resolution, transparency and
 * background chunks, the pixel rows and the end chunk. Rows go either as raw data in the target
 * pixel format or through a per-colour-type PixelEncoder. An instance keeps its state in one
 * ImageHeader, and writeTo turns that header back into options for writeImage.
 */
package com.belvovio.comparison.internal.png.writer;

import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.RasterCache;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.ResolutionSetting;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.exceptions.arguments.InvalidArgumentException;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.EndChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.GrayBackgroundChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.HeaderChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.IndexedBackgroundChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.PaletteChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.PhysChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.PngChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.RgbBackgroundChunk;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.chunks.TransparencyChunk;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec.PngPixelWriter;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.formats.png.output.PngRowWriter;
import com.belvovio.comparison.internal.png.writer.pixels.GrayAlphaEncoder;
import com.belvovio.comparison.internal.png.writer.pixels.GrayEncoder;
import com.belvovio.comparison.internal.png.writer.pixels.IndexedEncoder;
import com.belvovio.comparison.internal.png.writer.pixels.PixelEncoder;
import com.belvovio.comparison.internal.png.writer.pixels.RgbEncoder;
import com.belvovio.comparison.internal.png.writer.pixels.RgbaEncoder;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.options.EncodeOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.palettes.ColorPalette;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.drawing.common.model.raster.image.signatures.PngSignature;
import com.belvovio.comparison.internal.thirdparty.imaging.port.jvm.core.util.TypeUtils;

// PNG colour types used below: 0 grayscale, 2 truecolour, 3 indexed,
// 4 grayscale with alpha, 6 truecolour with alpha.
public class PngImage extends RasterCache
{

    /**
     * The one header that every delegating getter and writeTo read; it is set through setInfo
     * during construction, and those getters assume it is non-null.
     */
    private ImageHeader info;

    public PngImage(int w, int h)
    {
        // Defaults to colour type 2, truecolour without alpha.
        this(w, h, 2);
    }

    public PngImage(int w, int h, int colorType)
    {
        initialize(w, h, colorType);

    }

    @Override
    public int getHeight()
    {
        // The header stores dimensions as long; this narrows them back to int for the raster API.
        return TypeUtils.castToInt(getInfo().getHeight(), 10);
    }

    @Override
    public PixelFormat getDefaultPixelFormat()
    {
        // Maps the header's colour type to the matching pixel format; any value other than 0, 2,
        // 3, 4 or 6 throws, so an invalid colour type set on the header surfaces here.
        switch (getInfo().getColorType())
        {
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
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public int getWidth()
    {
        return TypeUtils.castToInt(getInfo().getWidth(), 10);
    }

    @Override
    public boolean hasTransparentColor()
    {
        return info.hasTransparentColor();
    }

    @Override
    public void setTransparentColor(boolean value)
    {
        info.setTransparentColor(value);
    }

    @Override
    public int getTransparentRgb()
    {
        return info.getTransparentRgb();
    }

    @Override
    public boolean hasBackgroundColor()
    {
        return info.hasBackgroundColor();
    }

    @Override
    public int getBackgroundRgb()
    {
        return info.getBackgroundRgb();
    }

    ImageHeader getInfo()
    {
        return info;
    }

    public void setInfo(ImageHeader value)
    {
        // Replaces the header and rebuilds the colour model from its palette; value must not be
        // null because its palette is read at once.
        info = value;
        setColorModel(info.getPalette());
    }

    public static void writeImage(BinaryWriter writer, RasterSource raster, EncodeOptions options)
    {
        // Options are validated before any byte is written, so a rejected configuration leaves the
        // writer untouched.
        options.validate();

        ImageHeader info = new ImageHeader(options);
        // The transparent and background colours are copied only when the source reports them;
        // otherwise the header keeps its own values.
        info.setTransparentColor(raster.hasTransparentColor());
        if (info.hasTransparentColor())
        {
            info.setTransparentRgb(raster.getTransparentRgb());
        }

        info.setBackgroundColor(raster.hasBackgroundColor());
        if (info.hasBackgroundColor())
        {
            info.setBackgroundRgb(raster.getBackgroundRgb());
        }

        info.setWidth(TypeUtils.castToLong(raster.getWidth(), 9));
        info.setHeight(TypeUtils.castToLong(raster.getHeight(), 9));
        PngOutputStream base = new PngOutputStream(writer);
        // The signature must come first and the header chunk directly after it.
        byte[] array = PngSignature.getSignature();
        base.write(array, 0, array.length);
        new HeaderChunk(info).write(base);

        // Only indexed images get a palette chunk; writePalette throws when the header has none,
        // after the header chunk is already written.
        if (info.getColorType() == 3)
        {
            writePalette(base, info);
        }

        if (info.hasResolution())
        {
            PhysChunk chunk1 = new PhysChunk();
            // converts dots per inch to dots per metre
            double inchesInMeter = 39.3701;
            // Resolution is held in dots per inch, while the pHYs chunk with unit specifier 1
            // counts pixels per metre; for example 96 dpi times 39.3701 gives about 3779.5 before
            // the conversion to int.
            chunk1.setPixelsPerUnitX(TypeUtils.castToInt(info.getHorizontalResolution() * inchesInMeter, 14));
            chunk1.setPixelsPerUnitY(TypeUtils.castToInt(info.getVerticalResolution() * inchesInMeter, 14));
            chunk1.setUnitSpecifier(1);
            chunk1.write(base);
        }

        // The transparency chunk is written only for grayscale, truecolour and indexed images;
        // types 4 and 6 carry alpha in every pixel instead.
        if (info.hasTransparentColor() && (info.getColorType() == 0 ||
                info.getColorType() == 2 ||
                info.getColorType() == 3))
        {
            TransparencyChunk transparencyChunk = new TransparencyChunk();

            byte[] transparency = null;
            int transparentColor = info.getTransparentRgb();
            // Splits the 0xRRGGBB value into channels, e.g. 0xFF8000 gives r 0xFF, g 0x80 and b
            // 0x00.
            byte r = TypeUtils.castToByte(transparentColor >> 0x10 & 0xff, 9);
            byte g = TypeUtils.castToByte(transparentColor >> 8 & 0xff, 9);
            byte b = TypeUtils.castToByte(transparentColor & 0xff, 9);
            if (info.getColorType() == 0)
            {
                // Grayscale transparency is one 16-bit big-endian sample: the high byte is zero
                // and the low byte is the average of the three channels.
                transparency = new byte[2];
                transparency[0] = 0;
                transparency[1] = TypeUtils.castToByte((TypeUtils.castToInt(r, 6) + TypeUtils.castToInt(g, 6)
                        + TypeUtils.castToInt(b, 6)) / 3, 9);
            }

            if (info.getColorType() == 2)
            {
                // Truecolour transparency is three 16-bit samples; the high bytes at even indices
                // stay zero from array initialisation, and the low bytes take r, g and b.
                transparency = new byte[6];

                transparency[1] = r;
                transparency[3] = g;
                transparency[5] = b;
            }

            if (info.getColorType() == 3)
            {
                // Without a palette, one entry is written from the low byte of the transparent
                // value; with a palette, each entry's alpha (bits 24 to 31 of its ARGB value)
                // becomes its transparency entry, so the chunk has as many entries as the palette.
                if (info.getPalette() == null)
                {
                    transparency = new byte[1];
                    transparency[0] = (byte) info.getTransparentRgb();
                }
                else
                {
                    int[] entries = info.getPalette().getArgb32Entries();
                    transparency = new byte[entries.length];
                    for (int i = 0; i < entries.length; i++)
                    {
                        transparency[i] = (byte)(entries[i] >> 24 & 0xff);
                    }
                }
            }

            transparencyChunk.setData(transparency);
            transparencyChunk.write(base);
        }

        if (info.hasBackgroundColor())
        {
            PngChunk chunk = null;
            switch (info.getColorType())
            {
                case 0:
                case 4:
                    GrayBackgroundChunk backgroundChunk1 = new GrayBackgroundChunk();
                    int color = info.getBackgroundRgb();
                    // Gray background is the plain average of the three channels; for 0x3060F0
                    // that is (48 + 96 + 240) / 3 = 128.
                    backgroundChunk1.setGray(TypeUtils.castToShort(
                            ((color >> 0x10 & 0xff) + (color >> 8 & 0xff) + (color & 0xff))
                                    / 3, 9));
                    chunk = backgroundChunk1;
                    break;
                case 2:
                case 6:
                    RgbBackgroundChunk backgroundChunk2 = new RgbBackgroundChunk();
                    backgroundChunk2.setRgb(info.getBackgroundRgb());
                    chunk = backgroundChunk2;
                    break;
                case 3:
                    // An indexed background must be a palette index, so the palette colour nearest
                    // the background RGB is chosen; a missing palette throws.
                    IndexedBackgroundChunk backgroundChunk3 = new IndexedBackgroundChunk();
                    ColorPalette palette = info.getPalette();
                    if (palette == null)
                    {
                        throw new InvalidOperationException(StringUtils.EMPTY, new InvalidArgumentException("You need to specify color palette."));
                    }

                    backgroundChunk3.setPaletteIndex(palette.getNearestColorIndex(info.getBackgroundRgb()));
                    chunk = backgroundChunk3;
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            chunk.write(base);
        }

        // Pixel data follows every ancillary chunk, and the end chunk closes the stream.
        writeImageData(base, raster, info);
        new EndChunk().write(base);
    }

    @Override
    protected void writeTo(BinaryWriter writer)
    {
        // Rebuilds encode options from this image's own header, so saving an instance goes through
        // the same path as any other raster.
        EncodeOptions options = new EncodeOptions();
        options.setColorType(getInfo().getColorType());
        if (getInfo().hasResolution())
        {
            options.setResolutionSettings(new ResolutionSetting(getInfo().getHorizontalResolution(), getInfo().getVerticalResolution()));
        }

        // Interlace method 1 in the header maps to interlaced output; any other value writes
        // non-interlaced rows.
        options.setInterlaced(TypeUtils.castToInt(Byte.valueOf(getInfo().getInterlaceMethod()), 6) == 1);

        writeImage(writer, this, options);
    }

    @Override
    protected void updateDimensions(int width, int height)
    {
        // Keeps the header's size in step with the cache when dimensions change, so a later
        // writeTo emits the new size.
        getInfo().setHeight(TypeUtils.castToLong(height, 9));
        getInfo().setWidth(TypeUtils.castToLong(width, 9));
    }

    private static void writePalette(PngOutputStream stream, ImageHeader info)
    {
        ColorPalette palette = info.getPalette();
        if (palette == null)
        {
            throw new InvalidOperationException(StringUtils.EMPTY, new InvalidArgumentException("You need to specify color palette."));
        }

        PaletteChunk chunk = new PaletteChunk(palette);
        chunk.write(stream);
    }

    private static void writeImageData(PngOutputStream stream, RasterSource image, ImageHeader info)
    {
        PngPixelWriter pixelWriter = new PngPixelWriter(stream, info);
        // The raw path is taken only when the source exposes raw data and has no colour transform;
        // otherwise pixels go through an encoder.
        if (image.isRawDataAvailable() && image.getColorTransform() == null)
        {
            RawDataSettings settings = new RawDataSettings();
            switch (info.getColorType())
            {
                case 0:
                    settings.setPixelFormat(PixelFormat.getGrayscale());
                    break;
                case 2:
                    settings.setPixelFormat(PixelFormat.getRgb());
                    break;
                case 3:
                    settings.setPixelFormat(PixelFormat.getIndexed());
                    settings.setPalette(info.getPalette());
                    break;
                case 4:
                    settings.setPixelFormat(PixelFormat.getGrayscaleAlpha());
                    break;
                case 6:
                    settings.setPixelFormat(PixelFormat.getRgba());
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            // Colour map, dithering method and fallback index come from the source's own raw
            // settings; only the pixel format and palette follow the header.
            settings.setColorMap(image.getRawDataSettings().getColorMap());
            settings.setDitheringMethod(image.getRawDataSettings().getDitheringMethod());
            settings.setFallbackIndex(image.getRawDataSettings().getFallbackIndex());
            // Bytes per row come from width and bits per pixel, e.g. width 100 in 24-bit RGB gives
            // 100 * 24 / 8 = 300.
            settings.setLineSize(image.getWidth() * settings.getPixelFormat().getBitsPerPixel() / 8);

            PngRowWriter rowWriter = new PngRowWriter(info, pixelWriter);
            image.loadRawData(image.getBounds().copy(), settings, rowWriter);
        }
        else
        {
            PngRowWriter rowWriter = new PngRowWriter(info, pixelWriter);
            PixelEncoder encoder = null;
            // Each colour type gets an encoder that converts pixels to that type's samples; the
            // indexed one also receives the header's palette.
            switch (info.getColorType())
            {
                case 0:
                    encoder = new GrayEncoder(rowWriter);
                    break;
                case 2:
                    encoder = new RgbEncoder(rowWriter);
                    break;
                case 3:
                    encoder = new IndexedEncoder(rowWriter, info.getPalette());
                    break;
                case 4:
                    encoder = new GrayAlphaEncoder(rowWriter);
                    break;
                case 6:
                    encoder = new RgbaEncoder(rowWriter);
                    break;
                default:
                    throw new ArgumentOutOfRangeException();
            }

            image.loadPixels(image.getBounds().copy(), encoder);
        }

        // Flushed after all rows are handed over, so whatever the pixel writer still holds reaches
        // the stream before writeImage appends the end chunk.
        pixelWriter.flush();
    }

    private void initialize(int width, int height, int colorType)
    {
        // Dimensions are checked before any header exists, so a failed construction never sets
        // info.
        if (height <= 0)
        {
            throw new InvalidArgumentException("The height should be positive.");
        }

        if (width <= 0)
        {
            throw new InvalidArgumentException("The width should be positive.");
        }

        ImageHeader info = new ImageHeader();

        setInfo(info);
        getInfo().setColorType(colorType);
        getInfo().setHeight(TypeUtils.castToLong(height, 9));
        getInfo().setWidth(TypeUtils.castToLong(width, 9));
        // New images always use 8 bits per sample.
        getInfo().setBitDepth((byte) 8);

        applyInfo(getInfo());
    }

    private void applyInfo(ImageHeader info)
    {
        // Passes the fully populated header through setInfo again, so the colour model is rebuilt
        // from the header as it stands after every field is set.
        setInfo(info);
    }
}
