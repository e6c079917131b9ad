/*
 * Decodes a palette record from a byte array: a 16-bit version, a 16-bit entry count, then that
 * many 4-byte colors read through BinaryReader. Each call replaces any colors from an earlier
 * call.
 */
package com.belvovio.comparison.internal.font.settings;

import java.awt.Color;

/**
 * The structure defines a color palette.
 */
public final class ColorPalette 
{
    /**
     * The version of this structure.
     */
    int version;

    /**
     * The palette colors.
     */
    Color[] colors;


    public ColorPalette() { }

    public int readColors(byte[] input, int startOffset)
    {
        int offset = startOffset;

        this.version = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;

        short numberOfEntries = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;

        this.colors = new Color[numberOfEntries];

        for (int i = 0; i < numberOfEntries; i++)
        {
            this.colors[i] = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readColor(input, offset);
            offset += 4;
        }
        
        // The bytes consumed are 4 + 4 × entries, so 3 colors give 16.
        return offset - startOffset;
    }    
}
