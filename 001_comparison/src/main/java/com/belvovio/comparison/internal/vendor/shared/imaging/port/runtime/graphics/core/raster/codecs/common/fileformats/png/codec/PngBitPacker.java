/*
 * Takes one byte per sample and passes the packed rows on to a ScanlineFilterWriter. process
 * resets the packing state, and packRows quantizes each sample and writes it through writeBits,
 * closing every row with alignToByte. The downstream rectangle carries the header's line size for
 * the width in place of the width itself. The bit buffer, bit count and output stream are instance
 * state that every process call rebuilds.
 */
package com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec;

import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.BreakerException;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.png.writer.ImageHeader;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.filters.ScanlineFilterWriter;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.contracts.ByteRowCallback;

/**
 * Scales samples down to the header's bit depth and packs them into bytes, row by row.
 */
class PngBitPacker implements ByteRowCallback {
    private final ImageHeader header;
    /**
     * This is the largest value a packed sample can hold, 2^bitDepth - 1, so 15 at depth 4.
     */
    private final double maxPackedValue;
    /**
     * This is the input maximum that quantize maps onto maxPackedValue: the highest palette index
     * for color type 3, otherwise 255.
     */
    private final int maxSampleValue;
    private int bitBuffer;
    private int bitCount;
    private ByteArrayStream output;
    private final ScanlineFilterWriter scanlineWriter;

    public PngBitPacker(ImageHeader header, ScanlineFilterWriter scanlineWriter) {
        this.header = header;
        this.scanlineWriter = scanlineWriter;

        this.bitCount = 0;
        this.bitBuffer = this.bitCount;
        this.maxPackedValue = (1 << (this.header.getBitDepth() & 255)) - 1;
        if (this.header.getColorType() == 3) {
            this.maxSampleValue = this.header.getPalette().getEntriesCount() - 1;
        } else {
            this.maxSampleValue = 255;
        }
    }

    public void emitByte(byte b) {
        this.output.writeByte(b);
    }

    @Override
    public void process(IntRectangle paramRectangle, byte[] paramArray, Dimensions paramPoint1, Dimensions paramPoint2) {
        this.output = new ByteArrayStream();
        this.bitCount = 0;
        this.bitBuffer = this.bitCount;
        this.scanlineWriter.process(new IntRectangle(paramRectangle.getX(), paramRectangle.getY(), this.header.getLineSize(paramRectangle.getWidth()), paramRectangle.getHeight()), this.packRows(paramRectangle.copy(), paramArray), paramPoint1.duplicate(), paramPoint2.duplicate());
    }

    @Override
    public void processWithSettings(IntRectangle paramRectangle, byte[] paramArray, Dimensions paramPoint1, Dimensions paramPoint2, ImageSettings paramOptions) {
        throw new NotSupportedException2();
    }

    private int quantize(int paramInt) {
        // Rounds to the nearest packed value. At depth 2 with 255 as the maximum, sample 128 gives
        // floor(128*3/255 + 0.5) = floor(2.006) = 2.
        return (int) (FloatFormatter.floor(paramInt * this.maxPackedValue / this.maxSampleValue + 0.5D));
    }

    /**
     * The masked value is shifted so its lowest bit lands at bit 24 - (bitCount + count), just
     * after the pending bits, and each full byte leaves from bits 23..16. Four 2-bit writes from
     * bitCount 0 emit one byte and leave bitCount at 0. A count of 0 throws.
     */
    private void writeBits(int paramInt1, int paramInt2) {
        if (paramInt2 == 0) {
            throw new BreakerException("Attempt to write 0 bits");
        }
        int num = paramInt1;
        int num2 = this.bitCount;
        int num3 = num & (1 << paramInt2) - 1;
        int num4 = num2 + paramInt2;
        int num6 = num3 << 24 - num4 | this.bitBuffer;
        for (; num4 >= 8; num4 -= 8) {
            this.emitByte((byte) (num6 >> 16 & 255));
            num6 <<= 8;
        }

        this.bitBuffer = num6;
        this.bitCount = num4;
    }

    private void alignToByte() {
        // Seven zero bits push out any partial byte, since a bitCount of 1..7 reaches at least 8,
        // but emit nothing when bitCount is 0. The reset then drops the leftover padding, so every
        // row starts on a byte boundary.
        this.writeBits(0, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    private byte[] packRows(IntRectangle paramRectangle, byte[] paramArray) {
        for (int i = 0; i < paramRectangle.getHeight(); i++) {
            int num = i * paramRectangle.getWidth();
            for (int j = 0; j < paramRectangle.getWidth(); j++) {
                this.writeBits(this.quantize(paramArray[num + j] & 255), this.header.getBitDepth() & 255);
            }

            this.alignToByte();
        }

        return this.output.toArray();
    }
}
