package com.belvovio.comparison.internal.shapes;

/**
 * UTF-8 aware character reader that wraps a buffered stream reader.
 */
class Utf8CharReader extends BufferedStreamReader {
    /**
     * Creates a new UTF-8 reader wrapping another reader.
     * @param inner The underlying reader.
     */
    public Utf8CharReader(BufferedStreamReader inner) {
        super(inner);
    }

    @Override
    public int readUnsignedByte() {
        // Returns a whole decoded code point rather than a byte, so results can exceed 255. The
        // value 65536 lies outside the byte range and passes through untouched.
        int value;
        // Skip continuation bytes until a lead byte, an ASCII byte or 65536 is read.
        do {
            value = super.readUnsignedByte();
        } while (value >= 0x80 && (value & 0xC0) != 0xC0 && value != 65536);

        if (value < 0x80 || value == 65536) {
            return value;
        }

        // The longest lead is tested first because an 0xF0 lead also passes the 0xE0 and 0xC0
        // tests. The bytes F0 9F 98 80 give 0x1F600.
        if ((value & 0xF0) == 0xF0) {
            value = (value & 0x07) << 6 | super.readUnsignedByte() & 0x3F;
            value = value << 6 | super.readUnsignedByte() & 0x3F;
            value = value << 6 | super.readUnsignedByte() & 0x3F;
            return value;
        }
        if ((value & 0xE0) == 0xE0) {
            value = (value & 0x0F) << 6 | super.readUnsignedByte() & 0x3F;
            value = value << 6 | super.readUnsignedByte() & 0x3F;
            return value;
        }
        // The two bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9.
        if ((value & 0xC0) == 0xC0) {
            value = (value & 0x1F) << 6 | super.readUnsignedByte() & 0x3F;
        }
        return value;
    }
}
