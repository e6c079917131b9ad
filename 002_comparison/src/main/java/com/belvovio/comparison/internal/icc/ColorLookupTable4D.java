/*
 * Extends the lookup table to four input channels and replaces the eight-corner cube with a
 * sixteen-corner hypercube. Reading the table is inherited unchanged, and computeOffsets must
 * still run before interpolate. The flat layout gains a fourth axis: the first input varies
 * slowest and the output channel fastest.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.BitOps;

/**
 * Color Look-up Tables (CLUT) implementation for 4D
 */
class ColorLookupTable4D extends ColorLookupTable {
    /**
     * ColorLookupTableFactory creates this class when inputChannels is 4.
     */
    public ColorLookupTable4D(byte inputChannels, byte outputChannels, byte gridPoints, byte precision)
    {
        super(inputChannels, outputChannels, gridPoints, precision);
    }

    @Override
    public void computeOffsets()
    {
        offsets = new int[16]; // 16 == 2^4: quadri-linear interpolation
        offsets[0] = 0; // 0b0000;
        // For 3 output channels and 17 grid points, offsets[8] is 3, offsets[4] is 51, offsets[2]
        // is 867 and offsets[1] is 14739. Every other entry adds the single-axis steps that its
        // bit pattern names.
        offsets[1] = BitOps.toInt(outputChannels, 6) * BitOps.toInt(gridPoints, 6) * BitOps.toInt(gridPoints, 6) * BitOps.toInt(gridPoints, 6); // 0b1000;
        offsets[2] = BitOps.toInt(outputChannels, 6) * BitOps.toInt(gridPoints, 6) * BitOps.toInt(gridPoints, 6); // 0b0100;
        offsets[3] = offsets[2] + offsets[1]; // 0b1100;
        offsets[4] = BitOps.toInt(outputChannels, 6) * BitOps.toInt(gridPoints, 6); // 0b0010;
        offsets[5] = offsets[4] + offsets[1]; // 0b1010;
        offsets[6] = offsets[4] + offsets[2]; // 0b0110;
        // offsets[3] already holds offsets[2] plus offsets[1], so this entry is the sum of three
        // axis steps.
        offsets[7] = offsets[4] + offsets[3]; // 0b1110;

        // The upper eight entries repeat the lower eight, shifted one node along the last axis.
        offsets[8]  = BitOps.toInt(outputChannels, 6); // 0b0001;
        offsets[9]  = offsets[8] + offsets[1]; // 0b1001;
        offsets[10] = offsets[8] + offsets[2]; // 0b0101;
        offsets[11] = offsets[8] + offsets[3]; // 0b1101;
        offsets[12] = offsets[8] + offsets[4]; // 0b0011;
        offsets[13] = offsets[8] + offsets[5]; // 0b1011;
        offsets[14] = offsets[8] + offsets[6]; // 0b0111;
        offsets[15] = offsets[8] + offsets[7]; // 0b1111;
    }

