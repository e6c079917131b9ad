/*
 * Immutable four-part record: key, value, type code and subtype. It is built from separate values
 * or unpacked from one long.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class TimeBlockEntry {
    private final long key;
    private final int value;
    private final byte typeCode;
    private final byte subtype;

    public TimeBlockEntry(long key, int value, byte typeCode, byte subtype) {
        this.key = key;
        this.value = value;
        this.typeCode = typeCode;
        this.subtype = subtype;
    }

    /**
     * Splits the eight bytes from ArrayUtil.getBytes: bytes 0 to 3 are read as an unsigned 32-bit
     * key, bytes 4 and 5 as an unsigned 16-bit value, byte 6 as the type code and byte 7 as the
     * subtype.
     */
    public TimeBlockEntry(long largeSource) {
        byte[] bytes = ArrayUtil.getBytes(largeSource);
        this.key = ArrayUtil.toUInt32(bytes, 0);
        this.value = ArrayUtil.toUInt16(bytes, 4);
        this.typeCode = bytes[6];
        this.subtype = bytes[7];
    }

    public final byte getSubtype() {
        return this.subtype;
    }

    public final byte getTypeCode() {
        return this.typeCode;
    }

    public final int getValue() {
        return this.value;
    }

    public final long getKey() {
        return this.key;
    }

    /**
     * Keeps the low 16 bits of the key, so key 0x12345678 gives 0x5678.
     */
    public final int getShortKey() {
        return (int) (this.key & 0xffffffffL & 0xffffL);
    }
}
