/*
 * Reads a PNG stream chunk by chunk and builds an image from it. `load` checks the 8-byte
 * signature, then asks `ChunkReaders` for a reader for each chunk. `applyChunk` copies header and
 * metadata chunks into one shared `PngImageData`; any other chunk it recognises is collected in
 * file order. `load` stops at the end chunk, and the collected data chunks plus the `PngImageData`
 * are passed to `PngImage.create` through a `PngDataSource`.
 */
package com.belvovio.comparison.internal.c.a.i.internal.tiff2;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageLoader;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging.engine.core.errors.ImageLoadException;
import com.belvovio.comparison.internal.imaging.engine.core.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.imaging.engine.core.errors.formats.FormatException;
import com.belvovio.comparison.internal.imaging.png.PngImage;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.logging.Logger2;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.BackgroundChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.DataChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.EndChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.ExifChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.HeaderChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.PaletteChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.PhysicalDimensionsChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.PngChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.TextualDataChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.TransparencyChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngchunks.XmpChunk;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngdata.PngChunkStream;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngdata.PngImageData;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngdecoding.PngDataSource;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngformat.PngSignature;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngreaders.ChunkReader;
import com.belvovio.comparison.internal.imaging.engine.core.internal.pngreaders.ChunkReaders;
import com.belvovio.comparison.internal.imaging.engine.core.internal.support.ImageLoaderBase;
import com.belvovio.comparison.internal.imaging.engine.core.internal.utils.MathUtils;
import com.belvovio.comparison.internal.imaging.engine.core.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.imaging.engine.core.internal.xmp.XmpParser;
import com.belvovio.comparison.internal.imaging.engine.core.system.collections.generic.ObjectList;

public class PngImageLoader extends ImageLoaderBase implements ImageLoader {
    public static final Object syncRoot = new Object();
    private static final double INCHES_PER_METER = 39.3701;

    /**
     * Consumes the first 8 bytes of the stream from its current position and compares them byte by
     * byte with the PNG signature. Because of this read, `load` continues from the first chunk.
     */
    public static boolean isPngSignature(OffsetStream stream) {
        final int signatureLength = 8;
        byte[] header = new byte[signatureLength];
        stream.read(header, 0, header.length);
        byte[] signature = PngSignature.getBytes();
        for (int i = 0; i < signatureLength; i++) {
            if (header[i] != signature[i])
                return false;
        }
        return true;
    }

