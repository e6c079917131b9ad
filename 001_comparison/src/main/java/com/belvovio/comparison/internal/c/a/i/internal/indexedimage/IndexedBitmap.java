/*
 * Expands a packed one-bit-per-pixel bitmap into a raw destination buffer whose pixel format comes
 * from the RawDataSettings given to the constructor. The constructor converts two endpoint colors
 * into destination pixel values: white for bit 0 and black for bit 1, or the palette's first and
 * last entries when those two coincide. It also precomputes, for every possible source byte, the
 * packed destination bits of its eight pixels. writeRegion then copies a rectangle by streaming
 * those precomputed bits into destination rows. CMYK or CMYKA formats above 32 bits per pixel take
 * a separate byte-per-channel path through expandRegion.
 */
package com.belvovio.comparison.internal.c.a.i.internal.indexedimage;

import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.pixelconvert.ColorSpaceConverter;
import com.belvovio.comparison.internal.c.a.i.internal.pixelconvert.PixelConverter;
import com.belvovio.comparison.internal.c.a.i.internal.pixelconvert.PixelConverters;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.numerics.MathUtils;

public class IndexedBitmap {

    /**
     * Single-bit masks indexed by bit position, so bitMasks[k] selects pixel k of a source byte,
     * with pixel 0 in the least significant bit.
     */
    private static final byte[] bitMasks = new byte[] {
            0b00000001,
            0b00000010,
            0b00000100,
            0b00001000,
            0b00010000,
            0b00100000,
            0b01000000,
            (byte)0b10000000
    };
    /**
     * Destination bits per pixel; each lookup row holds eight pixels of this width, so it is
     * exactly this many bytes long.
     */
    private final int bitsPerPixel;
    /**
     * Byte stride between destination rows, taken from the destination settings.
     */
    private final int lineSize;
    /**
     * 256 rows, one per source byte value, each holding the packed destination bits of that byte's
     * eight pixels; on the CMYK path above 32 bits it holds just two rows, the white and black
     * channel bytes, indexed directly by a pixel's bit.
     */
    private final byte[][] paletteLookup;
    /**
     * Source bits, read least significant bit first; rows follow one another without padding, so
     * row y starts at bit y * width.
     */
    private final byte[] pixelData;
    /**
     * Source row length in pixels, used as the bit stride of pixelData.
     */
    private final int width;
    private final RawDataSettings source;

    /**
     * Rejects a null or empty bitmap before reading the settings. The imageBounds width is taken
     * as the source row length, and obj and rgbBlendingMode only pass through to the pixel
     * converters.
     */
    IndexedBitmap(byte alphaComponent, byte[] bw1BppIndexedImage, Rectangle2 imageBounds, RawDataSettings source, Object obj, int rgbBlendingMode) {
        if (bw1BppIndexedImage == null || bw1BppIndexedImage.length == 0)
            throw new ArgumentNullException("bw1BppIndexedImage");

        this.lineSize = source.getLineSize();

        PixelFormat pixelDataFormat = source.getPixelDataFormat();
        this.bitsPerPixel = pixelDataFormat.getBitsPerPixel();

        // convertEndpoints rejects formats above 32 bits, so CMYK or CMYKA at that depth keeps
        // per-channel byte rows instead of a packed lookup table.
        if ((PixelFormat.areEqual(pixelDataFormat, PixelFormat.getCmyk()) || PixelFormat.areEqual(pixelDataFormat, PixelFormat.getCmyka())) && pixelDataFormat.getBitsPerPixel() > 32) {
            paletteLookup = encodeEndpoints(0xFFFFFFFF, 0xFF000000, alphaComponent, source, obj, rgbBlendingMode);
        } else {
            int[] endpoints = computePaletteEndpoints(alphaComponent, source, obj, rgbBlendingMode);
            paletteLookup = buildLookupTable(endpoints, this.bitsPerPixel);
        }

        this.pixelData = bw1BppIndexedImage;
        this.width = imageBounds.getWidth();
        this.source = source;
    }

