/*
 * Applies PNG row filters, as used by PDF predictor parameters, to raw image bytes. encode reads
 * the content one row at a time and filters each byte against its left, upper and upper-left
 * neighbors. It writes a filter-type byte followed by the filtered row. Values 10 to 14 apply one
 * filter to every row, while 15 chooses per row whichever filter gives the lowest average byte
 * value. Row buffers and sizes are rebuilt on each encode call.
 */
package com.belvovio.comparison.internal.core.engine.drawing.framework.pdf;

import com.belvovio.comparison.internal.core.engine.drawing.framework.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.drawing.framework.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.drawing.framework.exceptions.InternalException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.drawing.framework.math.PointRounder;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

/**
 * Applies predictors to PNG content.
 */
class PngPredictorEncoder {

    private int rowLength;
    /**
     * Raw bytes of the row above; all zero for the first row, read by Up, Average and Paeth.
     */
    private byte[] previousRow;
    private byte[] currentRow;
    private int bytesPerPixel;

    /**
     * Number of colors per pixel.
     */
    private int colors;

    /**
     * Gets a number of pixels per line.
     */
    private int columns;

    /**
     * Gets a number of bits per component.
     */
    private int bitsPerComponent;
    private int predictor;
    /**
     * Filter used for the row being encoded; equals predictor unless predictor is 15.
     */
    private int currentPredictor;

    /**
     * Creates PNG predictor encoder
     *
     * @param predictor The predictor.
     * @param colors colors per pixel
     * @param columns amount of columns
     * @param bitsPerComponent The expected bit per component
     */
    public PngPredictorEncoder(int predictor, int colors, int columns, int bitsPerComponent) {
        validateParams(colors, bitsPerComponent);
        this.colors = colors;
        this.columns = columns;
        this.bitsPerComponent = bitsPerComponent;
        this.predictor = predictor;
    }

    public MemoryStream encode(MemoryStream content) {
        // Capacity is the content length plus one byte per estimated row; at 8 bits, 300 bytes
        // with 3 colors and 100 columns gives 301.
        MemoryStream filteredContent = new MemoryStream((int) content.getLength() + PointRounder.ceiling((double) content.getLength() / (colors * columns)));
        content.setPosition(0);
        filteredContent.setPosition(0);

        // Components are packed bits; a pixel and a row are each rounded up to whole bytes.
        // With 3 colors at 8 bits this is 3, and with 100 columns rowLength is 300.
        bytesPerPixel = PointRounder.ceiling(colors * bitsPerComponent / 8.0);
        rowLength = PointRounder.ceiling(colors * bitsPerComponent * (double) columns / 8.0);
        currentRow = new byte[rowLength];
        previousRow = new byte[rowLength];
        // previousRow is newly allocated and zeroed, so the first row sees zeros above it.
        for (int n = 0; n < bytesPerPixel; n++) {
            previousRow[n] = 0;
        }
        byte[] row = new byte[rowLength];

        while (content.getPosition() < content.getLength()) {
            // first get a row
            for (int i = 0; i < rowLength; i++) {
                // Reading stops early when the content ends.
                int b = content.readByte();
                if (b != -1) {
                    currentRow[i] = (byte) b;
                } else {
                    break;
                }
            }

            // select predictor; 15 picks the best one for each row
            currentPredictor = predictor == 15 ? selectBestPredictor() : predictor;

            // process current row            
            for (int i = 0; i < rowLength; i++) {
                // Output goes to row, leaving currentRow raw, because Sub, Average and Paeth must
                // read the unfiltered left neighbor.
                row[i] = applyPredictor(currentPredictor, currentRow[i] & 0xff, i);
            }

            // prepare previous row for the future.
            if (rowLength >= 0) {
                // Copied after filtering so the next row's Up, Average and Paeth see this row's
                // raw bytes.
                System.arraycopy(currentRow, 0, previousRow, 0, rowLength);
            }

            // write converted stuff
            filteredContent.writeByte(toPngFilterType(currentPredictor));
            filteredContent.write(row, 0, rowLength);
        }

        return filteredContent;
    }

