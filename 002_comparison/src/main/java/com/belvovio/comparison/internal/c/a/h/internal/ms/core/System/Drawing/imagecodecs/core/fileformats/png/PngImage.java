/*
 * Keeps the PNG-specific state of a cached raster image in one PngFileSettings object and writes
 * any RasterImage out as a PNG stream. The constructors validate the size and install fresh
 * settings; width, height, raw format, transparency and background are then read from those
 * settings. savePng writes, in order, the signature, the header, the palette for indexed colour,
 * and the optional pixel-size, transparency and background chunks. It then writes the pixel data
 * through PngSaver and finishes with the end chunk. saveData turns the instance's own settings
 * back into PngOptions and runs the same savePng path.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RasterCachedImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ResolutionSetting;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.PngImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.ColorBackgroundChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.FileEndChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.GrayPaletteBackgroundChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.HeaderChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PaletteBackgroundChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PaletteChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PixelSizeChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.TransparencyChunk;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder.PngImageAccumulator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder.PngSaver;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.GrayscaleAlphaPngColorConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.GrayscalePngColorConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.PalettePngColorConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.PngColorConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.RGBAPngColorConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.RGBPngColorConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions.PngOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.imaging.drawing.internal.ms.core.System.Drawing.imagecodecs.core.loaders.PngLoader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents saver of Png file.
 */
public class PngImage extends RasterCachedImage
{
    /**
     * Contains PNG specific parameters.
     */
    private PngFileSettings settings;

    /**
     * Initializes a new instance of the {@link PngImage} class.
     *
     * @param width The width.
     * @param height The height.
     */
    public PngImage(int width, int height)
    {
        // Defaults to colour type 2, Truecolor, that is RGB without alpha.
        this(width, height, 2);
    }

    /**
     * Initializes a new instance of the {@link PngImage} class.
     *
     * @param width The width.
     * @param height The height.
     * @param colorType Type of the color.
     */
    public PngImage(int width, int height, int colorType)
    {
        // Throws PngImageException for a non-positive width or height before any settings exist.
        initialize(width, height, colorType);
    }

    /**
     * Gets the height of the image.
     *
     * @value The height.
     */
    @Override
    public int getHeight()
    {
        // The settings hold the size as an unsigned 32-bit value in a long, so it is narrowed back
        // to int here.
        return Operators.castToInt32(this.getPngFileSettings().getHeight(), 10);
    }

    /**
     * Gets the raw data format of the image.
     *
     * @value The raw data format.
     */
    @Override
    public PixelDataFormat getRawDataFormat()
    {
        // Uses the same colour-type-to-format mapping as the raw-data branch of writeImageData;
        // codes 1, 5 and anything above 6 throw.
        switch (this.getPngFileSettings().getColorType())
        {
            case 0:
                return PixelDataFormat.getGrayscale();

            case 2:
                return PixelDataFormat.getRgb24BppPng();

            case 3:
                return PixelDataFormat.getRgbIndexed8Bpp();

            case 4:
                return PixelDataFormat.getGrayscaleAlpha();

            case 6:
                return PixelDataFormat.getRgba32Bpp();

            default:
                throw new ArgumentOutOfRangeException();

        }
    }

    /**
     * Gets the width of the image.
     *
     * @value The width of the image.
     */
    @Override
    public int getWidth()
    {
        return Operators.castToInt32(this.getPngFileSettings().getWidth(), 10);
    }

    /**
     * Gets a value indicating whether this {@link RasterImage} has transaparent color.
     *
     * @value <c>true</c> if has transparent color; otherwise, <c>false</c>.
     */
    @Override
    public boolean hasTransparentColor()
    {
        // The transparency flag is the settings' writeTransparentColor, so for a PngImage source
        // savePng writes a transparency chunk exactly when this is true.
        return settings.getWriteTransparentColor();
    }

