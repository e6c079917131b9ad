/*
 * Expands a 1-bit-per-pixel buffer into the pixel layout of a RenderState, drawing each pixel in
 * one of two colors. The constructor resolves the two colors and stores an expansion table. For
 * CMYK formats above 32 bits per pixel, splitColorBytes yields one whole-pixel byte array per
 * color. For other formats, resolvePaletteColors turns the two LoadFormatLoader colors into raw
 * pixel values through convertEndpoints, and buildExpansionTable precomputes the expanded bytes
 * for all 256 packed byte values. packPixels then writes a rectangle into a caller's array,
 * passing the CMYK case to unpackPixels. Source bits are read least significant first, and source
 * rows follow each other with no padding.
 */
package com.belvovio.comparison.internal.imaging.indexed;

import com.belvovio.comparison.internal.core.engine.imaging.Palette;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.engine.imaging.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.system.exceptions.CadFormatException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.core.engine.imaging.system.imaging3.LoadFormatLoader;
import com.belvovio.comparison.internal.core.engine.imaging.system.colorconversion.Converter;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.ConverterRegistry;
import com.belvovio.comparison.internal.core.engine.imaging.system.colorconversion.RectangleKind;

class IndexedPixelPacker {
    /**
     * Single-bit masks: entry i is 1 << i, used to pick bit i of a packed byte.
     */
    private static final byte[] bitMasks;
    /**
     * Bits per pixel of the target format; packPixels multiplies pixel counts by it to get bit
     * offsets.
     */
    private final int bitsPerPixel;
    /**
     * Holds either two entries, each one whole CMYK pixel for bit 0 or bit 1, or 256 entries
     * indexed by a packed byte. In the second form, each entry holds that byte's eight pixels at
     * bitsPerPixel bits each.
     */
    private final byte[][] expansionTable;
    /**
     * The 1-bpp source: pixel p of the whole image is bit p % 8 of byte p / 8, with rows of
     * imageWidth pixels placed back to back.
     */
    private final byte[] packedData;
    /**
     * Width of bounds, used by packPixels as the row length of packedData.
     */
    private final int imageWidth;
    private final RenderState sourceImage;
    /**
     * Byte distance between destination rows in the caller's array, taken from the image rather
     * than from bounds.
     */
    private final int stride;

    IndexedPixelPacker(byte paletteTransparentColorIndex, byte[] bw1BppIndexedImage, Rect bounds, RenderState image, Object options) {
        // A null array and an empty one are rejected with the same exception.
        if (bw1BppIndexedImage == null || bw1BppIndexedImage.length == 0) {
            throw new ArgumentNullException("bw1BppIndexedImage");
        }
        this.stride = image.getStride();
        final PixelFormat sourceImagePixelFormat = image.getPixelFormat();
        this.bitsPerPixel = sourceImagePixelFormat.getBitsPerPixel();

        // check if image format is cmyk
        if ((PixelFormat.areEqual(sourceImagePixelFormat, PixelFormat.getCmyk32()) ||
                        PixelFormat.areEqual(sourceImagePixelFormat, PixelFormat.getCmyka40())) &&
                sourceImagePixelFormat.getBitsPerPixel() > 32) {
            // each bit expands straight to one of two precomputed CMYK pixels
            this.expansionTable = IndexedPixelPacker.splitColorBytes(LoadFormatLoader.getFirstColor(),
                    LoadFormatLoader.getSecondColor(), paletteTransparentColorIndex, image, options);
        }
        else {
            // resolve the two colors in the target format and build a table for every packed byte
            final int[] paletteResolveColors = IndexedPixelPacker.resolvePaletteColors(paletteTransparentColorIndex, image, options);
            // The table relies on each resolved value fitting in bitsPerPixel bits, which the
            // right shift in convertEndpoints provides for sub-byte formats.
            this.expansionTable = buildExpansionTable(paletteResolveColors, this.bitsPerPixel);
        }

        this.packedData = bw1BppIndexedImage;
        this.imageWidth = bounds.getWidth();
        this.sourceImage = image;
    }

