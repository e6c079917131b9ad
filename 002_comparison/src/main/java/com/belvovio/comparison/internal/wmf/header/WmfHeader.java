/*
 * Reads the standard WMF header: type, header size in 16-bit words, version, size, object count
 * and maximum record size. read returns the header's byte length taken from the header-size field,
 * not the 18 bytes parsed. Any bytes between those two points go into extra, and getHeaderSize
 * rebuilds the word count from them.
 */
package com.belvovio.comparison.internal.wmf.header;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

public final class WmfHeader {

    short type = 1;
    short version = 0x0300;
    int size;
    short objectCount;
    int maxRecordSize;
    short paramCount;
    byte[] extra;

    public int read(byte[] buffer, int startIndex) throws WmfException {
        int index = startIndex;
        type = BinaryReader.readShort(buffer, index);
        index += 2;
        // Only types 1 and 2 are accepted, the memory and disk metafile types.
        if (type < 0x0001 || type > 0x0002)
            throw new WmfException("Error reading WMFHeader.");

        short headerSize = BinaryReader.readShort(buffer, index);
        index += 2;
        // The size is counted in 16-bit words, and the fixed part is 9 words, or 18 bytes.
        if (headerSize < 9)
            throw new WmfException("Error reading WMFHeader.");

        version = BinaryReader.readShort(buffer, index);
        index += 2;

        size = BinaryReader.readInt(buffer, index);
        index += 4;

        objectCount = BinaryReader.readShort(buffer, index);
        index += 2;

        maxRecordSize = BinaryReader.readInt(buffer, index);
        index += 4;

        // parameter count is skipped
        index += 2;

        // For example, headerSize 11 gives 22 bytes; 18 have been read, so extra gets 4 bytes.
        int result = headerSize * 2;
        int readBytes = index - startIndex;
        if (readBytes < result) {
            // This equals result minus readBytes.
            extra = new byte[result - index + startIndex];
            System.arraycopy(buffer, index, extra, 0, extra.length);
        }
        return result;
    }

    public short getHeaderSize() {
        // Continuing the example, 4 extra bytes give 9 + 2 = 11; with no extra it gives 9.
        return (short) (9 + (extra != null ? extra.length / 2 : 0));
    }

    public short getVersion() {
        return version;
    }

    public int getSize() {
        return size;
    }

    public int getTotalSize() {
        // Adds the header word count to the size field as read.
        return getSize() + getHeaderSize();
    }

    public short getTypeCode() {
        return type;
    }

    public short getObjectCount() {
        return objectCount;
    }

    public int getMaxRecordSize() {
        return maxRecordSize;
    }

    public short getParamCount() {
        return paramCount;
    }
}
