/*
 * Parses the fixed 34-byte header of an enhanced-metafile escape record and copies every byte
 * after it into data. The constructor reads nine fields at fixed offsets and checks only the
 * length. isValid then checks the constant fields, the 8192 size cap and that dataSize matches the
 * copied tail. hasSignature is a static check on the first four bytes that needs no object.
 */
package com.belvovio.comparison.internal.wmf.escape;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

/**
 * Header of a META_ESCAPE_ENHANCED_METAFILE record.
 */
public class EnhancedMetafileEscapeHeader {
    private final long signature; // Must be 0x43464D57
    private final long version; // Must be 0x00000001
    private final long revision; // Must be 0x00010000
    public final int flags;
    private final long reserved; // Must be 0
    public final long pixelWidth;
    public final long dataSize; // Size of the data field, at most 8192
    public final long pixelHeight;
    public final long frameCount;

    public final byte[] data;

    public EnhancedMetafileEscapeHeader(byte[] buffer) {
        // The nine fields take exactly 34 bytes, so a shorter buffer would make the reads below
        // run past its end.
        if (buffer.length < 34)
            throw new WmfException("META_ESCAPE_ENHANCED_METAFILE record is too short.");

        int index = 0;
        signature = BinaryReader.readLong(buffer, index); // uint32
        index += 4;
        version = BinaryReader.readLong(buffer, index); // uint32
        index += 4;
        revision = BinaryReader.readLong(buffer, index); // uint32
        index += 4;
        // flags is the only 16-bit field, so every later field sits at an offset two past a
        // multiple of four: reserved at 14, pixelWidth at 18.
        flags = BinaryReader.readUnsignedShort(buffer, index); // uint16
        index += 2;
        reserved = BinaryReader.readLong(buffer, index); // uint32
        index += 4;
        pixelWidth = BinaryReader.readLong(buffer, index); // uint32
        index += 4;
        dataSize = BinaryReader.readLong(buffer, index); // uint32
        index += 4;
        pixelHeight = BinaryReader.readLong(buffer, index); // uint32
        index += 4;
        frameCount = BinaryReader.readLong(buffer, index); // uint32
        index += 4;

        assert (index == 34);
        // The whole tail is kept, not just dataSize bytes; for example, a 40-byte buffer gives 6
        // data bytes whatever dataSize says.
        data = new byte[buffer.length - index];
        System.arraycopy(buffer, index, data, 0, data.length);
    }

    /**
     * Checks if the record's data starts with the 0x43464D57 signature.
     */
    public static boolean hasSignature(byte[] fileHeader) {
        // At least five bytes are needed, so a buffer of exactly four bytes returns false even if
        // it holds the signature.
        if (fileHeader.length > 4) {
            return BinaryReader.readLong(fileHeader, 0) == 0x43464D57L;
        }
        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isValid() {
        if (signature != 0x43464D57L)
            return false;
        if (version != 1)
            return false;
        if (revision != 65536)
            return false;
        if (reserved != 0)
            return false;
        if (dataSize > 8192)
            return false;
        // Because data holds the whole tail, any bytes past the declared dataSize make the record
        // invalid.
        if (dataSize != data.length)
            return false;
        return true;
    }
}