    /**
     * Returns the pixel values for bit 0 and bit 1, in that order. If the two LoadFormatLoader
     * colors convert to the same value and the image has a palette, it retries with the palette's
     * first and last entries. Identical values after that, or after the first try when there is no
     * palette, raise ArgumentException, because a mask needs two distinct values.
     */
    static int[] resolvePaletteColors(final byte paletteTransparentColorIndex, RenderState image, Object options) {
        final int firstPaletteColor = LoadFormatLoader.getFirstColor();
        final int secondPaletteColor = LoadFormatLoader.getSecondColor();
        final Palette imagePalette = image.getPalette();

        int[] indexedColors = IndexedPixelPacker.convertEndpoints(firstPaletteColor, secondPaletteColor,
                imagePalette, paletteTransparentColorIndex, image, options);
        if (indexedColors[0] == indexedColors[1] &&
                imagePalette != null) {
            indexedColors = IndexedPixelPacker.convertEndpoints(imagePalette.getArgb32Color(0),
                    imagePalette.getArgb32Color(imagePalette.getEntriesCount() - 1),
                    imagePalette, paletteTransparentColorIndex, image, options);
        }

        if (indexedColors[0] == indexedColors[1]) {
            throw new ArgumentException("Palette does not have enough color entries", "palette");
        }

        return indexedColors;
    }

    /**
     * Writes one whole CMYK pixel per source bit: bit 0 picks expansionTable[0] and bit 1 picks
     * expansionTable[1]. It reads packedData from its first bit and writes from arr[0], whatever
     * the intersection's position. It copies getChannelCount() bytes per pixel, so that count must
     * not exceed the 4 or 5 bytes of each entry.
     */
    private void unpackPixels(Rect area, byte[] arr, Rect bounds) {
        Rect intersection = Rect.intersect(area, bounds);

        byte[] packedData = this.packedData;
        int finalIndex = 0;
        int currentByte2Expand = 0;
        int currentBitIndex = 0;

        int bytesPerPixel = sourceImage.getPixelFormat().getChannelCount();
        // Gap left at the end of each output row so that rows start stride bytes apart. With width
        // 3, 5 bytes per pixel and stride 16, each row writes 15 bytes and skips 1.
        int scanOffset = this.sourceImage.getStride() - intersection.getWidth() * bytesPerPixel;
        for (int y = 0; y < intersection.getHeight(); y++) {
            for (int x = 0; x < intersection.getWidth(); x++) {
                // Source bits run on across row ends, so the source byte advances only after all
                // eight of its bits are used.
                if (currentBitIndex == 8) {
                    currentByte2Expand++;
                    currentBitIndex = 0;
                }

                // Shifts the pixel's bit down to bit 0 and masks it, giving table index 0 or 1.
                byte byteToExpand = (byte) ((packedData[currentByte2Expand] & 0xff) >> currentBitIndex);
                byteToExpand = (byte) ((byteToExpand) & 1);

                byte[] expandedBytes = expansionTable[byteToExpand & 0xff];
                for (int i = 0; i < bytesPerPixel; i++) {
                    arr[finalIndex++] = expandedBytes[i];
                }
                currentBitIndex++;
            }

            finalIndex += scanOffset;
        }
    }

