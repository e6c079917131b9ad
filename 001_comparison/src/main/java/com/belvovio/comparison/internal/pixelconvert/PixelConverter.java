/*
 * Base class for converters that turn a rectangle of source pixel rows into destination bytes. The
 * constructor stores sizes and formats and copies the rectangle into bounds. It also derives bit
 * and byte positions in the target format, and throws if either line size is too small. convert
 * clips a requested rectangle to bounds and turns the clipped area's position into a byte offset
 * relative to the request. It then sizes each output row with computeRowBytes, checks the output
 * space and calls the subclass's convertRows. Static helpers pad a palette up to the entry count a
 * bit depth can address, and run an IndexedConverter with a range check on its result.
 */
package com.belvovio.comparison.internal.pixelconvert;

import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.system.ArgumentNullException2;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.system.IntUtil;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.extensions.TypeUtils;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.drawing.imaging.raster.data.pixels.ArgbPalette;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.drawing.imaging.raster.data.pixels.palette.ColorPalette;
import com.belvovio.comparison.internal.shared.external.graphics.engine.runtime.drawing.imaging.raster.data.pixels.palette.IndexedConverter;

public abstract class PixelConverter {
    public final IntRectangle bounds = new IntRectangle();
    public final int startBit;
    public final int endByte;
    public final int height;
    public final int sourceBitsPerPixel;
    public final int endByteOfLine;
    public final int sourceLineSize;
    public final PixelFormat sourceFormat;
    private final int lastSourceByte;
    public final int width;
    public final int endBit;
    public final int destLineSize;
    public final PixelFormat targetFormat;
    public final int targetBitsPerPixel;
    public final int startByte;

    /**
     * convertRows receives data already offset to the first source byte of the clipped area, plus
     * that area's source bit position and size. It also receives the output start and the per-row
     * destination stride.
     */
    protected abstract void convertRows(byte[] data, int dataOffset, int bitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineSize);