    /**
     * Sets a value indicating whether this {@link RasterImage} has transparent color.
     *
     * @value <c>true</c> if has transparent color; otherwise, <c>false</c>.
     */
    @Override
    public void setTransparentColor(boolean value)
    {
        // Changes only the flag; the colour value itself stays as last set in the settings.
        settings.setWriteTransparentColor(value);
    }

    /**
     * Gets the transparent color of the {@link RasterImage}.
     *
     * @value The transparent color of the {@link RasterImage}.
     */
    @Override
    public int getTransparentColor()
    {
        return settings.getTransparentColor();
    }

    /**
     * Gets a value indicating whether this {@link RasterImage} has background color.
     *
     * @value <c>true</c> if has background color; otherwise, <c>false</c>.
     */
    @Override
    public boolean hasBackgroundColor()
    {
        return settings.hasBackgroundColor();
    }

    /**
     * Gets the background color of the {@link RasterImage}.
     *
     * @value The background color of the {@link RasterImage}.
     */
    @Override
    public int getBackgroundColor()
    {
        // Returns the stored colour even when hasBackgroundColor is false; callers should check
        // the flag first.
        return settings.getBackgroundColor();
    }

    /**
     * Gets the PNG file settings.
     *
     * @value The PNG file settings.
     */
    PngFileSettings getPngFileSettings()
    {
        // Package-private, so only code in this package can reach the mutable settings object
        // directly.
        return settings;
    }

    /**
     * Sets the PNG file settings.
     *
     * @value The PNG file settings.
     */
    public void setPngFileSettings(PngFileSettings value)
    {
        // The object is shared, not copied, so later changes to it show through this image's
        // getters.
        settings = value;
        // Pushes the settings' palette into the base image; a null value argument throws
        // NullPointerException here, after the field has already been replaced.
        setPalette(settings.getPalette());
    }

