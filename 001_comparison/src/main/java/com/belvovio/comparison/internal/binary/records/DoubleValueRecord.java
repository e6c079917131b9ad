/*
 * Formula token that holds one double: it is read from the eight bytes after a one-byte tag,
 * written back as tag 0x20 followed by the value's bytes, and evaluates to its own value.
 */
package com.belvovio.comparison.internal.binary.records;

class DoubleValueRecord extends BiffRecord {
    private double value;

    public DoubleValueRecord(byte[] bytes, int pos) throws Exception {
        super(9);
        // The double spans bytes pos+1 to pos+8, so at least pos+9 bytes are needed; a shorter
        // array leaves the value at 0.0.
        if (bytes.length > pos + 8) {
            this.setValue(ByteArrayUtil.readDouble(bytes, pos + 1));
        }
    }

    public DoubleValueRecord(double value) {
        super(9);
        this.setValue(value);
    }

    public DoubleValueRecord(double value, int type) {
        super(type);
        this.setValue(value);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toFormulaString(final String... args) {
        return Units.formatDouble(getValue());
    }

    @Override
    public byte[] getBytes() throws Exception {
        // The buffer is sized from the record, with byte 0 holding the tag and the bytes from
        // index 1 holding the encoded double.
        byte[] b = new byte[this.getSize()];
        b[0] = 0x20;
        byte[] x = ByteArrayUtil.toBytes(value);
        System.arraycopy(x, 0, b, 1, x.length);
        return b;
    }

    @Override
    public FormulaValue evaluate(FormulaValue... args) {
        return new FormulaValue(0, getValue());
    }

    @Override
    public void collectTokens(final FormulaTokenList stk, final FormulaContext wall) {
        // A constant adds only itself to the token list.
        stk.addToken(this);
    }
}
