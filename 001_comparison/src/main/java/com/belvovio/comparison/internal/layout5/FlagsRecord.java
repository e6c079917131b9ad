/*
 * Reads the first byte of a flags record and sets three flags on the result from bits 0x4, 0x8 and
 * 0x1; other bits are ignored.
 */
package com.belvovio.comparison.internal.layout5;

class FlagsRecord extends BinaryRecordReader
{
    public FlagsRecord(DocumentContext documentContext, Element2 result) {
        super(documentContext, result);
    }

    @Override
    protected void readFlags(ByteSlice data) {
        byte flags = data.byteAt(0);
        this.getResult().setFlagBit2(ValueHelper.hasFlag(flags, 0x4));
        this.getResult().setFlagBit3(ValueHelper.hasFlag(flags, 0x8));
        this.getResult().setFlagBit0(ValueHelper.hasFlag(flags, 0x1));
    }
}