    /**
     * Save image to PNG file
     *
     * @param stream The PNG image raw stream.
     * @param image The image raw data source.
     * @param pngOptions The save options.
     */
    public static void savePng(Stream stream, RasterImage image, PngOptions pngOptions)
    {
        // Validation happens before anything is written, so invalid options leave the stream
        // untouched.
        pngOptions.validate();
        // Colour type, bit depth, compression, filter, interlace, palette and resolution come from
        // the options; transparency, background and size are filled in from the source image
        // below.
        PngFileSettings settings = new PngFileSettings(pngOptions);

        // The boolean overloads of the settings store only flags; the int overloads store the
        // colours, which are copied only when the flag is set.
        settings.setWriteTransparentColor(image.hasTransparentColor());
        if (settings.getWriteTransparentColor())
        {
            settings.setTransparentColor(image.getTransparentColor());
        }
        settings.setBackgroundColor(image.hasBackgroundColor());
        if (settings.hasBackgroundColor())
        {
            settings.setBackgroundColor(image.getBackgroundColor());
        }

        // Sizes are stored unsigned, matching the 32-bit unsigned width and height fields of the
        // header chunk.
        settings.setWidth(Operators.castToUInt32(image.getWidth(), 9));
        settings.setHeight(Operators.castToUInt32(image.getHeight(), 9));
        PngStream pngStream = new PngStream(stream);
        // The PNG signature must precede every chunk, so it is written before the header.
        byte[] buffer = PngLoader.getSignature();
        pngStream.write(buffer, 0, buffer.length);

        // The header chunk is built from the completed settings, so size and colour type must be
        // set before this point.
        HeaderChunk header = new HeaderChunk(settings);
        header.save(pngStream);
        // The palette chunk for indexed colour has to come before the transparency, background and
        // image data chunks; writePalette throws if no palette was given.
        if (settings.getColorType() == 3)
        {
            writePalette(pngStream, settings);
        }

        // Resolution is stored in dpi, but the pixel-size chunk with unit 1 holds pixels per
        // metre, so each axis is multiplied by 39.3701 inches per metre: 96 dpi gives 3779.5296,
        // which castToInt32 turns into the integer written.
        if (settings.getWriteResolution())
        {
            PixelSizeChunk pixelSizeChunk = new PixelSizeChunk();
            pixelSizeChunk.setPPUx(Operators.castToInt32(settings.getHorizontalResolution() * 39.3701, 14));
            pixelSizeChunk.setPPUy(Operators.castToInt32(settings.getVerticalResolution() * 39.3701, 14));
            pixelSizeChunk.setUnit(1);
            pixelSizeChunk.save(pngStream);
        }

        // Types 4 and 6 carry alpha in every pixel, so a separate transparency chunk is written
        // only for types 0, 2 and 3; one of the three branches below always fills data.
        if (settings.getWriteTransparentColor() && (settings.getColorType() == 0 || settings.getColorType() == 2 || settings.getColorType() == 3))
        {
            TransparencyChunk chunk = new TransparencyChunk();
            byte[] data = null;
            final int colorArgb = settings.getTransparentColor();
            // Splits the ARGB value into its colour bytes; for 0xFF336699, r is 0x33, g is 0x66
            // and b is 0x99, and alpha is ignored.
            final byte r = Operators.castToByte((colorArgb >> 16) & 0xFF, 9);
            final byte g = Operators.castToByte((colorArgb >> 8) & 0xFF, 9);
            final byte b = Operators.castToByte((colorArgb) & 0xFF, 9);
            if (settings.getColorType() == 0)
            {
                // Grayscale needs one 16-bit big-endian sample: the high byte stays 0 and the low
                // byte is the mean of r, g and b, so (51 + 102 + 153) / 3 gives 102.
                data = new byte[2];
                data[0] = 0;
                data[1] = Operators.castToByte((Operators.castToInt32(r, 6) + Operators.castToInt32(g, 6) + Operators.castToInt32(b,
                    6)) / 3, 9);
            }
            if (settings.getColorType() == 2)
            {
                // Truecolor needs three 16-bit samples; the high bytes stay 0 and the low bytes
                // hold r, g and b.
                data = new byte[6];
                data[1] = r;
                data[3] = g;
                data[5] = b;
            }
            if (settings.getColorType() == 3)
            {
                // With no palette, a single entry is written, so only palette index 0 gets an
                // alpha value: the low byte of the transparent colour.
                if (settings.getPalette() == null)
                {
                    data = new byte[1];
                    data[0] = (byte) settings.getTransparentColor();
                }
                else
                {
                    // With a palette, one alpha byte is written per entry, taken from bits 24 to
                    // 31 of its ARGB value; 0x80FF0000 gives 0x80.
                    int[] palette = settings.getPalette().getArgb32Entries();
                    data = new byte[palette.length];
                    for (int i = 0; i < palette.length; i++)
                    {
                        data[i] = (byte) ((palette[i] >> 24) & 0xFF);
                    }
                }
            }

            chunk.setBytes(data);
            chunk.save(pngStream);
        }
        if (settings.hasBackgroundColor())
        {

            // The background chunk takes a different form for each colour type, so the matching
            // chunk type is chosen first and saved once after the switch.
            PngChunk bchunk = null;
            switch (settings.getColorType())
            {
                case 0:
                case 4:
                    GrayPaletteBackgroundChunk grayBackgroundChunk = new GrayPaletteBackgroundChunk();
                    final int backgroundArgb = settings.getBackgroundColor();
                    // The gray level is the integer mean of the RGB bytes; a background of
                    // 0xFF0000FF gives (0 + 0 + 255) / 3 = 85.
                    grayBackgroundChunk.setGrayLevel(Operators.castToUInt16((((backgroundArgb >> 16) & 0xFF) + ((backgroundArgb >> 8) & 0xFF) + ((backgroundArgb) & 0xFF))
                        / 3, 9));
                    bchunk = grayBackgroundChunk;
                    break;
                case 2:
                case 6:

                    // Truecolor types, with or without alpha, store the background colour itself.
                    ColorBackgroundChunk colorBackgroundChunk = new ColorBackgroundChunk();
                    colorBackgroundChunk.setBackgroundColor(settings.getBackgroundColor());
                    bchunk = colorBackgroundChunk;
                    break;
                // Indexed colour stores a palette index, chosen as the palette entry nearest the
                // background colour.
                case 3:
                    PaletteBackgroundChunk paletteBackgroundChunk = new PaletteBackgroundChunk();
                    IColorPalette palette = settings.getPalette();
                    if (palette == null)
                    {
                        throw new FrameworkException(StringExtensions.Empty, new PngImageException("You need to specify color palette."));
                    }
                    paletteBackgroundChunk.setBackgroundIndex(palette.getNearestColorIndex(settings.getBackgroundColor()));
                    bchunk = paletteBackgroundChunk;
                    break;
                default:
                    // Colour types outside 0, 2, 3, 4 and 6 have no background form and throw
                    // before anything more is written.
                    throw new ArgumentOutOfRangeException();

            }
            bchunk.save(pngStream);
        }
        // Pixel data goes after every ancillary chunk written above, as PNG requires those chunks
        // to precede the image data.
        writeImageData(pngStream, image, settings);
        FileEndChunk fileEndChunk = new FileEndChunk();
        // The end chunk closes the file and is written only after writeImageData has flushed all
        // pixel data.
        fileEndChunk.save(pngStream);
    }

