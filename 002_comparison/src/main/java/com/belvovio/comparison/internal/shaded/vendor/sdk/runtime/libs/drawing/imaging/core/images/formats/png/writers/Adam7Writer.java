/*
 * Writes an image in Adam7 interlaced order. process ignores its region, offset and step arguments
 * and reads the whole image from source, which it treats as one byte per channel with the width
 * taken from getTransparentColor() and the height from getPixelCount(). For each of the seven
 * passes, it gathers that pass's pixels into a compact buffer and sends the buffer through a new
 * EmptyRecord. When the depth value from getColorType() is below 8, a BitPackingWriter sits in
 * front of the EmptyRecord. All passes go to the same shared DeflateStream in order 0 to 6, so the
 * compressed stream holds them back to back.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.writers;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.compression.deflate.DeflateStream;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.DocumentContext3;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.Point;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.StringValue;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images.PngHeaderInfo;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.filters.EmptyRecord;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.processing.Border3;

class Adam7Writer implements Border3 {
    private final DeflateStream compressor;
    private final PngHeaderInfo imageInfo;

    public Adam7Writer(DeflateStream compressor, PngHeaderInfo imageInfo) {
        this.compressor = compressor;
        this.imageInfo = imageInfo;
    }

    @Override
    public void process(StringValue triplet, byte[] source, Point offset, Point step) {
        // one sub-image per Adam7 pass
        for (int pass = 0; pass < 7; ++pass) {
            // The width is the getTransparentColor() value taken as unsigned; for example, a width
            // of 10 gives pass widths 2, 1, 3, 2, 5, 5 and 10.
            final int width = passWidth((int) (imageInfo.getTransparentColor() & 0xFFFFFFFFL), pass);
            final int height = passHeight((int) (imageInfo.getPixelCount() & 0xFFFFFFFFL), pass);
            // Despite the names, colStep gives the distance between source rows (8, 8, 8, 4, 4, 2,
            // 2) and rowStep the distance between source columns (8, 8, 4, 4, 2, 2, 1).
            final int passOffset = colStep(pass);
            final int stride = rowStep(pass);
            // One byte per channel per pixel; an empty pass (width or height 0) gives a
            // zero-length buffer.
            final byte[] interlacedBuffer = new byte[height * imageInfo.getChannelCount() * width];

            // idx runs across both loops, so the pass's pixels are packed row after row with no
            // gaps; the bounds are compared as unsigned long values.
            for (int sr = colOffset(pass), idx = 0; sr < (imageInfo.getPixelCount() & 0xFFFFFFFFL); sr += passOffset) {
                for (int sc = rowOffset(pass); sc < (imageInfo.getTransparentColor() & 0xFFFFFFFFL); sc += stride, idx += imageInfo.getChannelCount()) {
                    // Example with 3 channels and width 10: pass 1, source row 0, column 4 copies
                    // source bytes 12 to 14.
                    System.arraycopy(source, (sr * (int) (imageInfo.getTransparentColor() & 0xFFFFFFFFL) + sc) * imageInfo.getChannelCount(), interlacedBuffer, idx, imageInfo.getChannelCount());
                }
            }

            // A fresh row writer for each pass, sized by that pass's row byte count and height.
            final EmptyRecord adam7Writer = new EmptyRecord(
                    compressor,
                    imageInfo.getScanlineBytesFor(width),
                    height,
                    imageInfo.getScanlineBytes(),
                    imageInfo.getGammaFlag()
            );
            // Depths below 8 bits are packed into bytes first; the packer rewrites the region
            // width as a byte count before forwarding to adam7Writer.
            if ((imageInfo.getColorType() & 0xFF) < 8) {
                (new BitPackingWriter(imageInfo, adam7Writer)).process(
                        new StringValue(new Point(), new DocumentContext3(width, height)),
                        interlacedBuffer,
                        new Point(),
                        new Point(width, height)
                );
            } else {
                adam7Writer.process(
                        new StringValue(new Point(), new DocumentContext3(width, height)),
                        interlacedBuffer,
                        new Point(),
                        new Point(width, height)
                );
            }
        }
    }

    /**
     * Column step per pass: 1 << 3, 3, 2, 2, 1, 1, 0, which gives 8, 8, 4, 4, 2, 2, 1.
     */
    private static int rowStep(int pass) {
        return 1 << ((7 - pass) >> 1);
    }

    /**
     * The log2 of the column step, matching rowStep: 3, 3, 2, 2, 1, 1, 0.
     */
    private static int widthShift(int pass) {
        return (pass > 1) ? ((7 - pass) >> 1) : 3;
    }

    /**
     * This is a ceiling division over the columns left after the start offset. Example: width 10,
     * pass 1 gives (10 + 7 - 4) >> 3 = 1, which is column 4 only.
     */
    private static int passWidth(int srcWidth, int pass) {
        return (srcWidth + ((1 << widthShift(pass)) - 1 - rowOffset(pass))) >> widthShift(pass);
    }

    /**
     * Row step per pass: 8, 8, 8, 4, 4, 2, 2.
     */
    private static int colStep(int pass) {
        return (pass > 2) ? (8 >> ((pass - 1) >> 1)) : 8;
    }

    /**
     * The log2 of the row step: 3, 3, 3, 2, 2, 1, 1.
     */
    private static int heightShift(int pass) {
        return (pass > 2) ? ((8 - pass) >> 1) : 3;
    }

    /**
     * A ceiling division like passWidth. Example: height 5, pass 2 gives (5 + 7 - 4) >> 3 = 1,
     * which is row 4 only.
     */
    private static int passHeight(int srcHeight, int pass) {
        return (srcHeight + ((1 << heightShift(pass)) - 1 - colOffset(pass))) >> heightShift(pass);
    }

    /**
     * Starting column per pass: 0, 4, 0, 2, 0, 1, 0. Odd passes give 1 << (3 - (pass + 1) / 2);
     * even passes give 0.
     */
    private static int rowOffset(int pass) {
        return ((1 & pass) << (3 - ((pass + 1) >> 1))) & 7;
    }

    /**
     * Starting row per pass: 0, 0, 4, 0, 2, 0, 1. Even passes from 2 on give 1 << (3 - pass / 2);
     * pass 0 gives 8, which the mask of 7 turns into 0.
     */
    private static int colOffset(int pass) {
        return ((1 & ~pass) << (3 - (pass >> 1))) & 7;
    }
}