    private static byte toPngFilterType(int predictorType) {
        switch (predictorType) {
        case 10:
            return 0;
        case 11:
            return 1;
        case 12:
            return 2;
        case 13:
            return 3;
        case 14:
            return 4;
        default:
            throw new ArgumentException2("Unsupported predictor type");
        }
    }

    /**
     * Tries 10 to 14 on a copy of the row and keeps the one with the lowest mean of unsigned
     * bytes; ties keep the earlier predictor.
     */
    private int selectBestPredictor() {
        double low = Double.POSITIVE_INFINITY;
        int bestPredictor = 1;
        byte[] candidate = new byte[rowLength];
        for (int predictor = 10; predictor != 15; predictor++) {
            if (rowLength >= 0) {
                System.arraycopy(currentRow, 0, candidate, 0, rowLength);
            }
            for (int i = 0; i < rowLength; i++) {
                candidate[i] = applyPredictor(predictor, candidate[i] & 0xff, i);
            }
            double sum = 0;
            for (int i = 0; i < rowLength; i++) {
                sum += candidate[i] & 0xff;
            }
            double ave = sum / rowLength;
            if (ave < low) {
                low = ave;
                bestPredictor = predictor;
            }
        }
        return bestPredictor;
    }

    private byte applyPredictor(int predictor, int currentByte, int position) {
        byte output;
        switch (predictor) {
        case 1:
            output = filterAverage(currentByte, position);
            break;
        case 10:
            output = (byte) currentByte;
            break;
        case 11:
            output = filterSub(currentByte, position);
            break;
        case 12:
            output = filterUp(currentByte, position);
            break;
        case 13:
            output = filterAverage(currentByte, position);
            break;
        case 14:
            output = filterPaeth(currentByte, position);
            break;
        default:
            throw new InternalException("Please report exception.");
        }
        return output;
    }

    /**
     * Subtracts the byte one pixel to the left, or 0 within the first pixel; the result wraps to a
     * byte, so 10 minus 50 gives 216.
     */
    private byte filterSub(int currentByte, int position) {
        return (byte) ((currentByte - (position - bytesPerPixel >= 0 ? currentRow[position - bytesPerPixel] & 0xff : 0)) % 256);
    }

    private byte filterUp(int currentByte, int position) {
        return (byte) ((currentByte - (previousRow[position] & 0xff)) % 256);
    }

    /**
     * Subtracts the integer mean of left and above: current 100, left 40, above 61 gives 100 - 50
     * = 50.
     */
    private byte filterAverage(int currentByte, int position) {
        int left = position - bytesPerPixel >= 0 ? currentRow[position - bytesPerPixel] & 0xff : 0;
        return TypeUtils.toByte((MathUtils.floor(currentByte - (left + (previousRow[position] & 0xff)) / 2)) % 256.0);
    }

    private byte filterPaeth(int currentByte, int position) {
        int left = position - bytesPerPixel >= 0 ? currentRow[position - bytesPerPixel] & 0xff : 0;
        int upperLeft = position - bytesPerPixel >= 0 ? previousRow[position - bytesPerPixel] & 0xff : 0;
        return (byte) ((currentByte - paethPredictor(left, (previousRow[position] & 0xff), upperLeft)) % 256);
    }

    /**
     * Predicts p = a + b - c and returns the neighbor closest to it, preferring a, then b, then c
     * on ties; a=10, b=20, c=15 gives p=15 and returns c.
     */
    private static int paethPredictor(int a, int b, int c) {
        int p = a + b - c;
        int pa = MathUtils.abs(p - a);
        int pb = MathUtils.abs(p - b);
        int pc = MathUtils.abs(p - c);
        int pr;
        if (pa <= pb && pa <= pc) {
            pr = a;
        } else if (pb <= pc) {
            pr = b;
        } else {
            pr = c;
        }
        return pr;
    }

    /**
     * Colors must be 1 to 4 and bits per component 1, 2, 4 or 8; anything else throws
     * ArgumentException2.
     */
    private static void validateParams(int colors, int bitsPerComponent) {
        if (colors > 4 || colors < 1) {
            throw new ArgumentException2("Invalid color.");
        }
        switch (bitsPerComponent) {
        case 1:
        case 2:
        case 4:
        case 8:
            break;
        default:
            throw new ArgumentException2("Invalid bpp.");
        }
    }
}
