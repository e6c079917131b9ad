package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadValueReader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;

/// <summary>
/// MLeader block class
/// </summary>
public class CadMLeaderBlock {
    /**
     * Plain holder filled by readBlockAttribute. A field whose code never arrives keeps its
     * earlier value, which is null or 0 on a new instance. Reusing an instance can therefore mix
     * values from two reads.
     */
    private String blockAttributerId;
    private short blockAttributeIndex;
    private String blockAttributeTextString;
    private double blockAttributeWidth;

    /// <summary>
    /// Gets the block attributer ID.
    /// </summary>
    public final String getBlockAttributerId() {
        return blockAttributerId;
    }

    public final void setBlockAttributerId(String value) {
        blockAttributerId = value;
    }

    /// <summary>
    /// Gets the block attribute index.
    /// </summary>
    public final short getBlockAttributeIndex() {
        return blockAttributeIndex;
    }

    public final void setBlockAttributeIndex(short value) {
        blockAttributeIndex = value;
    }

    /// <summary>
    /// Gets the block attribute text string.
    /// </summary>
    public final String getBlockAttributeTextString() {
        return blockAttributeTextString;
    }

    public final void setBlockAttributeTextString(String value) {
        blockAttributeTextString = value;
    }

    /// <summary>
    /// Gets the block attribute width.
    /// </summary>
    public final double getBlockAttributeWidth() {
        return blockAttributeWidth;
    }

    public final void setBlockAttributeWidth(double value) {
        blockAttributeWidth = value;
    }

    /// <summary>
    /// Reads the optional codes 330, 177, 44 and 302 in that order and
    /// returns the first value that was not consumed.
    /// </summary>
    public final CadCodeValue readBlockAttribute(CadCodeValue value, CadValueReader binaryReader) {
        // value must not be null, since its attribute is read at once. The four checks run in a
        // fixed order, and each sees only what the previous one left. A code arriving out of order
        // is therefore not consumed: for the sequence 177 then 330, the 177 is stored and the 330
        // is returned.
        if (value.getAttribute() == 330) {
            this.setBlockAttributerId(value.getStringValue());
            // The reader advances only after a match. This keeps an unmatched value available to
            // the next check and, in the end, to the caller.
            value = binaryReader.readNextValue();
        }

        if (value.getAttribute() == 177) {
            this.setBlockAttributeIndex(value.getShortValue());
            value = binaryReader.readNextValue();
        }

        if (value.getAttribute() == 44) {
            this.setBlockAttributeWidth(value.getDoubleValue());
            value = binaryReader.readNextValue();
        }

        if (value.getAttribute() == 302) {
            this.setBlockAttributeTextString(value.getStringValue());
            value = binaryReader.readNextValue();
        }

        // Each code is taken at most once, so a repeated code is returned here too. The caller
        // must handle this value next, because it has already been read from the stream.
        return value;
    }
}