    /**
     * Writes the part of area inside bounds into arr, where destination rows lie stride bytes
     * apart and the top-left pixel of bounds starts at arr[0]. Each row is built in a 32-bit
     * accumulator filled from its top bit. Pixels of consecutive source bytes are copied from
     * their table entries, and whole bytes are flushed to arr. The first and last partial bytes
     * are merged with what arr already holds, so pixels next to the intersection keep their bits.
     */
    void packPixels(Rect area, byte[] arr, Rect bounds) {
        // CMYK formats above 32 bits per pixel hold the two-entry table, which the byte-indexed
        // code below cannot use.
        if ((PixelFormat.areEqual(this.sourceImage.getPixelFormat(), PixelFormat.getCmyk32()) ||
                        PixelFormat.areEqual(this.sourceImage.getPixelFormat(), PixelFormat.getCmyka40())) &&
                this.sourceImage.getPixelFormat().getBitsPerPixel() > 32) {
            this.unpackPixels(area, arr, bounds);
            return;
        }

        Rect intersection = Rect.intersect(area, bounds);
        // With 4 bits per pixel, bounds.left 0 and intersection.left 3, firstBitOfScan is 12 and
        // currentBitIndex is 4. The row then starts at byte 1 of the destination row, bit 4.
        int firstBitOfScan = (intersection.getLeft() - bounds.getLeft()) * bitsPerPixel;
        int currentBitIndex = intersection.getLeft() * bitsPerPixel % 8;
        // Offset in arr of the byte that holds the first pixel of the first row.
        int currentByte2Expand = (intersection.getTop() - bounds.getTop()) * stride + (firstBitOfScan / 8);

        // Index of the first pixel in packedData's continuous bit stream; for column 3 of row 0
        // that is byte 0, bit 3.
        int currentPixelIndex = intersection.getTop() * imageWidth + intersection.getLeft();
        for (int y = 0; y < intersection.getHeight(); y++) {
            // create row bit string representation from packed pixels
            int startBitIndex = currentPixelIndex % 8;
            // Source byte holding the row's first pixel; startBitIndex is that pixel's bit within
            // the byte.
            int startByte2Expand = currentPixelIndex / 8;
            int endBitIndex = 8;
            int remainingPixels = intersection.getWidth();

            int outputByteIndex = currentByte2Expand;
            int currentBitsString = 0;
            // Number of pending bits held at the top of currentBitsString, counted down from bit
            // 31.
            int currentBitIndexWithinCurrentBitsString = 0;

            // prepare last 8 bits of currentBitsString
            // the other bits are zero
            if (currentBitIndex != 0) {
                // keep the leading bits already present in the first output byte
                int lastEightBits = arr[outputByteIndex] & 0xff;
                // Keeps the top currentBitIndex bits. For currentBitIndex 3, 0x100 >> 3 is 0x20,
                // minus 1 is 0x1F, and its complement keeps bits 7 to 5.
                int mask = ~((0x100 >> currentBitIndex) - 1);

                currentBitsString = (lastEightBits & mask) << 24;
                currentBitIndexWithinCurrentBitsString = currentBitIndex;
            }

            int pixelsInByteCount;
            // Pixels available from the current source byte: from startBitIndex up to bit 7 for
            // the first byte, then eight per byte, capped by what is left of the row.
            while ((pixelsInByteCount = MathUtils.min(endBitIndex - startBitIndex,
                            remainingPixels)) > 0) {
                // An expanded entry stores pixel k from bit k * bitsPerPixel on, so these values
                // locate the first wanted pixel inside the entry.
                int startBit = startBitIndex * this.bitsPerPixel;
                int startByteIndex = startBit / 8;
                int startBitInByteIndex = startBit % 8;

                int currentByte2ExpandWithinCurrentBitsString = startByteIndex;
                int currentBitIndexWithinCurrentByte2Expand = startBitInByteIndex;

                int remainingBitsInWholeString = pixelsInByteCount * this.bitsPerPixel;

                // Table entry holding the eight pixels of the current source byte in the target
                // format.
                byte[] byte2Expand = expansionTable[packedData[startByte2Expand] & 0xff];
                // skip bits passed at previous iteration
                int currentByteIndex = 24 - currentBitIndexWithinCurrentBitsString;

                do {
                    // The left shift drops the bits of pixels before the wanted one; only the
                    // first byte of an entry needs it, because the offset is reset to 0 below.
                    byte currentByte = (byte) ((byte2Expand[currentByte2ExpandWithinCurrentBitsString++] & 0xff) << currentBitIndexWithinCurrentByte2Expand);
                    // Places the byte just below the pending bits, since currentByteIndex is 24
                    // minus the pending count.
                    currentBitsString |= (currentByte & 0xff) << currentByteIndex;
                    currentBitIndexWithinCurrentBitsString += 8 - currentBitIndexWithinCurrentByte2Expand;
                    currentByteIndex = 24 - currentBitIndexWithinCurrentBitsString;

                    remainingBitsInWholeString -= 8 - currentBitIndexWithinCurrentByte2Expand;
                    currentBitIndexWithinCurrentByte2Expand = 0;

                    // drop the bits taken past the end of the string
                    if (remainingBitsInWholeString < 0) {
                        // An overshoot happens only at the row end, when the last byte carries
                        // bits of pixels past the row. Lowering the count keeps those bits out of
                        // the bytes that get written.
                        currentBitIndexWithinCurrentBitsString += remainingBitsInWholeString;
                    }

                    // we need some pump
                    if (currentBitIndexWithinCurrentBitsString > 24 || remainingBitsInWholeString <= 0) {

                        // Flushing once more than 24 bits are pending keeps 24 minus the count
                        // non-negative, so the next byte still fits in the 32-bit accumulator. The
                        // loop also flushes when a source byte's bits are used up, and fewer than
                        // 8 bits stay pending afterwards.
                        while (currentBitIndexWithinCurrentBitsString >= 8) {
                            arr[outputByteIndex++] = (byte) ((currentBitsString >> 24)); // take highest byte
                            currentBitsString <<= 8;
                            currentBitIndexWithinCurrentBitsString -= 8;
                        }

                        currentByteIndex = 24 - currentBitIndexWithinCurrentBitsString;
                    }
                }
                while (remainingBitsInWholeString > 0);

                remainingPixels -= pixelsInByteCount;
                // Every later source byte is read from its bit 0.
                startBitIndex = 0;
                startByte2Expand++;
            }

            // Fewer than 8 bits can be pending here, since each flush leaves the count below 8.
            if (currentBitIndexWithinCurrentBitsString > 0) {
                // merge the remaining high bits into the next output byte
                byte alreadyPut = (byte) (arr[outputByteIndex] & 0xff);
                // Low bits to keep from arr: with 3 pending bits, mask is 0x1F, so arr keeps bits
                // 4 to 0 and the top 3 bits come from the accumulator.
                int mask = ((1 << (8 - currentBitIndexWithinCurrentBitsString)) - 1);

                arr[outputByteIndex] = (byte) ((byte) (alreadyPut & 0xff & mask) & 0xff | (currentBitsString >> 24) & ~mask);
            }

            // currentBitIndex is not updated, because every row starts at the same column.
            currentByte2Expand += this.stride;
            currentPixelIndex += this.imageWidth;
        }
    }