    /**
     * Saves PNG file to specified stream.
     *
     * @param stream The stream.
     */
    @Override
    protected void saveData(Stream stream)
    {
        // Only colour type, resolution and interlace are carried over from the settings; bit
        // depth, palette, filter type and compression level come from the fresh PngOptions.
        PngOptions options = new PngOptions();
        options.setColorType(getPngFileSettings().getColorType());
        if (getPngFileSettings().getWriteResolution())
        {
            options.setResolutionSettings(new ResolutionSetting(getPngFileSettings().getHorizontalResolution(),
                getPngFileSettings().getVerticalResolution()));
        }
        // An interlace value of 1 is saved as progressive; 0 is saved as non-progressive.
        options.setProgressive(Operators.castToInt32(getPngFileSettings().getInterlace(), 6) == 1);
        savePng(stream, this, options);
    }

    /**
     * Keeps the settings' size in step with a resize, so getWidth, getHeight and the next save use
     * the new dimensions.
     */
    @Override
    protected void updateDimensions(int newWidth, int newHeight)
    {
        getPngFileSettings().setHeight(Operators.castToUInt32(newHeight, 9));
        getPngFileSettings().setWidth(Operators.castToUInt32(newWidth, 9));
    }

    /**
     * Writes palette.
     *
     * @param stream The PNG stream.
     * @param settings The PNG file settings.
     */
    private static void writePalette(PngStream stream, PngFileSettings settings)
    {
        // The palette is required for indexed colour; a missing one fails here with a
        // FrameworkException that wraps a PngImageException.
        final IColorPalette palette = settings.getPalette();

        if (palette == null)
        {
            throw new FrameworkException(StringExtensions.Empty, new PngImageException("You need to specify color palette."));
        }

        PaletteChunk paletteChunk = new PaletteChunk(palette);
        paletteChunk.save(stream);
    }

    /**
     * Writes the image data.
     *
     * @param stream The PNG stream.
     * @param image The image.
     * @param settings The PNG file settings.
     */
    private static void writeImageData(PngStream stream, RasterImage image, PngFileSettings settings)
    {
        // The saver writes to the PNG stream; both branches below feed rows into it through a
        // PngImageAccumulator, and flushData at the end writes what is still buffered.
        PngSaver pngSaver = new PngSaver(stream, settings);
        // Raw data is used only when the source can supply it and no dithering settings are set;
        // otherwise pixels go through ARGB32 and a colour converter.
        if (image.isRawDataAvailable() && image.getDitheringSettings() == null)
        {
            RawDataSettings rawDataSettings = new RawDataSettings();

            // Chooses the target format the source should deliver; indexed colour also passes the
            // palette so indices refer to the saved palette.
            switch (settings.getColorType())
            {
                case 0:
                    rawDataSettings.setPixelDataFormat(PixelDataFormat.getGrayscale());
                    break;

                case 2:
                    rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgb24BppPng());
                    break;

                case 3:
                    rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
                    rawDataSettings.setColorPalette(settings.getPalette());
                    break;

                case 4:
                    rawDataSettings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha());
                    break;

                case 6:
                    rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgba32Bpp());
                    break;

