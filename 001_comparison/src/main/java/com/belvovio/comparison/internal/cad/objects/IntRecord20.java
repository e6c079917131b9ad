/*
 * Record with code 20 whose one field is a 4-byte int, which parseFields stores in value.
 */
package com.belvovio.comparison.internal.cad.objects;

class IntRecord20 extends BinaryObjectReader {
    private int value;

    public IntRecord20(byte[] data) {
        super(data);
        setCode(20);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void parseFields() {
        setValue(readInt());
    }
}
