/*
 * Reads the 22-byte placeable header. It checks the leading key, XORs each of the first ten 16-bit
 * words into a checksum and compares it with the eleventh. Bounds given with negative width or
 * height are turned into positive extents, and the flipped flags record that. A units-per-inch
 * value below 1 becomes 1440.
 */
package com.belvovio.comparison.internal.wmf.header;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Rectangle;

public final class WmfPlaceableHeader {

    public Rectangle bounds;
    boolean flippedX = false, flippedY = false;
    public short unitsPerInch;

    public int read(byte[] buffer, int startIndex) throws WmfException
    {
        int index = startIndex;

        // Placeable header
        //check if this an APM file
        if (BinaryReader.readInt(buffer, index) != 0x9AC6CDD7) throw new WmfException("Error reading WMFPlaceableHeader");
        //calculate checksum, the key words are included
        short checksum = (short) (BinaryReader.readShort(buffer, index));
        // The checksum starts from the key's low word, and the line below folds in its high word.
        index += 2;
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        // now create the bounds rectangle
        bounds = BinaryReader.readShortRectangle(buffer, index);
        // The rectangle was read without moving index, so these four lines re-read the same eight
        // bytes for the checksum and step past them.
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        if (bounds.width < 0)
        {
            // For example, x = 100 and width = -40 become x = 60 and width = 40.
            bounds.x += bounds.width; //frame from negative extent
            bounds.width = -bounds.width;
            flippedX = true;
        }

        if (bounds.height < 0)
        {
            bounds.y += bounds.height;
            bounds.height = -bounds.height;
            flippedY = true;
        }


        //read units per inch
        unitsPerInch = BinaryReader.readShort(buffer, index);
        // The raw value goes into the checksum before any default replaces it.
        checksum ^= unitsPerInch;
        index += 2;

        if (unitsPerInch < 1) unitsPerInch = 1440;
        // The reserved value is discarded; its two words are XORed separately below.
        BinaryReader.readInt(buffer, index); // reserved
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        checksum ^= BinaryReader.readShort(buffer, index);
        index += 2;
        // The word at offset 20 must equal the XOR of the first ten words.
        if ((short) (checksum ^ BinaryReader.readShort(buffer, index)) != 0) throw new WmfException("Error reading WMFPlaceableHeader");

        BinaryReader.readShort(buffer, index);
        // A fixed 22 is returned because the final read does not advance index.
        return 22;
    }

}
