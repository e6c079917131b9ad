/*
 * Converts packed RGB triples into Y, Cb, Cr triples of the same size, using 16.16 fixed-point
 * lookup tables. The constructor calls buildTables, which works out the chroma coefficients from
 * the three weight fields and fills nine 256-entry rows. For each channel, convert adds three
 * rows, shifts right by 16 and clamps to 0..255. The weights are read only in buildTables, so
 * changing them has no effect on a table that is already built.
 */
package com.belvovio.comparison.internal.colors.internal.conversion;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.exceptions.general.OperationException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.casting.TypeCasts;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.converters.Artifact;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.GraphicsRenderer;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.FieldRecord;

public class YCbCrConverter extends Artifact
{
    protected double redWeight = 0.299;
    protected double greenWeight = 0.587;
    protected double blueWeight = 0.114;
    /**
     * Nine rows of 256 entries: 0 to 2 for Y, 3 to 5 for Cr and 6 to 8 for Cb. The last row of
     * each chroma group adds 128<<16, which centres chroma at 128.
     */
    protected int [] coefficientTable;

    public YCbCrConverter(GraphicsRenderer image)
    {
        this.image = image;
        this.outputFormat = FieldRecord.yCbCr();
        buildTables();
    }

    private void buildTables()
    {
        // With the default weights, 2 - 2*0.114 = 1.772, so cbRedCoeff is about 0.1687 and
        // cbBlueCoeff = 0.886/1.772 = 0.5. Likewise 2 - 2*0.299 = 1.402, so crRedCoeff = 0.5.
        double cbRedCoeff = redWeight / (2.0 - 2.0 * blueWeight);
        double cbGreenCoeff = greenWeight / (2.0 - 2.0 * blueWeight);
        double cbBlueCoeff = (1.0 - blueWeight) / (2.0 - 2.0 * blueWeight);
        double crRedCoeff = (1.0 - redWeight) / (2.0 - 2.0 * redWeight);
        double crGreenCoeff = greenWeight / (2.0 - 2.0 * redWeight);
        double crBlueCoeff = blueWeight / (2.0 - 2.0 * redWeight);

        // Row0 for R, Row1 for G and Row2 for B
        coefficientTable = new int[256 * 9];

        for (int i = 0; i < 256; i++)
        {
            coefficientTable[i + 256 * 0] = toFixed(redWeight) * i;
            coefficientTable[i + 256 * 1] = toFixed(greenWeight) * i;
            coefficientTable[i + 256 * 2] = toFixed(blueWeight) * i;

            coefficientTable[i + 256 * 6] = -toFixed(cbRedCoeff) * i;
            coefficientTable[i + 256 * 7] = -toFixed(cbGreenCoeff) * i;
            coefficientTable[i + 256 * 8] = toFixed(cbBlueCoeff) * i + (128 << 16);

            coefficientTable[i + 256 * 3] = toFixed(crRedCoeff) * i;
            coefficientTable[i + 256 * 4] = -toFixed(crGreenCoeff) * i;
            coefficientTable[i + 256 * 5] = -toFixed(crBlueCoeff) * i + (128 << 16);
        }
    }

    private static int toFixed(double value) {
        return TypeCasts.convertToInt(value * (1 << 16) + 0.5, 14);
    }

    @Override
    protected void convert(byte [] source, byte [] Dataest)
    {
        // The output mirrors the input, one three-byte triple per pixel, so both arrays must be
        // the same length.
        if (source.length != Dataest.length)
            throw new OperationException("Cannot convert colors.");

        for (int i = 0; i < source.length; i += 3)
        {
            int r = TypeCasts.convertToInt(source[i], 6);
            int g = TypeCasts.convertToInt(source[i + 1], 6);
            int b = TypeCasts.convertToInt(source[i + 2], 6);

            int y = coefficientTable[r + 256 * 0] + coefficientTable[g + 256 * 1] + coefficientTable[b + 256 * 2];
            int cb = coefficientTable[r + 256 * 6] + coefficientTable[g + 256 * 7] + coefficientTable[b + 256 * 8];
            int cr = coefficientTable[r + 256 * 3] + coefficientTable[g + 256 * 4] + coefficientTable[b + 256 * 5];

            // The arithmetic shift floors the 16.16 sums; the Y rows carry no rounding offset, so
            // Y is truncated, while white still gives 65536 * 255 >> 16 = 255.
            y = y >> 16;
            cb = cb >> 16;
            cr = cr >> 16;

            // Clamping catches sums pushed just outside 0..255 by rounded coefficients. For gray
            // input the Cb factors give -11058 - 21710 + 32768 = 0, so Cb is exactly 128.
            if (y < 0) y = 0;
            else if (y > 255) y = 255;

            if (cb < 0) cb = 0;
            else if (cb > 255) cb = 255;

            if (cr < 0) cr = 0;
            else if (cr > 255) cr = 255;

            // The (byte) cast stores 128..255 as negative bytes, so readers need & 0xFF to get the
            // channel value back.
            Dataest[i] = (byte)y;
            Dataest[i + 1] = (byte)cb;
            Dataest[i + 2] = (byte)cr;
        }
    }
}