    /**
     * Unlike the 3D version, this clamps the inputs into locals, so the caller's entries change
     * only when results are written back. values still needs room for outputChannels results.
     */
    @Override
    public void interpolate(float[] values)
    {
        int i, j;

        // 4D linear interpolation
        byte indexBoundD = (byte)(BitOps.toInt(gridPoints, 6) - 1);
        byte indexBoundK = (byte)(BitOps.toInt(gridPoints, 6) - 1);
        byte indexBoundJ = (byte)(BitOps.toInt(gridPoints, 6) - 1);
        byte indexBoundB = (byte)(BitOps.toInt(gridPoints, 6) - 1);

        // Scaling by the last grid index turns each clamped input into a grid coordinate; with 9
        // grid points, 0.25 becomes 2.0.
        float depI = ColorMath.clamp(values[0]) * BitOps.toFloat(indexBoundD, 6);
        float depJ = ColorMath.clamp(values[1]) * BitOps.toFloat(indexBoundK, 6);
        float depK = ColorMath.clamp(values[2]) * BitOps.toFloat(indexBoundJ, 6);
        float depB = ColorMath.clamp(values[3]) * BitOps.toFloat(indexBoundB, 6);

        int indexD = BitOps.toInt(depI, 13);
        int indexK = BitOps.toInt(depJ, 13);
        int indexJ = BitOps.toInt(depK, 13);
        int indexB = BitOps.toInt(depB, 13);

        // What remains after subtracting the index is the weight of the upper corner on that axis.
        depI = depI - indexD;
        depJ = depJ - indexK;
        depK = depK - indexJ;
        depB = depB - indexB;

        // One-element arrays carry the index and fraction in and out of clampIndex for each of the
        // four axes.
        int []temp = new int[1];
        temp[0] = indexD;
        float[] temp2 = new float[1];
        temp2[0] = depI;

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

        temp = new int[1];
        temp[0] = indexB;
        temp2 = new float[1];
        temp2[0] = depB;

        // With 9 grid points an input of 1.0 gives index 8, which moves to 7 with fraction 1, so
        // node 8 still gets the full weight and index plus one stays inside the grid.
        ColorLookupTable.clampIndex(indexBoundB, temp, temp2);
        indexB = temp[0];
        depB = temp2[0];

        float depI_ = 1 - depI;
        float depJ_ = 1 - depJ;
        float depK_ = 1 - depK;
        float depB_ = 1 - depB;

        // Base node of the hypercube cell; the fourth-axis index steps by offsets[8], the stride
        // between neighbouring nodes.
        int indexOffsets = indexD * offsets[1] + indexK * offsets[2] + indexJ * offsets[4] + indexB * offsets[8];

        // Hypercube values
        float []cvalues = new float[16];

        // Corner weights in b, k, j, i order
        cvalues[0] = depB_ * depK_ * depJ_ * depI_; // f'0000 = g(0,0,0,0)      f'0000 * x0y0z0b0
        cvalues[1] = depB_ * depK_ * depJ_ * depI;  // f'1000 = g(i,0,0,0)      f'1000 * x1y0z0b0
        cvalues[2] = depB_ * depK_ * depJ * depI_;  // f'0100 = g(0,j,0,0)      f'0100 * x0y1z0b0
        cvalues[3] = depB_ * depK_ * depJ * depI;   // f'1100 = g(i,j,0,0)      f'1100 * x1y1z0b0
        cvalues[4] = depB_ * depK * depJ_ * depI_;  // f'0010 = g(0,0,k,0)      f'0010 * x0y0z1b0
        cvalues[5] = depB_ * depK * depJ_ * depI;   // f'1010 = g(i,0,k,0)      f'1010 * x1y0z1b0
        cvalues[6] = depB_ * depK * depJ * depI_;   // f'0110 = g(0,j,k,0)      f'0110 * x0y1z1b0
        cvalues[7] = depB_ * depK * depJ * depI;    // f'1110 = g(i,j,k,0)      f'1110 * x1y1z1b0
        cvalues[8] = depB * depK_ * depJ_ * depI_;  // f'0001 = g(0,0,0,b)      f'0001 * x0y0z0b1
        cvalues[9] = depB * depK_ * depJ_ * depI;   // f'1001 = g(i,0,0,b)      f'1001 * x1y0z0b1
        cvalues[10] = depB * depK_ * depJ * depI_;  // f'0101 = g(0,j,0,b)      f'0101 * x0y1z0b1
        cvalues[11] = depB * depK_ * depJ * depI;   // f'1101 = g(i,j,0,b)      f'1101 * x1y1z0b1
        cvalues[12] = depB * depK * depJ_ * depI_;  // f'0011 = g(0,0,k,b)      f'0011 * x0y0z1b1
        cvalues[13] = depB * depK * depJ_ * depI;   // f'1011 = g(i,0,k,b)      f'1011 * x1y0z1b1
        cvalues[14] = depB * depK * depJ * depI_;   // f'0111 = g(0,j,k,b)      f'0111 * x0y1z1b1
        cvalues[15] = depB * depK * depJ * depI;    // f'1111 = g(i,j,k,b)      f'1111 * x1y1z1b1

        for (i = 0; i < BitOps.toInt(outputChannels, 6); ++i)
        {
            // Sums in float rather than the double used by the 3D class; the sixteen weights total
            // 1.
            float result = 0;

            for (j = 0; j < 16; ++j)
            {
                // With 3 outputs, channel i reads the i-th value stored at each corner node.
                result += table[indexOffsets + offsets[j] + i] * cvalues[j];
            }

            // Overwriting values[i] is safe for the computation, because all four inputs were
            // already read into locals.
            values[i] = ColorMath.clamp(result);
        }
    }

}
