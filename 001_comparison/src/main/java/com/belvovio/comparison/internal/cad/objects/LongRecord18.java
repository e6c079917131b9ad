/*
 * Record with code 18 whose one 4-byte field is read through readLong and held as a long; getValue
 * returns 0 before parsing.
 */
package com.belvovio.comparison.internal.cad.objects;

public class LongRecord18 extends BinaryObjectReader {
    private long value;

    public LongRecord18(byte[] data) {
        super(data);
        setCode(18);
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public void parseFields() {
        setValue(readLong());
    }
}
