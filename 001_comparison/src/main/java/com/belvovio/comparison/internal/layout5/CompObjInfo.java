/*
 * Parses a CompObj byte stream: after a fixed header it reads a length-prefixed product name, and,
 * unless that name equals one fixed product string, it also reads a second length, a long
 * timestamp and a user type name of that length. Each length is checked against the array size
 * before bytes are read, and the reader is closed on every path.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.system.EmptyValues;

final class CompObjInfo {
    public static final String COMP_OBJ_NAME;

    static {
        COMP_OBJ_NAME = EmptyValues.join(new String[]{"", "CompObj"});
    }

    private final String productName;
    private String userTypeName;
    private int userTypeSize;
    private long timestamp;

    CompObjInfo(byte[] data) {
        com.belvovio.comparison.internal.c.a.t.b.io.ByteReader reader = new com.belvovio.comparison.internal.c.a.t.b.io.ByteReader(new com.belvovio.comparison.internal.c.a.t.b.io.ByteSource(data, false));
        try {
            // Skip the fixed-size header before the length-prefixed strings.
            reader.skip(28);
            int v = checkLength(reader.readInt(), data);
            this.productName = EmptyValues.newString(reader.readBytes(v), 0, v - 1);
            if (!EmptyValues.isSameString(this.productName, "Microsoft Project 4.0")) {
                v = checkLength(reader.readInt(), data);
                this.userTypeSize = v;
                int l = this.userTypeSize;
                // The timestamp sits between the second length and the user type name bytes, so it
                // must be read before those bytes; swapping the two reads would shift both values.
                this.timestamp = reader.getStream().readLong();
                this.userTypeName = EmptyValues.newString(reader.readBytes(l), 0, l - 1);
            } else {
                this.userTypeName = "";
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Rejects negative lengths and any length above the whole array size, e.g. 40 on a 32-byte
     * array.
     */
    private static int checkLength(int length, byte[] data) {
        if (length < 0 || length > data.length) {
            throw new IllegalArgumentException("Invalid string length in CompObj stream: " + length);
        }
        return length;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getUserTypeName() {
        return this.userTypeName;
    }
}