    /**
     * Precomputes, for every value of a packed byte, its eight pixels in the target format. Bit i,
     * least significant first, picks palette[0] or palette[1], and pixels are laid out from the
     * entry's most significant bit on. With 4 bits per pixel and palette values 0x0 and 0xF, byte
     * 0x01 gives F0 00 00 00 and byte 0x03 gives FF 00 00 00. Each palette value must fit in
     * bitsByPixel bits, or its high bits would spill into the previous pixel.
     */
    private static byte[][] buildExpansionTable(int[] palette, int bitsByPixel) {
        byte[][] result = new byte[256][];

        // bytes needed to store the eight pixels of one packed byte
        int maxBytes = (8 * bitsByPixel + 7) / 8;

        for (int bitsCount = 0; bitsCount < 256; bitsCount++) {
            result[bitsCount] = new byte[maxBytes];

            int pendingBits = 0;
            int bitString = 0;
            int currentBytesInserted = 0;
            for (int currentBitIndex = 0; currentBitIndex < 8; currentBitIndex++) {
                int currentBitString = bitsCount & (bitMasks[currentBitIndex] & 0xff);

                // The masked bit shifted back to position 0, so the color index is 0 or 1.
                int currentColorIndex = (currentBitString) >> currentBitIndex;

                // Puts the pixel value just below the pendingBits already placed at the top of
                // bitString.
                bitString |= palette[currentColorIndex] << (32 - bitsByPixel - pendingBits);
                pendingBits += bitsByPixel;

                // write out completed bytes, highest first
                while (pendingBits >= 8) {
                    result[bitsCount][currentBytesInserted] = (byte) (bitString >> 24);
                    currentBytesInserted++;
                    pendingBits -= 8;
                    bitString <<= 8;
                }
            }

            if (pendingBits > 0) {
                result[bitsCount][currentBytesInserted] = (byte) (bitString >> 24);
            }
        }

        return result;
    }