    /**
     * Converts white and black to destination values. If both land on the same value, for example
     * when both map to one palette entry, it retries with the palette's first and last entries.
     * Equal results would make every pixel identical, so that case throws. Element 0 serves bit 0
     * and element 1 serves bit 1.
     */
    static int[] computePaletteEndpoints(byte alphaComponent, RawDataSettings source, Object obj, int rgbBlendingMode) {
        int colorWhite = 0xFFFFFFFF;
        int colorBlack = 0xFF000000;
        Palette colorPalette = source.getColorPalette();
        int[] endpoints = convertEndpoints(colorWhite, colorBlack, colorPalette, alphaComponent, source, obj, rgbBlendingMode);
        if (endpoints[0] == endpoints[1] && colorPalette != null)
            endpoints = convertEndpoints(
                    colorPalette.getArgb32Color(0),
                    colorPalette.getArgb32Color(colorPalette.getEntriesCount() - 1),
                    colorPalette, alphaComponent, source, obj, rgbBlendingMode);

        if (endpoints[0] == endpoints[1])
            throw new ArgumentException("Palette does not have enough color entries", "palette");
        return endpoints;
    }
    /**
     * Packs, for each byte value i, its eight pixels (bit 0 first) into the top of a 32-bit
     * accumulator, emitting a byte whenever eight bits are filled. Example at 2 bits per pixel
     * with endpoints 0b00 and 0b11: i = 0b00000101 gives pixels 1,0,1,0,0,0,0,0, so the row is
     * 0b11001100, 0b00000000. Endpoints must already be right-aligned to bitsPerPixel bits, as
     * convertEndpoints returns them.
     */
    private static byte[][] buildLookupTable(int[] endpoints, int bitsPerPixel) {
        byte[][] lookup = new byte[256][];
        // Eight pixels of bitsPerPixel bits take 8 * bitsPerPixel bits, which is exactly
        // bitsPerPixel bytes.
        int rowSize = (8 * bitsPerPixel + 7) / 8;

        for (int i = 0; i < 256; i++) {
            lookup[i] = new byte[rowSize];
            int bits = 0;
            int accum = 0;
            int outIdx = 0;

            for (int shift = 0; shift < 8; shift++) {
                int entryIndex = (i & (bitMasks[shift] & 0xFF)) >> shift;
                // Places the endpoint directly below the bits already waiting in the accumulator.
                accum |= endpoints[entryIndex] << (32 - bitsPerPixel - bits);
                bits += bitsPerPixel;

                while (bits >= 8) {
                    lookup[i][outIdx] = (byte)(accum >> 24);
                    outIdx++;
                    bits -= 8;
                    accum <<= 8;
                }
            }

            if (bits > 0)
                lookup[i][outIdx] = (byte)(accum >> 24);
        }

        return lookup;
    }
    /**
     * Converts the two colors through a 1x1 RGBA pixel converter into the destination format and
     * reads each result back as a big-endian integer. Each conversion must produce exactly one
     * pixel's bytes, or the method throws. Example at 4 bits per pixel: pixelByteSize is 1 and
     * extraBits is 4, so a converted byte 0xA0 becomes 0xA.
     */
    private static int[] convertEndpoints(int whiteCol, int blackCol, Palette palette, byte alphaComponent, RawDataSettings source, Object obj, int rgbBlendingMode) {
        int bitsPerPixel = source.getPixelDataFormat().getBitsPerPixel();
        if (bitsPerPixel > 32)
            throw new NotImplementedException("The images with more than 32 bits per pixel are not supported.");

        PixelFormat pixelDataFormat = PixelFormat.getRgba();
        // Two RGBA pixels: white at offset 0 and black at offset 4, both carrying the given alpha.
        byte[] sourceData = new byte[8];
        sourceData[0] = (byte)((whiteCol >> 16) & 0xFF);
        sourceData[1] = (byte)((whiteCol >> 8) & 0xFF);
        sourceData[2] = (byte)(whiteCol & 0xFF);
        sourceData[3] = alphaComponent;
        sourceData[4] = (byte)((blackCol >> 16) & 0xFF);
        sourceData[5] = (byte)((blackCol >> 8) & 0xFF);
        sourceData[6] = (byte)(blackCol & 0xFF);
        sourceData[7] = alphaComponent;

        Rectangle2 rectangle2 = new Rectangle2(0, 0, 1, 1);
        PixelConverter pixelConverter = PixelConverters.convert(1, 1, 4, null, pixelDataFormat, rectangle2, palette, source.getPixelDataFormat(), 4, source.getDitheringMethod(), source.getIndexedColorConverter(), source.getCustomColorConverter(), source.getFallbackIndex(), obj, rgbBlendingMode);

        int pixelByteSize = (bitsPerPixel + 7) / 8;
        byte[] dstData = new byte[pixelByteSize * 2];
        // Each color is converted on its own, so its bytes start on a byte boundary in dstData, at
        // 0 for white and pixelByteSize for black.
        if (pixelConverter.convertPixels(rectangle2, sourceData, 0, dstData, 0) != pixelByteSize)
            throw new ArgumentException("Cannot convert to destination file format.");
        if (pixelConverter.convertPixels(rectangle2, sourceData, 4, dstData, pixelByteSize) != pixelByteSize)
            throw new ArgumentException("Cannot convert to destination file format.");

        int colorsCount = 2;
        int[] resultColors = new int[colorsCount];

        // drop the padding bits when bits per pixel is not a multiple of 8
        int extraBits = 8 - bitsPerPixel % 8;
        if (extraBits == 8) extraBits = 0;

        for (int colorIndex = 0; colorIndex < colorsCount; colorIndex++) {
            int result = 0;
            for (int b = 0; b < pixelByteSize; b++)
                result = (result << 8) | (dstData[colorIndex * pixelByteSize + b] & 0xFF);

            resultColors[colorIndex] = result >> extraBits;
        }

        return resultColors;
    }
    /**
     * Builds the two per-channel byte rows used by expandRegion. White and black RGB are converted
     * together as a 2x1 RGB strip to four-byte CMYK, then split into one row per color. The split
     * reads eight converted bytes, which the CMYK conversion supplies.
     */
    static byte[][] encodeEndpoints(int whiteCol, int blackCol, byte alphaComponent, RawDataSettings source, Object obj, int rgbBlendingMode)
    {
        PixelFormat pixelDataFormat = source.getPixelDataFormat();

        byte[] rgbData = new byte[6];
        rgbData[0] = (byte)((whiteCol >> 16) & 0xFF);
        rgbData[1] = (byte)((whiteCol >> 8) & 0xFF);
        rgbData[2] = (byte)(whiteCol & 0xFF);
        rgbData[3] = (byte)((blackCol >> 16) & 0xFF);
        rgbData[4] = (byte)((blackCol >> 8) & 0xFF);
        rgbData[5] = (byte)(blackCol & 0xFF);

        byte[] yccKdata = rgbData;
        if (PixelFormat.areEqual(pixelDataFormat, PixelFormat.getCmyk()) || PixelFormat.areEqual(pixelDataFormat, PixelFormat.getCmyka()))
        {
            PixelFormat yccKFormat = PixelFormat.getRgb();
            Rectangle2 bounds = new Rectangle2(0, 0, 2, 1);
            PixelConverter pixelConverter2 = new ColorSpaceConverter();

            pixelConverter2.initialize(2, 1, 6, null, yccKFormat, bounds, null, PixelFormat.getCmyk(), 8, source.getDitheringMethod(), null, null, 0, obj, rgbBlendingMode);

            yccKdata = new byte[8];
            pixelConverter2.convertPixels(bounds, rgbData, 0, yccKdata, 0);
        }

        byte[] whiteData;
        byte[] blackData;

        // CMYKA rows get a fifth byte carrying the caller's alpha; plain CMYK rows stay at four
        // bytes.
        if (PixelFormat.areEqual(pixelDataFormat, PixelFormat.getCmyka()))
        {
            whiteData = new byte[5];
            whiteData[0] = yccKdata[0];
            whiteData[1] = yccKdata[1];
            whiteData[2] = yccKdata[2];
            whiteData[3] = yccKdata[3];
            whiteData[4] = alphaComponent;

            blackData = new byte[5];
            blackData[0] = yccKdata[4];
            blackData[1] = yccKdata[5];
            blackData[2] = yccKdata[6];
            blackData[3] = yccKdata[7];
            blackData[4] = alphaComponent;
        }
        else
        {
            whiteData = new byte[4];
            whiteData[0] = yccKdata[0];
            whiteData[1] = yccKdata[1];
            whiteData[2] = yccKdata[2];
            whiteData[3] = yccKdata[3];

            blackData = new byte[4];
            blackData[0] = yccKdata[4];
            blackData[1] = yccKdata[5];
            blackData[2] = yccKdata[6];
            blackData[3] = yccKdata[7];
    }

    return new byte[][] {whiteData, blackData};
    }
    /**
     * Writes one pixel at a time, copying the white or black row chosen by the pixel's bit. Source
     * bits are consumed as one continuous stream from the start of pixelData, moving to the next
     * byte after bit 7. Each destination row is padded out to lineSize by rightStep. Bytes copied
     * per pixel equal the channel count, matching the one byte per channel of the rows from
     * encodeEndpoints.
     */
    private void expandRegion(Rectangle2 region, byte[] backgroundBuffer, Rectangle2 backgroundBounds) {
        Rectangle2 sourceRegion = Rectangle2.intersect(region, backgroundBounds);
        byte[] srcBitmap = pixelData;
        int backgroundChannels = source.getPixelDataFormat().getChannelsCount();
        int srcOffset = 0;
        int shiftIndex = 0;
        int bgOffset = 0;
        // Bytes to skip after a row's pixels to reach the start of the next line.
        int rightStep = source.getLineSize() - sourceRegion.getWidth() * backgroundChannels;
        for (int sy = 0; sy < sourceRegion.getHeight(); sy++) {

            for (int sx = 0; sx < sourceRegion.getWidth(); sx++) {
                if (shiftIndex == 8) {
                    srcOffset++;
                    shiftIndex = 0;
                }

                // Bit shiftIndex of the current byte is the pixel's value, 0 or 1, so only the
                // first two lookup rows are ever read.
                byte paletteIndex = (byte)((srcBitmap[srcOffset] & 0xFF) >> shiftIndex & 0b00000001);
                byte[] expandedPixeldata = paletteLookup[paletteIndex & 0xFF];

                for (int cx = 0; cx < backgroundChannels; cx++)
                    backgroundBuffer[bgOffset++] = expandedPixeldata[cx];

                shiftIndex++;
            }

            bgOffset += rightStep;
        }
    }
    /**
     * Copies the intersection of region and backgroundBounds from the bitmap into
     * backgroundBuffer, whose origin is the top-left of backgroundBounds. For each row it walks
     * the source one byte at a time and takes from that byte's lookup row only the bits of pixels
     * inside the region. It streams those bits through a 32-bit accumulator whose top byte is the
     * next destination byte.
     */
    void writeRegion(Rectangle2 region, byte[] backgroundBuffer, Rectangle2 backgroundBounds) {
        if ((PixelFormat.areEqual(this.source.getPixelDataFormat(), PixelFormat.getCmyk()) ||
                PixelFormat.areEqual(this.source.getPixelDataFormat(), PixelFormat.getCmyka())) &&
                this.source.getPixelDataFormat().getBitsPerPixel() > 32) {
            expandRegion(region, backgroundBuffer, backgroundBounds);
            return;
        }

        Rectangle2 writeRegion = Rectangle2.intersect(region, backgroundBounds);

        // Bit offset of the region's left edge within a destination row.
        int leftBitShift = (writeRegion.getLeft() - backgroundBounds.getLeft()) * this.bitsPerPixel;
        // Bit position inside the first destination byte where the region starts; a nonzero value
        // means that byte also holds pixels to the left of the region.
        int leftAlphaBitShift = writeRegion.getLeft() * this.bitsPerPixel % 8;
        // Byte offset of the region's first destination byte: full lines above it plus the left
        // bit offset rounded down, e.g. 3 pixels at 4 bits is 12 bits, so 1 byte.
        int skipCount = (writeRegion.getTop() - backgroundBounds.getTop()) * this.lineSize +
                leftBitShift / 8;
        // Index of the first source pixel, which is also its bit index, since the source has one
        // bit per pixel.
        int srcOffset = writeRegion.getTop() * this.width + writeRegion.getLeft();
        for (int writeRow = 0; writeRow < writeRegion.getHeight(); writeRow++) {
            int srcStartShift = srcOffset % 8;
            int srcByteOffset = srcOffset / 8;

            final int width = writeRegion.getWidth();
            int srcRowPixelsLeft = width;
            // Pixels left in the first source byte from the start pixel on. For example, starting
            // at bit 5 leaves 3, or fewer if the row is shorter.
            int firstRemovedPixelCount = MathUtils.min(8 - srcStartShift, srcRowPixelsLeft);
            // Starting at pixel k of a source byte means skipping k * bitsPerPixel bits of its
            // lookup row. For example, k = 3 at 4 bits skips 12 bits, which is byte 1, bit 4.
            int shiftedBits = srcStartShift * this.bitsPerPixel;
            int shiftedSrcByteOffset = shiftedBits / 8;
            int srcBitOffset = shiftedBits % 8;

            // move shift so that the background and palette color will be aligned
            int backgroundShiftedPixelIndex = skipCount;
            // The accumulator fills from its top: the next byte is ORed in at bit currentShift,
            // which is 24 when the accumulator is empty.
            int currentShift = 24;
            int bitsTaken = 0;
            int currentData = 0;

            if (leftAlphaBitShift != 0) {
                // keep the leading bits already present in the background byte
                currentData =
                        ((byte)(backgroundBuffer[backgroundShiftedPixelIndex] & 0xFF & ~((256 >> leftAlphaBitShift) - 1)) & 0xFF) << 24;
                // The preserved bits count as already taken. For example, a shift of 4 keeps the
                // existing byte's top four bits (mask ~0x0F) and leaves room for four new ones.
                bitsTaken = leftAlphaBitShift;
                currentShift -= bitsTaken;
            }
            while (firstRemovedPixelCount > 0) {
                byte[] srcData = paletteLookup[pixelData[srcByteOffset] & 0xFF];
                // Bits this source byte contributes: its remaining pixels times bitsPerPixel.
                int colorBitsLeft = firstRemovedPixelCount * this.bitsPerPixel;
                do {
                    // Shifting left by srcBitOffset drops the bits of pixels before the start
                    // pixel, and the byte cast keeps the result within 8 bits.
                    currentData |= ((byte)((srcData[shiftedSrcByteOffset++] & 0xFF) << srcBitOffset) & 0xFF) << currentShift;
                    bitsTaken += 8 - srcBitOffset;
                    currentShift = 24 - bitsTaken;

                    colorBitsLeft -= 8 - srcBitOffset;
                    srcBitOffset = 0;

                    // A negative count means the last byte read carried bits beyond the needed
                    // pixels; bitsTaken is reduced so that only the needed bits count as taken.
                    if (colorBitsLeft < 0)
                        bitsTaken += colorBitsLeft;

                    // Whole bytes are flushed once more than 24 bits are waiting, so the next
                    // 8-bit OR still fits in 32 bits, or when this source byte is done. A partial
                    // byte stays in the accumulator for the next source byte.
                    if (bitsTaken > 24 || colorBitsLeft <= 0) {
                        while (bitsTaken >= 8) {
                            backgroundBuffer[backgroundShiftedPixelIndex++] = (byte)(currentData >> 24);
                            currentData <<= 8;
                            bitsTaken -= 8;
                        }

                        currentShift = 24 - bitsTaken;
                    }
                } while (colorBitsLeft > 0);

                srcRowPixelsLeft -= firstRemovedPixelCount;
                // Later source bytes start at pixel 0 of their lookup row and supply up to eight
                // pixels each.
                firstRemovedPixelCount = MathUtils.min(8, srcRowPixelsLeft);
                shiftedSrcByteOffset = 0;
                srcByteOffset++;
            }

            // Merges a trailing partial byte: its top bitsTaken bits come from the region and the
            // rest keep the background. Example: bitsTaken 3 gives mask 0b00011111, so the low
            // five background bits survive.
            if (bitsTaken > 0) {
                byte prevData = backgroundBuffer[backgroundShiftedPixelIndex];
                int mask = (1 << 8 - bitsTaken) - 1;
                backgroundBuffer[backgroundShiftedPixelIndex] =
                        (byte)((byte)(prevData & 0xFF & mask) & 0xFF | (currentData >> 24) & ~mask);
            }
            // Moves to the next destination line and to the next source row, whose bits start
            // width pixels later.
            skipCount += this.lineSize;
            srcOffset += this.width;
        }
    }
}
