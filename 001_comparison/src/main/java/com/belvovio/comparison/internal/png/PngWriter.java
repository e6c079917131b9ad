/*
 * Encodes a raster image, or the part of it inside a given rectangle, as a PNG byte stream. save
 * is the entry point: createImageInfo builds the PngImageInfo from the options and the image,
 * writeChunks emits the signature and the metadata chunks, writePixels streams the pixel rows
 * through an IdatStream, and an end chunk closes the file. The same PngImageInfo is shared by
 * every step, and writeChunks may clear its transparent-colour flag before writePixels reads that
 * info. The colour type codes used throughout are the PNG ones: 0 grayscale, 2 RGB, 3 indexed, 4
 * grayscale with alpha and 6 RGBA.
 */
package com.belvovio.comparison.internal.png;

import com.belvovio.comparison.internal.core.graphics.imaging.system.EnumFormatter;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.core.graphics.imaging.ContextHost;
import com.belvovio.comparison.internal.core.graphics.imaging.LoadOptions2;
import com.belvovio.comparison.internal.core.graphics.imaging.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.core.graphics.imaging.errors.inner.ErrorMessage;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.effects.BytePixelBuffer;
import com.belvovio.comparison.internal.imaging.effects.IntPixelBuffer;
import com.belvovio.comparison.internal.imaging.effects.LongPixelBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pixels.ColorKeyProcessor;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pixels.LinkNode;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngcore.PngImageInfo;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngcore.PngOutputStream;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngEndChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngBackgroundGray;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngBackgroundRgb;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngBackgroundIndexed;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngBackground;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngPaletteChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngPhysicalChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngTimeChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngTransparencyChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngXmpChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngExifChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngchunks.PngHeaderChunk;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngrows.PngRowReader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.pngformat.PngSignature;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.bits.BitUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.DocumentDates;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.imaging.png.PngColorType;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.streams.StreamAdapter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.buffers.TilingProcessor;

public final class PngWriter {

    /**
     * The class has only static methods, so the private constructor keeps it from being
     * instantiated.
     */
    private PngWriter() {
    }

    /**
     * The order is fixed: header and metadata chunks, then pixel data, then the end chunk. The
     * adapter is closed in finally, after the PNG stream's own close, so it is released even when
     * building the info or writing throws.
     */
    public static void save(DataStream stream, RasterImage image, PngOptions options, Rectangle2 rect, String datesText) {
        PngImageInfo imageInfo = createImageInfo(options, image, rect);
        StreamAdapter streamAdapter = new StreamAdapter(stream);
        try {
            try (PngOutputStream pngStream = new PngOutputStream(streamAdapter)) {

                writeChunks(pngStream, imageInfo, datesText);

                // Pixel rows go through an IdatStream wrapped around the same PNG stream, so they
                // are written after every chunk that writeChunks emitted.
                writePixels(new IdatStream(pngStream), image, imageInfo, rect);

                new PngEndChunk().write(pngStream);
            }
        } finally {
            streamAdapter.close();
        }
    }

    /**
     * Transparent and background colours are copied only when the image reports them. Width and
     * height come from rect rather than from the image bounds, so the output size is the requested
     * rectangle.
     */
    public static PngImageInfo createImageInfo(PngOptions options, RasterImage image, Rectangle2 rect) {
        PngImageInfo imageInfo = new PngImageInfo(options);

        imageInfo.setHasTransparentColor(image.hasTransparentColor());
        imageInfo.setXmpData(ImageMetadata.extractXmp(image, options));
        if (imageInfo.hasTransparency()) {
            imageInfo.setTransparentColor(image.getTransparentColor());
        }

        imageInfo.setHasBackgroundColor(image.hasBackgroundColor());
        if (imageInfo.hasBackgroundColor()) {
            imageInfo.setBackgroundColor(image.getBackgroundColor());
        }

        // Masking with 0xFFFFFFFFL reads the int as unsigned 32 bits, so a width of -1 would
        // become 4294967295, not a negative long.
        imageInfo.setWidth(rect.getWidth() & 0xFFFFFFFFL);
        imageInfo.setHeight(rect.getHeight() & 0xFFFFFFFFL);

        return imageInfo;
    }