    protected PixelConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat, IntRectangle rectangle, PixelFormat targetFormat, int destinationlineSize) {
        this.width = width;
        this.height = height;
        this.sourceLineSize = sourceLineSize;
        this.sourceFormat = sourceFormat;
        rectangle.copyTo(this.bounds);
        this.destLineSize = destinationlineSize;
        this.targetFormat = targetFormat;
        this.targetBitsPerPixel = targetFormat.getBitsPerPixel();
        // startBit and endBit are the first and last target bits covered by bounds. With left 2,
        // right 10 and 32 bpp, they are 64 and 319, giving bytes 8 to 39, so 32 bytes are used.
        this.startBit = this.bounds.getLeft() * this.targetBitsPerPixel;
        this.endBit = (this.bounds.getRight() * this.targetBitsPerPixel) - 1;
        this.startByte = this.startBit / 8;
        this.endByte = this.endBit / 8;
        int destLineUsedSize = (this.endByte - this.startByte) + 1;
        if (destinationlineSize < destLineUsedSize) {
            throw new ArgumentOutOfRangeException2("destinationLineSize", StringUtils.concat("Expected at least ", IntUtil.toString(destLineUsedSize), " bytes for the line size, otherwise the destination data does not fit."));
        }
        this.sourceBitsPerPixel = sourceFormat.getBitsPerPixel();
        // Rounds source bits up to whole bytes. Five pixels at 24 bpp need 15 bytes, and ten
        // pixels at 1 bpp need 2 bytes.
        int sourceLineUsedSize = ((this.sourceBitsPerPixel * this.width) + 7) / 8;
        if (sourceLineSize < sourceLineUsedSize) {
            throw new ArgumentOutOfRangeException2("lineSize", StringUtils.concat("Expected at least ", IntUtil.toString(sourceLineUsedSize), " bytes for the line size, otherwise the source data does not fit."));
        }
        // Index of the last target byte of a full-width row. computeRowBytes compares against it
        // to detect whole-line conversions.
        this.endByteOfLine = ((this.targetBitsPerPixel * width) - 1) / 8;
        this.lastSourceByte = ((this.bounds.getRight() * this.sourceBitsPerPixel) - 1) / 8;
    }

    public int convert(IntRectangle rectangle, byte[] data, int dataOffset, byte[] outputData, int outputDataOffset) {
        if (data == null) {
            throw new ArgumentNullException2("data");
        }
        // Only a dataOffset below data.length goes on; any other value reaches the throw at the
        // end. A negative offset makes the difference exceed data.length and throws at the next
        // check.
        if (data.length - dataOffset > 0) {
            if (data.length - dataOffset > data.length) {
                throw new ArgumentOutOfRangeException2("dataOffset", "Incorrect data offset.");
            }
            if (outputData == null) {
                throw new ArgumentNullException2("outputData");
            }
            if (outputData.length - outputDataOffset < 0) {
                throw new ArgumentOutOfRangeException2("outputDataOffset", "Incorrect output data offset.");
            }
            if (outputData.length - outputDataOffset > outputData.length) {
                throw new ArgumentOutOfRangeException2("outputDataOffset", "Incorrect output data offset.");
            }
            int size = 0;
            // Clips the request to the converter's bounds. Source data is taken to begin at the
            // request's top-left corner.
            IntRectangle areaToConvert = IntRectangle.intersect(this.bounds.copy(), rectangle.copy()).copy();
            int convertWidth = areaToConvert.getWidth();
            int convertHeight = areaToConvert.getHeight();
            int convertX = areaToConvert.getLeft();
            int offsetX = rectangle.getLeft();
            // An empty intersection writes nothing and returns 0.
            if (convertWidth > 0 && convertHeight > 0) {
                int startBit = this.sourceBitsPerPixel * convertX;
                // Byte distance from the request's left edge to the clipped left edge. At 4 bpp
                // with convertX 3 and offsetX 1, this is 12/8 - 4/8 = 1.
                int offsetBytes = (startBit / 8) - ((this.sourceBitsPerPixel * offsetX) / 8);
                // Adds a full source line for each row between the request's top and the clipped
                // top.
                int dataX = offsetBytes + (this.sourceLineSize * (areaToConvert.getTop() - rectangle.getTop()));
                int dataOffset2 = dataX + dataOffset;
                int convertLineSize = computeRowBytes(startBit, convertWidth, convertHeight);
                // size is the total output byte count, and the value returned.
                size = convertLineSize * convertHeight;
                if (outputData.length - outputDataOffset < size) {
                    throw new ArgumentOutOfRangeException2("outputData", StringUtils.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes", TypeUtils.box(Integer.valueOf(size)), TypeUtils.box(Integer.valueOf(outputData.length - outputDataOffset))));
                }
                // outputDataOffset is passed unchanged, so output always starts at the caller's
                // offset.
                convertRows(data, dataOffset2, startBit, convertWidth, convertHeight, outputData, outputDataOffset, convertLineSize);
            }
            return size;
        }
        throw new ArgumentOutOfRangeException2("dataOffset", "Incorrect data offset.");
    }

    // Number of destination bytes written per converted row.
    protected int computeRowBytes(int bitOffset, int width, int height) {
        // Turns the source bit offset into a pixel index, then into target bits. A source offset
        // of 96 at 32 bpp is pixel 3, which is target bit 96 at 32 bpp. With width 5, endByte is
        // 255/8 = 31, so size is 20.
        int startBit = (bitOffset / this.sourceBitsPerPixel) * this.targetBitsPerPixel;
        int startByte = startBit / 8;
        int endByte = ((startBit + (this.targetBitsPerPixel * width)) - 1) / 8;
        int size = (endByte - startByte) + 1;
        // When the row runs from byte 0 to endByteOfLine and there is more than one row, the full
        // destLineSize is used. That makes rows keep the destination stride, padding included.
        if (startByte != 0 || endByte != this.endByteOfLine || height <= 1) {
            // rate is the integer ratio of source to target bits per pixel. For example, 32-bit to
            // 8-bit gives 4.
            int rate = this.sourceBitsPerPixel / this.targetBitsPerPixel;
            if (rate > 1) {
                int srcEndByte = ((bitOffset + (this.sourceBitsPerPixel * width)) - 1) / 8;
                // Drops one byte when the source end byte falls before the last slot of its group
                // of rate bytes and is not the bounds' last source byte. With rate 4, end byte 9
                // gives 9 % 4 = 1 < 3.
                if ((srcEndByte % rate < rate - 1) && srcEndByte != this.lastSourceByte) {
                    size--;
                }
            }
        } else {
            size = this.destLineSize;
        }
        return size;
    }

    protected static ColorPalette expandPalette(ColorPalette palette, int bitsPerPixel) {
        ColorPalette resultPalette = palette;
        // Entries addressable by the bit depth. For example, 4 bpp gives 16.
        int minColorArrayLength = (int) FloatFormatter.pow(2.0d, bitsPerPixel);
        // A short palette is copied into a larger array whose extra entries stay 0. A palette that
        // is already large enough is returned as it is.
        if (palette.getEntriesCount() < minColorArrayLength) {
            int[] initialARGB32 = palette.getArgb32Entries();
            int[] fullARGB32 = new int[minColorArrayLength];
            System.arraycopy(initialARGB32, 0, fullARGB32, 0, initialARGB32.length);
            resultPalette = new ArgbPalette(fullARGB32);
        }
        return resultPalette;
    }

    protected static byte[] convertIndexes(IndexedConverter indexedConverter, PixelFormat sourceFormat, PixelFormat targetFormat, int sourcePixelCount, int destinationEntriesCount) {
        if (indexedConverter == null) {
            throw new ArgumentNullException2("indexedConverter");
        }
        // One result byte per source pixel, which indexedConverter fills.
        byte[] result = new byte[sourcePixelCount];
        indexedConverter.convert(result, sourceFormat, targetFormat);
        for (int i = 0; i < sourcePixelCount; i++) {
            // Each byte is read as unsigned 0..255 and must be below destinationEntriesCount. The
            // first failing index is named in the exception.
            if ((result[i] & 255) >= destinationEntriesCount) {
                throw new ArgumentOutOfRangeException2("indexedConverter", StringUtils.concat("The converted value at map index ", IntUtil.toString(i), " is not valid since it goes out of destination entries range."));
            }
        }
        return result;
    }
}