    static {
        bitMasks = new byte[]{0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80};
    }

    /**
     * Converts two RGB colors into raw pixel values of the image's format and returns them as
     * ints. Each color becomes one RGB32 pixel whose fourth byte is paletteTransparentColorIndex.
     * Each pixel is converted on its own by a 1x1 converter from ConverterRegistry, set up with
     * the image's palette, dithering method and color converters. Each conversion must yield
     * exactly the format's bytes per pixel; otherwise ArgumentException is raised.
     */
    private static int[] convertEndpoints(int firstColor, int secondColor, Palette imagePalette, byte paletteTransparentColorIndex, RenderState image, Object options) {
        Rect singleColor = new Rect(0, 0, 1, 1);

        int bitsPerPixel = image.getPixelFormat().getBitsPerPixel();
        // The results are returned as int, which cannot hold a pixel wider than 32 bits.
        if (bitsPerPixel > 32) {
            throw new CadFormatException("The images with more than 32 bits per pixel are not supported.");
        }

        PixelFormat indexedBuildTableFormatEx = PixelFormat.getRgb32Bpp();
        byte[] twoColors = new byte[8];
        twoColors[0] = (byte) ((firstColor >> 16) & 0xff);
        twoColors[1] = (byte) ((firstColor >> 8) & 0xff);
        twoColors[2] = (byte) (firstColor & 0xff);
        twoColors[3] = paletteTransparentColorIndex;
        twoColors[4] = (byte) ((secondColor >> 16) & 0xff);
        twoColors[5] = (byte) ((secondColor >> 8) & 0xff);
        twoColors[6] = (byte) (secondColor & 0xff);
        twoColors[7] = paletteTransparentColorIndex;

        Converter converter = ConverterRegistry.convert(
                1, 1, 4,
                null, indexedBuildTableFormatEx, singleColor,
                imagePalette,
                image.getPixelFormat(),
                4,
                image.getDitheringMethod(),
                image.getIndexedColorConverter(),
                image.getCmykColorConverter(),
                image.getFallbackIndex(), options);

        // Whole bytes per converted pixel, rounded up: 1 for 1 or 4 bits, 3 for 24 bits.
        int resolvedColorBytesPerPixel = (bitsPerPixel + 7) / 8;
        byte[] indexedColor = new byte[resolvedColorBytesPerPixel * 2];

        if (converter.convert(singleColor, twoColors, 0,
                indexedColor, 0) != resolvedColorBytesPerPixel) {
            throw new ArgumentException("Cannot convert to destination file format.");
        }

        if (converter.convert(singleColor, twoColors, 4,
                indexedColor, resolvedColorBytesPerPixel) != resolvedColorBytesPerPixel) {
            throw new ArgumentException("Cannot convert to destination file format.");
        }

        int[] out = new int[2];
        // A sub-byte pixel is read from the high bits of its byte, and this shift moves it to the
        // low bits: with 4 bits per pixel, 0xA0 becomes 0xA. Byte-aligned formats get a shift of
        // 0.
        int shift = 8 - (bitsPerPixel % 8);
        if (shift == 8) {
            shift = 0;
        }

        for (int i = 0; i < 2; i++) {
            int val = 0;
            for (int j = 0; j < resolvedColorBytesPerPixel; j++) {
                // Bytes are joined most significant first.
                val = val << 8 | (indexedColor[i * resolvedColorBytesPerPixel + j] & 0xff);
            }

            out[i] = val >> shift;
        }

        return out;
    }

