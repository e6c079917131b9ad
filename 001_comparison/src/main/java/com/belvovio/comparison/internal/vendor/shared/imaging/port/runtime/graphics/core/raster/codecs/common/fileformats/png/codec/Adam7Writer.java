/*
 * Rebuilds an interlaced image from its seven Adam7 passes, which lie one after another in the
 * input. Each pass is unfiltered and expanded when the bit depth is not 8, and its pixels are
 * copied to their image positions if they fall inside the requested rectangle. The static helpers
 * express each pass's spacing as a power-of-two shift plus a start offset. The assembled block
 * goes to the wrapped sink in a single call.
 */
package com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec;

import com.belvovio.comparison.internal.drawing.quantization.ByteArrayFactory;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.interfaces.ByteRowCallback;
import com.belvovio.comparison.internal.html.runtime.system.NotSupportedException2;
import com.belvovio.comparison.internal.html.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.png.writer.ImageHeader;
import com.belvovio.comparison.internal.png.writer.filters.ScanlineDecoder;

class Adam7Writer implements ByteRowCallback {
    private final ByteRowCallback sink;
    private final ImageHeader header;

    public Adam7Writer(ByteRowCallback sink, ImageHeader header) {
        this.sink = sink;
        this.header = header;
    }

    public static int getPassShiftX(int pass) {
        // Gives shifts 3, 3, 2, 2, 1, 1, 0 for passes 0 to 6, which is column spacing 8, 8, 4, 4,
        // 2, 2, 1.
        return pass > 1 ? (7 - pass) >> 1 : 3;
    }

    public static int getPassWidth(int width, int pass) {
        // Counts the columns c where offset + c * spacing < width by rounding up. For example,
        // width 10 at pass 1 (shift 3, offset 4) gives (10 + 3) >> 3 = 1.
        return (width + ((1 << getPassShiftX(pass)) - 1 - getPassOffsetX(pass))) >> getPassShiftX(pass);
    }

    public static int getPassShiftY(int pass) {
        // Gives shifts 3, 3, 3, 2, 2, 1, 1, which is row spacing 8, 8, 8, 4, 4, 2, 2.
        return pass > 2 ? (8 - pass) >> 1 : 3;
    }

    public static int getPassHeight(int height, int pass) {
        return (height + ((1 << getPassShiftY(pass)) - 1 - getPassOffsetY(pass))) >> getPassShiftY(pass);
    }

    public static int getPassOffsetX(int pass) {
        // Gives 0, 4, 0, 2, 0, 1, 0. The shift count is worked out after the subtraction, and & 7
        // applies last.
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    public static int getPassOffsetY(int pass) {
        // Gives 0, 0, 4, 0, 2, 0, 1. For pass 0 the shift yields 8, which & 7 turns into 0.
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }

    private int toImageX(int passX, int pass) {
        return (passX << getPassShiftX(pass)) + getPassOffsetX(pass);
    }

    private int toImageY(int passY, int pass) {
        return (passY << getPassShiftY(pass)) + getPassOffsetY(pass);
    }

    /**
     * Reassembles the seven Adam7 passes held in data and passes the pixels
     * that fall inside intRect on to the sink.
     */
    @Override
    public void process(IntRectangle intRect, byte[] data, Dimensions srcSize, Dimensions dstSize) {
        // Sized for the rectangle only, and multiplyExact throws ArithmeticException on int
        // overflow rather than allocating a wrapped size.
        byte[] result = ByteArrayFactory.newByteArray(Math.multiplyExact(Math.multiplyExact(intRect.getWidth(), intRect.getHeight()), header.getChannelsCount()));
        int srcOffset = 0;
        for (byte pass = 0; (pass & 0xFF) < 7; ++pass) {
            final int passHeight = Adam7Writer.getPassHeight((int) (header.getHeight() & 0xFFffffffL), pass & 0xFF);
            final int passWidth = Adam7Writer.getPassWidth((int) (header.getWidth() & 0xFFffffffL), pass & 0xFF);
            // An empty pass owns no bytes in data here, so it is skipped without moving srcOffset.
            if (passHeight == 0 || passWidth == 0) continue;
            // Each pass row carries one leading filter-type byte, which is why 1 is added.
            byte[] passBuffer = ByteArrayFactory.newByteArray(Math.multiplyExact(passHeight, Math.addExact(header.getBytesPerRow(passWidth), 1)));
            System.arraycopy(data, srcOffset, passBuffer, 0, passBuffer.length);
            srcOffset += passBuffer.length;
            byte[] pixelRows = new ScanlineDecoder(header.getBytesPerRow(passWidth), header.getBitDepth() & 0xFF, header.getChannelsCount()).unfilter(passBuffer);

            // expand reduced bit depths to 8bit
            if ((header.getBitDepth() & 0xFF) != 8) {
                pixelRows = PngChunkReader.createExpander(header.getBitDepth() & 0xFF, passWidth, passHeight, (header.getColorType() == 3)).expand(pixelRows);
            }
            int rowOffset = 0;
            final int channelsCount = header.getChannelsCount();
            for (int row = 0; row < passHeight; row++) {
                int imageY = toImageY(row, pass & 0xFF);
                for (int col = 0; col < passWidth; col++) {
                    int imageX = toImageX(col, pass & 0xFF);
                    // Pass pixels outside intRect are dropped; for example, pass 1, row 0, col 0
                    // lands at image position (4, 0).
                    if (intRect.contains(imageX, imageY)) {
                        int localX = imageX - intRect.getLeft();
                        int localY = imageY - intRect.getTop();
                        System.arraycopy(
                                pixelRows, rowOffset + col * channelsCount,
                                result, (intRect.getWidth() * (localY) + localX) * channelsCount,
                                channelsCount
                        );
                    }
                }
                rowOffset += passWidth * channelsCount;
            }
        }
        sink.process(intRect.copy(), result, srcSize.copy(), dstSize.copy());
    }

    @Override
    public void process(IntRectangle intRect, byte[] data, Dimensions srcSize, Dimensions dstSize, ImageSettings settings) {
        throw new NotSupportedException2();
    }
}
