/*
 * Record with code 26 that holds two 4-byte ints read back to back, first then second, 8 bytes in
 * all.
 */
package com.belvovio.comparison.internal.cad.objects;

class IntPairRecord extends BinaryObjectReader {
    private int firstValue;
    private int secondValue;

    public IntPairRecord(byte[] data) {
        super(data);
        setCode(26);
    }

    public void setFirstValue(int value) {
        firstValue = value;
    }

    public void setSecondValue(int value) {
        secondValue = value;
    }

    @Override
    public void parseFields() {
        setFirstValue(readInt());
        setSecondValue(readInt());
    }
}
