/*
 * Record with code 23 carrying a single 4-byte int, which parseFields reads into value.
 */
package com.belvovio.comparison.internal.cad.objects;

class IntRecord23 extends BinaryObjectReader {
    private int value;

    public IntRecord23(byte[] data) {
        super(data);
        setCode(23);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void parseFields() {
        setValue(readInt());
    }
}
