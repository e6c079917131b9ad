/*
 * Decodes the fixed string table layout that StringTable reads from its first 66 bytes. Fields are
 * read one after another with a running offset: three 16-bit values, four 32-bit values, a 64-bit
 * value, five 32-bit values, another 64-bit value, a 32-bit value and a final 64-bit value. Of
 * these, StringTable uses dataSize, stringBytes and the entry, header and tail counts.
 */
package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

/**
 * String table layout.
 */
class StringTableLayout {

    /**
     * Major number.
     */
    int major;

    /**
     * Minor number.
     */
    int minor;

    /**
     * Length.
     */
    int length;

    /**
     * Section size.
     */
    long dataSize;

    /**
     * Section offset.
     */
    long dataOffset;

    /**
     * Block size.
     */
    long blockSize;

    /**
     * Block offset.
     */
    long blockOffset;

    /**
     * Headers count.
     */
    long headerCount;

    /**
     * Extra headers count.
     */
    long extraCount;

    /**
     * Number of string bytes.
     */
    long stringBytes;

    /**
     * Entry count.
     */
    long entryCount;

    /**
     * Tails count.
     */
    long tailCount;

    /**
     * Auxiliary offset.
     */
    long auxOffset;

    /**
     * Auxiliary count.
     */
    long auxCount;

    /**
     * Auxiliary end offset.
     */
    long auxEndOffset;

    /**
     * Constructor.
     *
     * @param data Data for reading string table structure
     */
    StringTableLayout(final byte[] data) {
        // storeOffset advances by each field's width: 2 for 16-bit, 4 for 32-bit and 8 for 64-bit
        // values.
        int storeOffset = 0;
        this.major = ArrayUtil.readInt16(data, storeOffset);
        storeOffset += 2;
        this.minor = ArrayUtil.readInt16(data, storeOffset);
        storeOffset += 2;
        this.length = ArrayUtil.readInt16(data, storeOffset);
        storeOffset += 2;
        // dataSize starts at byte 6, right after the three 16-bit values.
        this.dataSize = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        this.dataOffset = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        this.blockSize = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        // blockOffset is the first 64-bit field and occupies bytes 18 to 25.
        this.blockOffset = ArrayUtil.readInt64(data, storeOffset);
        storeOffset += 8;
        this.headerCount = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        this.extraCount = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        this.stringBytes = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        this.entryCount = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        this.tailCount = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        // auxOffset occupies bytes 46 to 53.
        this.auxOffset = ArrayUtil.readInt64(data, storeOffset);
        storeOffset += 8;
        this.auxCount = ArrayUtil.readInt32(data, storeOffset);
        storeOffset += 4;
        this.auxEndOffset = ArrayUtil.readInt64(data, storeOffset);
        // The offset ends at 66, exactly the byte count StringTable passes in.
        storeOffset += 8;
    }
}
