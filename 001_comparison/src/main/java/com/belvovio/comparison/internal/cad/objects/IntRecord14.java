/*
 * Record with code 14 whose single field is one 4-byte int, which parseFields stores in value.
 */
package com.belvovio.comparison.internal.cad.objects;

class IntRecord14 extends BinaryObjectReader {
    private int value;

    public IntRecord14(byte[] data) {
        super(data);
        setCode(14);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void parseFields() {
        setValue(readInt());
    }
}
