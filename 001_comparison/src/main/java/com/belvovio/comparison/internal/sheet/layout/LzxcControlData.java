/*
 * Parses a control block made of a leading size value, a 4-byte ASCII signature that must read
 * LZXC, then version, reset interval, window size, windows per reset and, when enough data
 * remains, a reserved value. Each ByteReader.read call receives offset, length and value in
 * one-element arrays. The offset and length left in those arrays are copied back, so the next read
 * continues from them.
 */
package com.belvovio.comparison.internal.sheet.layout;

class LzxcControlData {
    long size;
    long version;
    long resetInterval;
    long windowSize;
    long windowsPerReset;
    long reserved;

    public LzxcControlData(byte[] data) {
        // Input shorter than 24 bytes returns without an error and leaves every field at 0.
        if (data.length < 24) return;

        long[] longValue = {size};
        int[] intValue = {0};
        int[] intLength = {data.length};
        ByteReader.read(data, intValue, intLength, longValue);
        int offset = intValue[0];
        int length = intLength[0];
        this.size = longValue[0];
        String signature = Encodings.getAscii().decode(data, offset, 4);
        if (!"LZXC".equals(signature)) {
            throw new FormatException2(4, "Failed to parse LZXC control data");
        }
        // The signature is decoded outside ByteReader, so its 4 bytes are skipped by hand before
        // the next read.
        offset += 4;
        intValue[0] = offset;
        intLength[0] = length;
        longValue[0] = version;
        ByteReader.read(data, intValue, intLength, longValue);
        offset = intValue[0];
        length = intLength[0];
        this.version = longValue[0];
        intValue[0] = offset;
        intLength[0] = length;
        longValue[0] = resetInterval;
        ByteReader.read(data, intValue, intLength, longValue);
        offset = intValue[0];
        length = intLength[0];
        this.resetInterval = longValue[0];
        intValue[0] = offset;
        intLength[0] = length;
        longValue[0] = windowSize;
        ByteReader.read(data, intValue, intLength, longValue);
        offset = intValue[0];
        length = intLength[0];
        this.windowSize = longValue[0];
        intValue[0] = offset;
        intLength[0] = length;
        longValue[0] = windowsPerReset;
        ByteReader.read(data, intValue, intLength, longValue);
        offset = intValue[0];
        length = intLength[0];
        this.windowsPerReset = longValue[0];
        if (length >= 28) {
            intValue[0] = offset;
            intLength[0] = length;
            longValue[0] = reserved;
            ByteReader.read(data, intValue, intLength, longValue);
            offset = intValue[0];
            length = intLength[0];
            this.reserved = longValue[0];
        } else {
            this.reserved = 0L;
        }
        // For version 2, compared on its low 32 bits, both values are taken as unsigned 32-bit
        // counts of 32768-unit blocks: a window size of 2 becomes 65536.
        if ((this.version & 4294967295L) == 2L){
            this.resetInterval = ((resetInterval & 4294967295L) * 32768L);
            this.windowSize = ((windowSize & 4294967295L) * 32768L);
        }
    }
}