                default:
                    throw new ArgumentOutOfRangeException();
            }

            // Carries over the source's custom converter, dithering method and fallback index, so
            // the raw conversion follows the source's own settings.
            rawDataSettings.setCustomColorConverter(image.getRawDataSettings().getCustomColorConverter());
            rawDataSettings.setDitheringMethod(image.getRawDataSettings().getDitheringMethod());
            rawDataSettings.setFallbackIndex(image.getRawDataSettings().getFallbackIndex());
            // Bytes per row are width times bits per pixel over 8; a 10-pixel row at 24 bits per
            // pixel gives 30.
            rawDataSettings.setLineSize(image.getWidth() * rawDataSettings.getPixelDataFormat().getBitsPerPixel() / 8);
            PngImageAccumulator imageAccumulator = new PngImageAccumulator(settings, pngSaver);
            // The whole image is requested in one call; rows arrive in the accumulator in the
            // chosen raw format.
            image.loadRawData(image.getBounds().Clone(), rawDataSettings, imageAccumulator);
        }
        else
        {
            // Fallback path: the image supplies ARGB32 pixels and a converter for the colour type
            // packs them into the accumulator.
            PngImageAccumulator imageAccumulator = new PngImageAccumulator(settings, pngSaver);
            PngColorConverter converter;

            switch (settings.getColorType())
            {
                case 0:
                    converter = new GrayscalePngColorConverter(imageAccumulator);
                    break;
                case 2:
                    converter = new RGBPngColorConverter(imageAccumulator);
                    break;
                case 3:
                    // The palette converter maps ARGB colours to indices in the settings' palette.
                    converter = new PalettePngColorConverter(imageAccumulator, settings.getPalette());
                    break;
                case 4:
                    converter = new GrayscaleAlphaPngColorConverter(imageAccumulator);
                    break;
                case 6:
                    converter = new RGBAPngColorConverter(imageAccumulator);
                    break;
                default:
                    throw new ArgumentOutOfRangeException();

            }

            // Covers the full image bounds, so every row reaches the saver before flushData runs.
            image.loadPartialArgb32Pixels(image.getBounds().Clone(), converter);
        }

        // Must run before the end chunk is written, or the last buffered image data would be
        // missing from the file.
        pngSaver.flushData();
    }

    /**
     * Initializes this instance.
     *
     * @param width The width.
     * @param height The height.
     * @param colorType Type of the color.
     */
    private void initialize(int width, int height, int colorType)
    {
        // Height is checked before width, so when both are invalid the height message is the one
        // thrown.
        if (height <= 0)
            throw new PngImageException("The height should be positive.");
        if (width <= 0)
            throw new PngImageException("The width should be positive.");

        // New settings start with a null palette, so setPngFileSettings clears the base image's
        // palette.
        PngFileSettings pngFileSettings = new PngFileSettings();
        setPngFileSettings(pngFileSettings);

        getPngFileSettings().setColorType(colorType);
        getPngFileSettings().setHeight(Operators.castToUInt32(height, 9));
        getPngFileSettings().setWidth(Operators.castToUInt32(width, 9));
        // Bit depth is fixed at 8 bits per sample for images made through the constructors.
        getPngFileSettings().setBitDepth((byte) 8);

        // Installs the same settings object again, which calls setPalette once more with its
        // palette.
        applySettings(getPngFileSettings());
    }

    /**
     * Applies the settings of the PNG file
     *
     * @param fileSettings The PNG file settings.
     */
    private void applySettings(PngFileSettings fileSettings)
    {
        setPngFileSettings(fileSettings);
    }
}
