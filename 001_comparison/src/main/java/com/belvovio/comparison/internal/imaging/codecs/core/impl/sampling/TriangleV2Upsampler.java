/*
 * Expands a component with a triangle filter, producing two output rows per input row and two
 * output samples per input sample. Rows are stride = blockCount * 16 bytes apart in both input and
 * output, and only the first half of each input row is read. transformBytes walks the input rows
 * and calls fillRows, which blends a row with the one above and writes the pair of output rows.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;

/**
 * Upsampler using triangle filter for vertical expansion of 2:1 subsampling,
 * full width.
 */
class TriangleV2Upsampler implements ByteBlockTransform {

    private final ColorComponent component;

    private final int blockWidth;

    public TriangleV2Upsampler(ColorComponent component, int blockWidth) {
        this.component = component;
        this.blockWidth = blockWidth;
    }

    @Override
    public byte[] transformBytes(byte[] rgb, int width, int height) {
        // E.g. blockCount 2 gives stride 32, so 16 input samples per row expand to 32 outputs.
        int stride = component.blockCount * 8 * 2;
        int rows = rgb.length / stride;
        byte[] result = new byte[stride * rows];

        int row = 0;
        int outRow = 0;
        // fillRows writes into the array held at index 0 and never replaces it, so result keeps
        // referring to the same array.
        byte[][] resultPtrWrapper = new byte[][]{result};
        // Input row 0 is blended with itself, so output rows 0 and 1 interpolate row 0
        // horizontally only. After that, input row r is blended with row r - 1 into output rows 2r
        // and 2r + 1.
        fillRows(rgb, row, row, stride, resultPtrWrapper, outRow);
        result = resultPtrWrapper[0];
        row++;
        outRow += 2;

        // Stops once outRow reaches rows, the input row count, so only input rows up to about rows
        // / 2 are used.
        while (outRow < rows) {
            resultPtrWrapper[0] = result;
            fillRows(rgb, row, row - 1, stride, resultPtrWrapper, outRow);
            result = resultPtrWrapper[0];
            outRow += 2;
            row++;
        }

        return result;
    }

    private void fillRows(
            byte[] rgb,
            int rowI0,
            int rowI1,
            int stride,
            byte[][] resultPtrWrapper,
            int outRow) {
        // Both passes read the same two input rows, so the two output rows come out identical.
        for (int i = 0; i < 2; i++) {
            int row = 0;
            int pos = 0;
            // 3 * rowI0 + rowI1 weighs the current row 3:1 against the one above; with both at
            // 100, colSum is 400 and (4 * 400 + 8) >> 4 = 100.
            int colSum = 3 * (rgb[rowI0 * stride + pos] & 0xFF) + (rgb[rowI1 * stride + pos] & 0xFF);
            pos++;
            int nextColSum = 3 * (rgb[rowI0 * stride + pos] & 0xFF) + (rgb[rowI1 * stride + pos] & 0xFF);
            pos++;
            resultPtrWrapper[0][stride * outRow + row] = (byte) ((4 * colSum + 8) >> 4);
            row++;
            resultPtrWrapper[0][stride * outRow + row] = (byte) ((3 * colSum + nextColSum + 7) >> 4);
            row++;
            int lastColSum = colSum;
            colSum = nextColSum;
            // Runs blockCount * 8 - 2 times; with the two leading and two trailing outputs, each
            // row gets 2 * blockCount * 8 = stride samples.
            for (int j = 1; j < component.blockCount * 8 - 1; j++) {
                nextColSum = 3 * (rgb[rowI0 * stride + pos] & 0xFF) + (rgb[rowI1 * stride + pos] & 0xFF);
                pos++;
                resultPtrWrapper[0][stride * outRow + row] = (byte) ((3 * colSum + lastColSum + 8) >> 4);
                row++;
                resultPtrWrapper[0][stride * outRow + row] = (byte) ((3 * colSum + nextColSum + 7) >> 4);
                row++;
                lastColSum = colSum;
                colSum = nextColSum;
            }

            // Last  pixel
            resultPtrWrapper[0][stride * outRow + row] = (byte) ((3 * colSum + lastColSum + 8) >> 4);
            row++;
            resultPtrWrapper[0][stride * outRow + row] = (byte) ((4 * colSum + 7) >> 4);
            outRow++;
        }
    }

}
