/*
 * Holds header fields read from a byte source when constructed with one. The reads consume 76
 * bytes in a fixed order: an 8-byte signature, a 16-byte digest, five 16-bit fields, 10 skipped
 * bytes, two sizes, 4 skipped bytes, a checksum, a page count, a raw page size, the table offset
 * and a mode. Window and dictionary sizes are stored as bit counts and returned as powers of two.
 */
package com.belvovio.comparison.internal.fields;

class NullValue {
    /**
     * Leaves every field at its default, so getWindowSize and getDictSize return 1 and maxPage
     * stays 0xfffe.
     */
    public NullValue() {
    }

    public NullValue(com.belvovio.comparison.internal.fields.system.io.ByteSource source) {
        this.source = source;
        readHeader();
    }

    public int getWindowSize() {
        // A windowBits of 12 gives 4096; Java masks the shift count to its low five bits, so 32
        // would give 1.
        return 1 << com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(windowBits, 11);
    }

    public int getDictSize() {
        return 1 << com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(dictBits, 11);
    }

    public long getRawSize() {
        return rawSize;
    }

    public long getPackedSize() {
        return packedSize;
    }

    public long getCrc() {
        return crc;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getMode() {
        return mode;
    }

    public long getTableOffset() {
        return tableOffset;
    }

    private void readHeader() {
        source.read(signature, 0, signature.length);
        source.read(digest, 0, digest.length);

        versionMajor = readUInt16LE(source);
        versionMinor = readUInt16LE(source);
        maxPage = readUInt16LE(source);
        windowBits = readUInt16LE(source);
        dictBits = readUInt16LE(source);
        source.read(new byte[10], 0, 10);
        rawSize = readInt32LE(source);
        packedSize = readInt32LE(source);
        source.read(new byte[4], 0, 4);
        crc = readInt32LE(source);
        // Narrowed to int, unlike the other counts, which stay long.
        pageCount = com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToInt32(readInt32LE(source), 11);
        pageSizeRaw = readInt32LE(source);
        // This is the only field decoded with toUInt32BigEndian; the other 32-bit fields use
        // toUInt32.
        tableOffset = readInt32BE(source);
        mode = readInt32LE(source);
    }

    private long readInt32LE(com.belvovio.comparison.internal.fields.system.io.ByteSource dataSource) {
        byte[] data = new byte[4];
        dataSource.read(data, 0, data.length);
        return EndianConverter.toUInt32(data);
    }

    private long readUInt16LE(com.belvovio.comparison.internal.fields.system.io.ByteSource dataSource) {
        byte[] data = new byte[2];
        dataSource.read(data, 0, data.length);
        return EndianConverter.toUInt16(data);
    }

    private long readInt32BE(com.belvovio.comparison.internal.fields.system.io.ByteSource dataSource) {
        byte[] data = new byte[4];
        dataSource.read(data, 0, data.length);
        return EndianConverter.toUInt32BigEndian(data);
    }

    private com.belvovio.comparison.internal.fields.system.io.ByteSource source = null;
    private byte[] signature = new byte[8];
    private byte[] digest = new byte[16];
    private long versionMajor = 0;
    private long versionMinor = 0;
    private long maxPage = 0xfffeL;
    private long windowBits = 0;
    private long dictBits = 0;
    private long rawSize = 0;
    private long packedSize = 0;
    private long crc = 0;
    private int pageCount = 0;
    private long pageSizeRaw = 0;
    private long tableOffset = 0;
    private long mode = 0;
}