    /**
     * Builds the two whole-pixel entries used by unpackPixels. Both colors are packed as six RGB
     * bytes. For Cmyk32 or Cmyka40, as the constructor's guard ensures, they are converted
     * together as a 2x1 RGB24 rectangle to CMYK32 through an initialised RectangleKind converter.
     * The result is split into one 4-byte entry per color, and for Cmyka40 each entry gets a fifth
     * byte holding paletteTransparentColorIndex. Index 0 is the first color and index 1 the
     * second.
     */
    static byte[][] splitColorBytes(int firstColor, int secondColor, byte paletteTransparentColorIndex, RenderState image, Object options) {
        PixelFormat pixelFormat = image.getPixelFormat();
        byte[] initialColorBytes = new byte[6];
        initialColorBytes[0] = (byte) ((firstColor >> 16) & 0xff);
        initialColorBytes[1] = (byte) ((firstColor >> 8) & 0xff);
        initialColorBytes[2] = (byte) (firstColor & 0xff);
        initialColorBytes[3] = (byte) ((secondColor >> 16) & 0xff);
        initialColorBytes[4] = (byte) ((secondColor >> 8) & 0xff);
        initialColorBytes[5] = (byte) (secondColor & 0xff);
        byte[] twoColorBytes = initialColorBytes;

        // convert both RGB colors to CMYK
        if (PixelFormat.areEqual(pixelFormat, PixelFormat.getCmyk32())
                || PixelFormat.areEqual(pixelFormat, PixelFormat.getCmyka40())) {

            PixelFormat pixelFormatTo = PixelFormat.getRgb24Bpp();
            Rect twoColors = new Rect(0, 0, 2, 1);

            Converter converter = new RectangleKind();
            converter.initialize(
                    2, 1, 6,
                    null,
                    pixelFormatTo,
                    twoColors, null,
                    PixelFormat.getCmyk32(),
                    8,
                    image.getDitheringMethod(),
                    null,
                    null,
                    0, options);

            // get values of two colors
            twoColorBytes = new byte[8];
            // Four CMYK bytes per pixel land in twoColorBytes: the first color at 0 to 3, the
            // second at 4 to 7.
            converter.convert(twoColors, initialColorBytes, 0, twoColorBytes, 0);
        }

        byte[] dest1;
        byte[] dest2;

        if (PixelFormat.areEqual(pixelFormat, PixelFormat.getCmyka40())) {
            dest1 = new byte[5];
            dest2 = new byte[5];

            dest1[0] = twoColorBytes[0];
            dest1[1] = twoColorBytes[1];
            dest1[2] = twoColorBytes[2];
            dest1[3] = twoColorBytes[3];
            dest1[4] = paletteTransparentColorIndex;
            dest2[0] = twoColorBytes[4];
            dest2[1] = twoColorBytes[5];
            dest2[2] = twoColorBytes[6];
            dest2[3] = twoColorBytes[7];
            dest2[4] = paletteTransparentColorIndex;
        } else {
            dest1 = new byte[4];
            dest2 = new byte[4];

            dest1[0] = twoColorBytes[0];
            dest1[1] = twoColorBytes[1];
            dest1[2] = twoColorBytes[2];
            dest1[3] = twoColorBytes[3];
            dest2[0] = twoColorBytes[4];
            dest2[1] = twoColorBytes[5];
            dest2[2] = twoColorBytes[6];
            dest2[3] = twoColorBytes[7];
        }

        byte[][] result = new byte[2][];
        result[0] = dest1;
        result[1] = dest2;
        return result;
    }
}
