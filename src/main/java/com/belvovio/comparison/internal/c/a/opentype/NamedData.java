/*
 * Name paired with a byte array. The setter keeps the array it is given, and the getter returns
 * that same array, so changes through either reference are seen by both.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class NamedData {
    private String name;
    private byte[] data;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }
}