    /**
     * The PNG standard requires the header chunk right after the signature, the palette before the
     * transparency and background chunks, and all of these before the pixel data; the method
     * writes them in that order.
     */
    public static void writeChunks(PngOutputStream pngStream, PngImageInfo imageInfo, String datesText) {
        byte[] signature = PngSignature.getBytes();
        pngStream.write(signature, 0, signature.length);

        new PngHeaderChunk(imageInfo).write(pngStream);

        if (imageInfo.getXmpData() != null) {
            PngXmpChunk chunk = new PngXmpChunk();
            chunk.setXml(imageInfo.getXmpData().getXmlValue());
            chunk.write(pngStream);
        }

        if (imageInfo.getExifData() != null) {
            PngExifChunk chunk = new PngExifChunk();
            chunk.setData(imageInfo.getExifData());
            chunk.write(pngStream);
        }

        // The time chunk is written only for non-null, non-empty text, which is parsed by
        // DocumentDates.
        if (!StringFormatter.isNullOrEmpty(datesText)) {
            DocumentDates dates = DocumentDates.parse(datesText);
            PngTimeChunk chunk = new PngTimeChunk();
            chunk.setDates(dates);
            chunk.write(pngStream);
        }

        // Indexed images need a palette chunk, followed by a transparency chunk with one alpha
        // byte per entry. Without a palette this throws before anything after the header is
        // written.
        if (imageInfo.getColorType() == 3) {
            Palette palette = imageInfo.getColorPalette();
            if (palette == null) {
                throw new InvalidOperationWrapper(StringFormatter.ERROR_CODE, new ErrorMessage("You need to specify color palette."));
            }

            new PngPaletteChunk(palette).write(pngStream);

            int paletteSize = palette.getEntriesCount();
            byte[] alphaValues = new byte[paletteSize];
            int[] paletteArgb32 = palette.getArgb32Entries();
            for (int i = 0; i < paletteSize; i++) {
                // The alpha is the top byte of the ARGB entry. For 0x80FF0000 the shift
                // sign-extends to 0xFFFFFF80, and the 0xFF mask leaves 0x80, which is 128.
                alphaValues[i] = (byte) ((paletteArgb32[i] >> 24) & 0xFF);
            }
            new PngTransparencyChunk(alphaValues).write(pngStream);
        }

        if (imageInfo.hasPhysicalDimensions()) {
            PngPhysicalChunk chunk = new PngPhysicalChunk();
            // dots per inch to pixels per meter
            chunk.setPixelsPerUnitX(TypeCaster.toInt(imageInfo.getResolutionX() * 39.3701));
            chunk.setPixelsPerUnitY(TypeCaster.toInt(imageInfo.getResolutionY() * 39.3701));
            chunk.setUnit(1);
            chunk.write(pngStream);
        }

        // A colour-key transparency chunk fits only grayscale and RGB. For every other case,
        // including indexed images whose alpha was written above, the flag copied from the image
        // is cleared so the info no longer reports a transparent colour.
        if (imageInfo.hasTransparency() && (imageInfo.getColorType() == 0 || imageInfo.getColorType() == 2)) {
            PngTransparencyChunk chunk = new PngTransparencyChunk();
            byte[] key = null;
            int color = imageInfo.getTransparentColor().toArgb();
            byte r = (byte) ((color >> 16) & 0xFF);
            byte g = (byte) ((color >> 8) & 0xFF);
            byte b = (byte) (color & 0xFF);
            if (imageInfo.getColorType() == 0) {
                // The gray key is the plain average of the channels, stored as a 16-bit big-endian
                // sample with a zero high byte. For r=200, g=100, b=30 the sum is 330, giving 110
                // and a key of {0, 110}.
                key = new byte[]{0, (byte) (((r & 0xFF) + (g & 0xFF) + (b & 0xFF)) / 3)};
            }

            if (imageInfo.getColorType() == 2) {
                // Each RGB sample is 16 bits in this chunk, so every channel byte is preceded by a
                // zero high byte.
                key = new byte[]{0, r, 0, g, 0, b};
            }

            chunk.setKey(key);
            chunk.write(pngStream);
        } else {
            imageInfo.setHasTransparentColor(false);
        }

        if (imageInfo.hasBackgroundColor()) {
            PngBackground chunk;

            // Grayscale types get the channel average, RGB types get the full colour, and the
            // indexed type gets the nearest palette index. Any other colour type throws.
            switch (imageInfo.getColorType()) {
                case 0:
                case 4:
                    PngBackgroundGray bGray = new PngBackgroundGray();
                    int color = imageInfo.getBackgroundColor().toArgb();
                    // Opaque white 0xFFFFFFFF averages to 255; the 0xFFFF mask keeps the value
                    // inside the 16-bit field.
                    bGray.setGray(((((color >> 16) & 0xFF) + ((color >> 8) & 0xFF) + (color & 0xFF)) / 3) & 0xFFFF);
                    chunk = bGray;
                    break;
                case 2:
                case 6:
                    PngBackgroundRgb bRgb = new PngBackgroundRgb();
                    bRgb.setArgb(imageInfo.getBackgroundColor().toArgb());
                    chunk = bRgb;
                    break;
                case 3:
                    PngBackgroundIndexed bIndexed = new PngBackgroundIndexed();
                    Palette palette = imageInfo.getColorPalette();
                    if (palette == null) {
                        throw new InvalidOperationWrapper(StringFormatter.ERROR_CODE, new ErrorMessage("You need to specify color palette."));
                    }
                    // The background colour need not be in the palette; the closest entry chosen
                    // by the palette is written instead.
                    bIndexed.setIndex(palette.getNearestColorIndex(imageInfo.getBackgroundColor().toArgb()));
                    chunk = bIndexed;
                    break;
                default:
                    throw new ArgumentOutOfRangeException(StringFormatter.format("Unexpected color type: {0}",
                            new Object[]{EnumFormatter.toString(PngColorType.class, imageInfo.getColorType())}));
            }

            chunk.write(pngStream);
        }
    }