    /**
     * Returns true when the chunk was header or metadata information and has been stored in
     * `image`. It returns false for null and for chunk types not listed here, and `load` treats
     * those chunks as possible pixel data. Chunks should arrive in file order: the transparency
     * branch reads the colour type set by the header and the palette set by a palette chunk.
     */
    public static boolean applyChunk(PngChunk chunk, PngImageData image) {
        if (chunk == null)
            return false;

        if (chunk instanceof HeaderChunk) {
            HeaderChunk headerChunk = (HeaderChunk) chunk;
            image.setWidth(headerChunk.getWidth());
            image.setHeight(headerChunk.getHeight());
            image.setBitDepth(headerChunk.getBitDepth());
            image.setColorType(headerChunk.getColorType());
            image.setInterlaceMethod(headerChunk.getInterlaceMethod());
        } else if (chunk instanceof PaletteChunk) {
            image.setPalette(((PaletteChunk) chunk).getPalette());
        } else if (chunk instanceof TransparencyChunk) {
            TransparencyChunk palette = (TransparencyChunk) chunk;
            // Color type 3: indexed color, alpha values apply to palette entries
            if (image.getColorType() == 3) {
                // Becomes true as soon as any alpha byte is below 255. A table of only 255s leaves
                // the palette untouched.
                boolean hasNoOpaquePixels = false;
                for (byte dt : palette.getData()) {
                    if ((dt & 0xFF) != 255) {
                        hasNoOpaquePixels = true;
                        break;
                    }
                }
                if (hasNoOpaquePixels) {
                    Palette rgbPalette = image.getPalette();
                    if (rgbPalette != null) {
                        byte[] channelComponents = palette.getData();
                        int[] colorEntries = rgbPalette.getArgb32Entries();
                        // Only the first `entryCount` palette entries get new alpha; the rest keep
                        // the alpha they had. Each value keeps its low 24 colour bits, so alpha
                        // 0x80 applied to 0xFFFF0000 gives 0x80FF0000.
                        int entryCount = Math.min(channelComponents.length, colorEntries.length);
                        for (int i = 0; i < entryCount; i++) {
                            colorEntries[i] = ((channelComponents[i] & 0xFF) << 24) | (colorEntries[i] & 0xFFFFFF);
                        }
                        image.setPalette(new ArgbPalette(colorEntries));
                    }
                }
                // Indexed images return here even when there is no palette to update.
                return true;
            }
            // Color types 0 (grayscale) and 2 (RGB): a single transparent color
            if (image.getColorType() == 0 || image.getColorType() == 2) {
                image.setHasTransparentColor(true);
                switch (image.getColorType()) {
                    case 0:
                        byte[] mono = palette.getData();
                        if (mono.length != 2)
                            throw new InvalidOperationWrapper(StringFormatter.EMPTY,
                                    new FormatException("Corrupted transparency chunk."));

                        // Grayscale transparency is one big-endian 16-bit sample built from the
                        // two bytes, and the same value is used for red, green and blue.
                        short monoColor = (short) (((mono[0] & 0xFF) << 8) | (mono[1] & 0xFF));
                        image.setTransparentColor(ArgbColor.fromRgb(monoColor, monoColor, monoColor));
                        break;
                    case 2:
                        byte[] rgb = palette.getData();
                        if (rgb.length != 6)
                            throw new InvalidOperationWrapper(StringFormatter.EMPTY,
                                    new FormatException("Corrupted transparency chunk."));

                        // Each RGB channel is a big-endian 16-bit value built from a pair of
                        // bytes.
                        image.setTransparentColor(ArgbColor.fromRgb(
                                ((rgb[0] & 0xFF) << 8) | (rgb[1] & 0xFF),
                                ((rgb[2] & 0xFF) << 8) | (rgb[3] & 0xFF),
                                ((rgb[4] & 0xFF) << 8) | (rgb[5] & 0xFF)));
                        break;
                    default:
                        throw new ArgumentOutOfRangeException();
                }
            }
        } else if (chunk instanceof BackgroundChunk) {
            BackgroundChunk background = (BackgroundChunk) chunk;
            image.setHasBackgroundColor(true);
            image.setBackgroundColor(ArgbColor.fromArgb(background.getColor()));
        } else if (chunk instanceof PhysicalDimensionsChunk) {
            PhysicalDimensionsChunk offset = (PhysicalDimensionsChunk) chunk;
            image.setHasResolution(true);
            // The pixels-per-unit values are treated as per metre and converted to per inch, so
            // 2835 becomes 2835 / 39.3701 ≈ 72.008, rounded to 72.
            image.setHorizontalResolution(MathUtils.round(offset.getPixelsPerUnitX() / INCHES_PER_METER));
            image.setVerticalResolution(MathUtils.round(offset.getPixelsPerUnitY() / INCHES_PER_METER));
        } else if (chunk instanceof XmpChunk) {
            XmpChunk xmp = (XmpChunk) chunk;
            if (!StringFormatter.isNullOrEmpty(xmp.getXmpText())) {
                // A parse failure is only logged. The chunk still counts as handled, and the image
                // keeps no XMP data.
                try {
                    image.setXmpData(new XmpParser(xmp.getXmpText()).parse());
                } catch (RuntimeException ex) {
                    Logger2.warn("Failed to read XMP data");
                }
            }
        } else if (chunk instanceof TextualDataChunk) {
            TextualDataChunk textualData = (TextualDataChunk) chunk;
            image.setTextualData(textualData.getValue().format("G"));
        } else if (chunk instanceof ExifChunk) {
            ExifChunk exifData = (ExifChunk) chunk;
            image.setExifData(exifData.getExifData());
        } else {
            return false;
        }

        return true;
    }

    @Override
    public Image load(OffsetStream stream, LoadOptions2 loadOptions) {
        // Rewinds first, so the signature check always starts at offset 0 whatever the caller's
        // position.
        stream.seekBegin();
        if (!isPngSignature(stream))
            throw new ImageLoadException("Invalid png image.");

        try (PngChunkStream data = new PngChunkStream(stream.getStream(), false)) {
            ObjectList<DataChunk> dataChunks = new ObjectList<DataChunk>();
            PngImageData imageData = new PngImageData();

            // The loop ends when the stream is exhausted, when the end chunk is read, or when an
            // unknown chunk's length cannot be skipped.
            while (stream.getPosition() < stream.getLength()) {
                ChunkReader handler = ChunkReaders.findReader(data);
                PngChunk binaryChunk;
                if (handler != null)
                    binaryChunk = handler.read(data, loadOptions);
                else {
                    // Unknown chunk: skip its data plus type and CRC
                    int length = data.readInt();
                    // The position is taken after the length field has been read. With the
                    // position at 37 and length 13, the next chunk starts at 37 + 13 + 8 = 58.
                    long dataPosition = data.getPosition();
                    long endPosition = dataPosition + length + 8;
                    // A non-positive total (for example an overflowing length) or a target at or
                    // past the end stops reading instead of seeking.
                    if (endPosition <= dataPosition || endPosition >= data.getLength())
                        break;

                    data.seek(endPosition, 0);
                    continue;
                }

                // Handled header and metadata chunks go no further. A null from a reader also
                // falls through to the checks below and is ignored.
                if (applyChunk(binaryChunk, imageData))
                    continue;

                if (binaryChunk instanceof DataChunk) {
                    dataChunks.addItem((DataChunk) binaryChunk);
                }
                if (binaryChunk instanceof EndChunk)
                    break;
            }
            // Without any data chunk there are no pixels, and the method returns null instead of
            // an image.
            if (!dataChunks.isEmpty()) {
                PngImage result = PngImage.create(imageData,
                        new PngDataSource(imageData, dataChunks, loadOptions, getContext()));

                result.setNativeImage(imageData);
                return result;
            }

            return null;
        }
    }
}
