/*
 * Reverses PNG and TIFF predictors on decoded image data, one row at a time. Row size comes from
 * colors, bits per component and columns. Each row is read from input and rebuilt in place in
 * line, using the already rebuilt bytes to its left and the previous row kept in previous, then
 * written to output. For predictor values 10 and above, each row starts with a tag byte that picks
 * the PNG method for that row; predictor 2 applies TIFF differencing to every row.
 */
package com.belvovio.comparison.internal.streamfilters;

import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streamio.StreamBuffers;
import com.belvovio.comparison.internal.engine.shared.runtime.pdf.streams.ImageResource;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class PredictorDecoder
{
    public static void applyPredictor(int pred, int colors, int bitsPerComponent, int columns, ImageResource input,
        ImageResource output, int bufferSize) {
        // Predictor 1 means no prediction, so the data is copied as is in bufferSize chunks.
        if (pred == 1)
        {
            StreamBuffers.copy(input, output, bufferSize);
        }
        else
        {
            if (bitsPerComponent != 1 && bitsPerComponent != 2 && bitsPerComponent != 4 && bitsPerComponent != 8
                && bitsPerComponent != 16)
                throw new FormatException2(
                    StringUtil.format("Predictor with {0} bits per component not supported", bitsPerComponent));
            if (colors < 1 || columns < 1)
                throw new FormatException2(
                    StringUtil.format("Invalid predictor parameters: Colors {0}, Columns {1}", colors, columns));

            // bpp is the byte distance to the matching byte of the pixel to the left, and it is at
            // least 1. For example, 3 colors at 8 bits give 24 bits per pixel and bpp 3, and 5
            // columns give 15-byte rows; 10 one-bit columns round up to 2 bytes.
            int bitsPerPixel = colors * bitsPerComponent;
            int bpp = (bitsPerPixel + 7) / 8;
            long rowBytes = ((long) columns * bitsPerPixel + 7L) / 8L;
            // Computed as a long so that large Columns values are rejected instead of overflowing
            // the array size.
            if (rowBytes > Integer.MAX_VALUE - 8)
                throw new FormatException2(
                    StringUtil.format("Predictor row length is too large: {0} columns", columns));
            int rowlen = (int) rowBytes;
            byte[] line = new byte[rowlen];
            // previous starts as zeros, so Up, Average and Paeth see a zero row above the first
            // row.
            byte[] previous = new byte[rowlen];
            int tag = pred;
            byte[] buffer = new byte[bufferSize];

            while (input.getLength() - input.getPosition() > 0L)
            {
                int i = 0;
                int n = 0;

                // PNG predictors carry a per-row tag byte
                if (pred >= 10)
                {
                    byte[] tags = new byte[1];
                    tag = input.readByte();

                    // Adding 10 maps PNG tags 0-4 onto cases 10-14. Tag 10 (None) and unknown tags
                    // fall to default, so those rows pass through unchanged.
                    if (tag == -1)
                        break;
                    else
                        tag += 10;
                }

                // Reads until the row is full or input stops. A short final row is still processed
                // and written out as a full rowlen bytes.
                while (i < rowlen)
                {
                    n = input.read(line, i, rowlen - i);

                    if (n <= 0)
                        break;
                    else
                        i += n;
                }

                switch (tag)
                {
                    // TIFF predictor
                    case 2:
                        // Samples are big-endian 16-bit pairs. Each sample adds the sample one
                        // pixel to its left and keeps the low 16 bits; for example, 0xFF00 plus
                        // 0x0200 gives 0x0100.
                        if (bitsPerComponent == 16)
                        {
                            i = 0;
                            while (i < rowlen)
                            {
                                int current = (((int) line[i] & 0xFF) << 8) + ((int) line[i + 1] & 0xFF);
                                int left = i - bpp >= 0
                                    ? (((int) line[i - bpp] & 0xFF) << 8) + ((int) line[i - bpp + 1] & 0xFF) : 0;
                                line[i] = (byte) ((current + left & 0xff00) >> 8);
                                line[i + 1] = (byte) (current + left & 0x00ff);
                                i = i + 2;
                            }
                        }
                        else if (bitsPerComponent == 8)
                        {
                            // Ascending order matters here: line[i - bpp] is already rebuilt by
                            // the time byte i is rebuilt.
                            for (i = 0; i < rowlen; i++)
                            {
                                line[i] = (byte) (((int) line[i] & 0xff)
                                    + (i - bpp >= 0 ? ((int) line[i - bpp] & 0xff) : 0));
                            }
                        }
                        else
                            throw new FormatException2(
                                StringUtil.format("TIFF-Predictor with {0} bits per component not supported",
                                    bitsPerComponent));
                        break;

                    // PNG Sub
                    case 11:
                        for (i = 0; i < rowlen; i++)
                            line[i] = (byte) (((int) line[i] & 0xff) + ((i - bpp >= 0 ? line[i - bpp] : (byte) 0) & 0xff));
                        break;

                    // PNG Up
                    case 12:
                        for (i = 0; i < rowlen; i++)
                            line[i] = (byte) (((int) line[i] & 0xff) + ((int) previous[i] & 0xff));
                        break;

                    // PNG Average
                    case 13:
                        // Adds the floor of the mean of left and up; for example, left 200 and up
                        // 101 add 150.
                        for (i = 0; i < rowlen; i++)
                        {
                            line[i] = (byte) (((int) line[i] & 0xff)
                                + (TypeChecks.clampToBits(
                                    MathUtil.floor(((i - bpp >= 0 ? (int) line[i - bpp] & 0xFF : 0)
                                        + ((int) previous[i] & 0xFF)) / 2), 14) & 0xff));
                        }
                        break;

                    // PNG Paeth
                    case 14:
                        for (i = 0; i < rowlen; i++)
                        {
                            int a = (int) line[i] & 0xFF;
                            int b = i - bpp >= 0 ? (int) line[i - bpp] & 0xFF : 0;
                            int c = (int) previous[i] & 0xFF;
                            int cc = i - bpp >= 0 ? (int) previous[i - bpp] & 0xFF : 0;
                            // a is the raw byte, b is left, c is up and cc is upper-left. The code
                            // picks whichever neighbour is closest to b + c - cc, preferring left
                            // and then up when there is a tie.
                            int p = b + c - cc;
                            int pa = MathUtil.abs(p - b);
                            int pb = MathUtil.abs(p - c);
                            int pc = MathUtil.abs(p - cc);

                            if (pa <= pb && pa <= pc)
                                line[i] = (byte) ((a + b) & 0xff);
                            else if (pb <= pc)
                                line[i] = (byte) ((a + c) & 0xff);
                            else
                                line[i] = (byte) ((a + cc) & 0xff);
                        }
                        break;
                    default:
                        break;
                }

                // The rebuilt row becomes the reference for the next row's Up, Average and Paeth.
                ArrayBase.copyArray(ArrayBase.wrap(line), 0, ArrayBase.wrap(previous), 0, rowlen);
                output.write(line, 0, line.length);
            }
        }
    }
}
