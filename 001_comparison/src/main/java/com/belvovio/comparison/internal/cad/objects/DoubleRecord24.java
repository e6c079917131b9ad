/*
 * Record with code 24 whose single field is one 8-byte double, which parseFields reads into value.
 */
package com.belvovio.comparison.internal.cad.objects;

class DoubleRecord24 extends BinaryObjectReader {
    private double value;

    public DoubleRecord24(byte[] data) {
        super(data);
        setCode(24);
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void parseFields() {
        setValue(readDouble());
    }
}
