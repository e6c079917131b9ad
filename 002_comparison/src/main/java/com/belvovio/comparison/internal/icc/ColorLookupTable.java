/*
 * Holds a color lookup table read from an IccDataReader and maps a 3-channel input to its output
 * channels by tri-linear interpolation over a regular grid. Callers get an instance from create,
 * call read (or set the fields and call readTable) to fill table, then call computeOffsets, and
 * only then interpolate, which needs both table and offsets. The grid is stored flat, with the
 * first input axis varying slowest and the output channel fastest. offsets holds the flat distance
 * from a cell's base node to each of its eight corners.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.ext.lib.shapes.engine.common.MathHelper;
import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.BitOps;

/**
 * Color Look-up Tables (CLUT) implementation
 */
class ColorLookupTable {

    protected byte inputChannels;
    protected byte outputChannels;
    protected byte gridPoints;
    protected byte precision;
    /**
     * Grid values in flat order; this stays null until readTable reads a supported precision.
     */
    protected float []table;
    /**
     * Flat distances from a cell's base node to its corners; computeOffsets fills this, and
     * interpolate depends on it.
     */
    protected int []offsets;
    protected byte []reserved = null;

    /**
     * Create CLUT object for specified input and output colorspace.
     *
     * @param inputChannels channel count of input colorspace
     * @param outputChannels channel count of output colorspace
     * @param gridPoints grid points
     * @param precision bytes per value
     * @return CLUT object for specified parameters
     */
    public static ColorLookupTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte precision)
    {
        // Picks the 3D or 4D class by input channel count; any other count throws.
        return ColorLookupTableFactory.create(inputChannels, outputChannels, gridPoints, precision);
    }

    /**
     * Create CLUT object.
     *
     * @param inputChannels channel count of input colorspace
     * @param outputChannels channel count of output colorspace
     * @param gridPoints grid points
     * @param precision bytes per value
     */
    public ColorLookupTable(byte inputChannels, byte outputChannels, byte gridPoints, byte precision)
    {
        this.inputChannels = inputChannels;
        this.outputChannels = outputChannels;
        this.gridPoints = gridPoints;
        this.precision = precision;
        this.table = null;
        this.offsets = null;
    }

    public void read(IccDataReader reader)
    {
        // Header has format:
        //   0-15 - table of gridPoints per channel (only first inputChannels)
        //   16 - precision table format
        //   17-19 - reserved
        byte[] gridData = reader.readBytes(16);
        // Replaces the precision given at construction; readTable chooses its reader from this
        // value.
        precision = reader.readByte();
        reserved = reader.readBytes(3);
        gridPoints = gridData[0]; // we assume the same gridPoints for every input channel
        this.readTable(reader);
    }

    public void readTable(IccDataReader reader)
    {
        // The node count is gridPoints raised to inputChannels, computed in double so an oversized
        // grid is caught before any int conversion. For 17 grid points and 3 inputs that is 4913
        // nodes, and times 3 outputs it gives 14739 values.
        double gridSize = MathHelper.pow(BitOps.toDouble(gridPoints, 6), BitOps.toDouble(inputChannels, 6));
        double entries = gridSize * BitOps.toInt(outputChannels, 6);
        if (gridSize < 0 || entries < 0 || entries > Integer.MAX_VALUE) {
            throw new IllegalStateException("CLUT size is out of range");
        }
        int count = BitOps.toInt(gridSize, 14) * BitOps.toInt(outputChannels, 6);
        // Precision 1 uses readU8Array and 2 uses readU16Array; any other value reads nothing and
        // leaves table as it was.
        switch (precision) {
            case 1:
                table = reader.readU8Array(count);
                break;
            case 2:
                table = reader.readU16Array(count);
                break;
            default:
                break;
        }
    }

    public void computeOffsets()
    {
        offsets = new int[8]; // 8 == 2^3: tri-linear interpolation
        offsets[0] = 0; // 0b00;
        // For 3 output channels and 17 grid points, offsets[4] is 3, offsets[2] is 51 and
        // offsets[1] is 867. The combined entries add these steps, so offsets[7] is 921, the far
        // corner of the cell.
        offsets[1] = BitOps.toInt(outputChannels, 6) * BitOps.toInt(gridPoints, 6) * BitOps.toInt(gridPoints, 6); // 0b100;
        offsets[2] = BitOps.toInt(outputChannels, 6) * BitOps.toInt(gridPoints, 6); // 0b010;
        offsets[3] = offsets[1] + offsets[2]; // 0b110;
        offsets[4] = BitOps.toInt(outputChannels, 6); // 0b001;
        offsets[5] = offsets[4] + offsets[1]; // 0b101;
        offsets[6] = offsets[4] + offsets[2]; // 0b011;
        offsets[7] = offsets[6] + offsets[1]; // 0b111;
    }

    /**
     * values needs at least inputChannels entries and at least outputChannels entries, because the
     * results are written back over the same array.
     */
    public void interpolate(float[] values)
    {
        int i, j;

        // The inputs are clamped in place, so the caller's array changes even before any result is
        // written.
        for (i = 0; i < BitOps.toInt(inputChannels, 6); ++i)
            values[i] = ColorMath.clamp(values[i]);

        // Tri-Linear Interpolation implementation
        byte indexBoundD = (byte)(BitOps.toInt(gridPoints, 6) - 1);
        byte indexBoundK = (byte)(BitOps.toInt(gridPoints, 6) - 1);
        byte indexBoundJ = (byte)(BitOps.toInt(gridPoints, 6) - 1);

        // Scales each input by the last grid index; with 17 grid points an input of 0.5 becomes
        // 8.0, which is node 8 with no fraction.
        float depI = values[0] * BitOps.toFloat(indexBoundD, 6);
        float depJ = values[1] * BitOps.toFloat(indexBoundK, 6);
        float depK = values[2] * BitOps.toFloat(indexBoundJ, 6);
        int indexD = BitOps.toInt(depI, 13);
        int indexK = BitOps.toInt(depJ, 13);
        int indexJ = BitOps.toInt(depK, 13);

        // Subtracting the index leaves only the position inside the cell, which becomes the weight
        // of that axis's upper corner.
        depI = depI - indexD;
        depJ = depJ - indexK;
        depK = depK - indexJ;

        // One-element arrays act as out parameters, so clampIndex can change both the index and
        // the fraction.
        int []temp = new int[1];
        temp[0] = indexD;
        float[] temp2 = new float[1];
        temp2[0] = depI;

        // With 17 grid points an input of 1.0 lands on index 16. Without this step the upper
        // corner would be index 17, outside the grid, so the cell moves down to 15 with fraction
        // 1.
        ColorLookupTable.clampIndex(indexBoundD, temp, temp2);
        indexD = temp[0];
        depI = temp2[0];


        temp = new int[1];
        temp[0] = indexK;
        temp2 = new float[1];
        temp2[0] = depJ;

        ColorLookupTable.clampIndex(indexBoundK, temp, temp2);
        indexK = temp[0];
        depJ = temp2[0];

        temp = new int[1];
        temp[0] = indexJ;
        temp2 = new float[1];
        temp2[0] = depK;

        ColorLookupTable.clampIndex(indexBoundJ, temp, temp2);
        indexJ = temp[0];
        depK = temp2[0];

        // The complements are the weights of the lower corner on each axis.
        float depI_ = 1 - depI;
        float depJ_ = 1 - depJ;
        float depK_ = 1 - depK;

        // Flat position of the cell's base node; each corner adds offsets[j] to it, and each
        // output channel adds i.
        int indexOffsets = indexD * offsets[1] + indexK * offsets[2] + indexJ * offsets[4];

        // Cube values:
        float []cvalues = new float[8];

        // Corner weights in k, j, i order
        cvalues[0] = depK_ * depJ_ * depI_; // f'000 = g(0,0,0)      f'000 * x0y0z0
        cvalues[1] = depK_ * depJ_ * depI;  // f'100 = g(i,0,0)      f'100 * x1y0z0
        cvalues[2] = depK_ * depJ * depI_;  // f'010 = g(0,j,0)      f'010 * x0y1z0
        cvalues[3] = depK_ * depJ * depI;   // f'110 = g(i,j,0)      f'110 * x1y1z0

        cvalues[4] = depK * depJ_ * depI_;  // f'001 = g(0,0,k)      f'001 * x0y0z1
        cvalues[5] = depK * depJ_ * depI;   // f'101 = g(i,0,k)      f'101 * x1y0z1
        cvalues[6] = depK * depJ * depI_;   // f'011 = g(0,j,k)      f'011 * x0y1z1
        cvalues[7] = depK * depJ * depI;    // f'111 = g(i,j,k)      f'111 * x1y1z1

        for (i = 0; i < BitOps.toInt(outputChannels, 6); ++i)
        {
            // The eight weights sum to 1, so every output is a weighted mix of the corner values,
            // accumulated in double.
            double result = 0;

            for (j = 0; j < 8; ++j)
            {
                result += table[indexOffsets + offsets[j] + i] * cvalues[j];
            }

            // Overwriting values[i] does not disturb later channels, because the inputs were
            // already copied into depI, depJ and depK.
            values[i] = ColorMath.clamp((float)result);
        }
    }

    /**
     * Check grid indexes and fix its values: an index at the upper bound
     * is moved one cell down with its grid value set to 1.
     *
     * @param indexBound maximum value of index
     * @param index index
     * @param feature grid value
     */
    protected static void clampIndex(byte indexBound, int []index, float[] feature)
    {
        // Only an index exactly equal to the bound is adjusted; smaller indexes pass through
        // unchanged.
        if (index[0] == BitOps.toInt(Byte.valueOf(indexBound), 6))
        {
            --index[0];
            feature[0] = 1;
        }
    }
}
