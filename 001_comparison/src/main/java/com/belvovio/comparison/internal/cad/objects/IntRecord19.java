/*
 * Record with code 19 holding a single 4-byte int, which parseFields reads into value.
 */
package com.belvovio.comparison.internal.cad.objects;

class IntRecord19 extends BinaryObjectReader {
    private int value;

    public IntRecord19(byte[] data) {
        super(data);
        setCode(19);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void parseFields() {
        setValue(readInt());
    }
}
