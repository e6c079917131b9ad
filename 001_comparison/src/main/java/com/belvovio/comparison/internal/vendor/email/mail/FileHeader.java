/*
 * Decodes a record table header by reading values at fixed byte offsets; RecordTable passes the
 * first 66 bytes of each table.
 */
package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class FileHeader {

    public ByteHeader byteHeader;

    public long flags;

    public long length;

    public long startOffset;

    public long tableOffset;

    public long entryCount;

    public long tableSize;

    /**
     * Values are read at offsets 0, 2, 6, 10, 40, 44 and 50, so the 32-bit value at 50 needs at
     * least 54 bytes of data.
     */
    public FileHeader(byte[] data) {
        this.byteHeader = new ByteHeader(data, 0);
        this.flags = ArrayUtil.readInt32(data, 2);
        this.length = ArrayUtil.readInt32(data, 6);
        this.startOffset = ArrayUtil.readInt64(data, 10);
        this.tableOffset = ArrayUtil.readInt32(data, 40);
        this.entryCount = ArrayUtil.readInt32(data, 44);
        this.tableSize = ArrayUtil.readInt32(data, 50);
    }
}
