/*
 * Record with code 16 that holds one 4-byte int; getValue returns 0 until parseFields or setValue
 * has assigned it.
 */
package com.belvovio.comparison.internal.cad.objects;

public class IntRecord16 extends BinaryObjectReader {
    private int value;

    public IntRecord16(byte[] data) {
        super(data);
        setCode(16);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void parseFields() {
        setValue(readInt());
    }
}