    /**
     * Only the overlap of the image bounds and rect is loaded. Either a raw-data path is used,
     * when the image offers raw data and is set to use it, or a path that converts rows to ARGB
     * through a PNG row reader.
     */
    public static void writePixels(DataStream stream, RasterImage image, PngImageInfo imageInfo, Rectangle2 rect) {
        try (InterlacedImageDecoder decoder = new InterlacedImageDecoder(stream, imageInfo, image.getRowSettings())) {
            Rectangle2 desiredRect = image.getBounds();
            desiredRect = Rectangle2.intersect(desiredRect, rect);
            // With no overlap, nothing is loaded, but the buffers are still created and closed,
            // and the raw path's buffer is still flushed.
            boolean hasPixels = desiredRect.getWidth() > 0 && desiredRect.getHeight() > 0;
            if (image.isRawDataAvailable() && image.getUseRawData()) {
                RawDataSettings rawDataSettings = new RawDataSettings();
                // The raw pixel format is picked to match the PNG colour type, so raw bytes can
                // pass through without ARGB conversion. Indexed output also needs the palette, and
                // unknown types throw.
                switch (imageInfo.getColorType()) {
                    case 0:
                        rawDataSettings.setPixelDataFormat(PixelFormat.GRAYSCALE);
                        break;
                    case 2:
                        rawDataSettings.setPixelDataFormat(PixelFormat.rgb());
                        break;
                    case 3:
                        rawDataSettings.setPixelDataFormat(PixelFormat.indexed());
                        rawDataSettings.setColorPalette(imageInfo.getColorPalette());
                        break;
                    case 4:
                        rawDataSettings.setPixelDataFormat(PixelFormat.grayscaleAlpha());
                        break;
                    case 6:
                        rawDataSettings.setPixelDataFormat(PixelFormat.rgba());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }

                // The image's own converter, dithering method and fallback index are carried over
                // so raw conversion behaves as the image's settings specify.
                rawDataSettings.setCustomColorConverter(image.getRawDataSettings().getCustomColorConverter());
                rawDataSettings.setDitheringMethod(image.getRawDataSettings().getDitheringMethod());
                rawDataSettings.setFallbackIndex(image.getRawDataSettings().getFallbackIndex());

                // The line size comes from the width of the overlap, not of rect. For example, 10
                // pixels at 24 bits give 240 bits, which is 30 bytes.
                rawDataSettings.setLineSize(BitUtils.alignToBytes(desiredRect.getWidth() * rawDataSettings.getPixelDataFormat().getBitsPerPixel()));

                try (BytePixelBuffer buffer = new BytePixelBuffer(image, rawDataSettings, rect, decoder, true)) {
                    if (hasPixels) {
                        image.loadRawData(desiredRect, desiredRect, rawDataSettings, buffer);
                    }

                    // Flush runs whether or not pixels were loaded, before the buffer is closed.
                    buffer.flush();
                }
            } else {
                PngRowReader reader = PngRowReader.createRowReader(imageInfo, decoder);
                // The bit depth is masked to read it as unsigned. A depth of 16 selects 64-bit
                // ARGB buffers and loads; any other depth uses 32-bit ARGB.
                boolean transfer16Bit = (imageInfo.getBitDepth() & 0xFF) == 16;

                try (PngOptions rgbPngOptions = PngOptions.read(imageInfo)) {
                    // The 16-bit buffer takes the row reader as LoadOptions2, while the 32-bit
                    // buffer takes it directly.
                    try (TilingProcessor destinationBuffer = transfer16Bit
                            ? new LongPixelBuffer(image, rect, (LoadOptions2) reader, rgbPngOptions, true)
                            : new IntPixelBuffer(image, rect, reader, rgbPngOptions, true)
                    ) {
                        if (hasPixels) {
                            if (transfer16Bit) {
                                LoadOptions2 loadOptionsReceiver = TypeCaster.castTo(destinationBuffer, LoadOptions2.class);

                                // The colour-key wrapper is used only when the image has a
                                // transparent colour and the info still reports transparency after
                                // writeChunks. It gets that colour as both of its colour arguments
                                // and passes results on to the buffer.
                                if (image.hasTransparentColor() && imageInfo.hasTransparency()) {
                                    int transparentColorArgb = image.getTransparentColor().toArgb();
                                    image.loadPartialArgb64Pixels(desiredRect, new LinkNode(transparentColorArgb, transparentColorArgb, loadOptionsReceiver));
                                } else {
                                    image.loadPartialArgb64Pixels(desiredRect, loadOptionsReceiver);
                                }
                            } else {
                                ContextHost loadOptionsReceiver = TypeCaster.castTo(destinationBuffer, ContextHost.class);

                                if (image.hasTransparentColor() && imageInfo.hasTransparency()) {
                                    int transparentColorArgb = image.getTransparentColor().toArgb();
                                    image.loadPartialPixelsFiltered(desiredRect, new ColorKeyProcessor(transparentColorArgb, transparentColorArgb, loadOptionsReceiver));
                                } else {
                                    image.loadPartialPixelsFiltered(desiredRect, loadOptionsReceiver);
                                }
                            }
                        }
                    }
                }
            }

            // Runs after every buffer has been closed, so the decoder is reset only once all rows
            // have been handed to it.
            decoder.reset();
        }
    }

    /**
     * Writes the palette chunk and then a transparency chunk holding the alpha byte of each
     * palette entry, taken from the top of its ARGB value. Throws when no palette is set.
     */
    private static void writePalette(PngOutputStream pngStream, PngImageInfo imageInfo) {
        Palette palette = imageInfo.getColorPalette();
        if (palette == null) {
            throw new InvalidOperationWrapper(StringFormatter.ERROR_CODE, new ErrorMessage("You need to specify color palette."));
        }

        new PngPaletteChunk(palette).write(pngStream);

        int paletteSize = palette.getEntriesCount();
        byte[] alphaValues = new byte[paletteSize];
        int[] paletteArgb32 = palette.getArgb32Entries();
        for (int i = 0; i < paletteSize; i++) {
            alphaValues[i] = (byte) ((paletteArgb32[i] >> 24) & 0xFF);
        }
        new PngTransparencyChunk(alphaValues).write(pngStream);
    }
}
