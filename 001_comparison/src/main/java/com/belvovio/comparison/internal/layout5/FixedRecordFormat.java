/*
 * Decodes one fixed-length record of type 105 into a Glyph, reading each field from a fixed byte
 * position relative to the record's offset; multi-byte reads each get their own copy of the slice.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.defaults.TimeValue;
import com.belvovio.comparison.internal.layout5.runtime.values.NoValue;

final class FixedRecordFormat extends RecordFormat {
    @Override
    protected final boolean usesFixedLength() {
        return true;
    }

    @Override
    protected final int getRecordType() {
        return 105;
    }

    @Override
    protected final void readEntry(Glyph charEntry, ByteSlice data, int offset) {
        ByteSlice copy1 = data.copy();
        int offset1 = offset + 91;
        // Unsigned 16-bit read at +91; the mask keeps the value in 0..65535.
        charEntry.setRank(BinaryValueConverter.readUShort(copy1, offset1) & '\uffff');
        ByteSlice copy2 = data.copy();
        int offset2 = offset + 21;
        charEntry.setSequence(BinaryValueConverter.readInt(copy2, offset2));
        // The timestamp is read at +33 only when the sequence just stored is negative, otherwise
        // the default time value is used, so setSequence must come first.
        int offset3 = offset + 33;
        charEntry.setTimestamp((charEntry.getSequence() < 0 ? BinaryValueConverter.readDuration(data.copy(), offset3) : TimeValue.DEFAULT_VALUE).toTicks());
        ByteSlice copy4 = data.copy();
        int offset4 = offset + 45;
        // Four doubles sit 8 bytes apart at +45, +53, +61 and +69.
        charEntry.setOpacity(BinaryValueConverter.readDouble(copy4, offset4));
        ByteSlice copy5 = data.copy();
        int offset5 = offset + 53;
        charEntry.setWidth(BinaryValueConverter.readDouble(copy5, offset5));
        ByteSlice copy6 = data.copy();
        int offset6 = offset + 61;
        charEntry.setAngle(BinaryValueConverter.readDouble(copy6, offset6));
        ByteSlice copy7 = data.copy();
        int offset7 = offset + 69;
        charEntry.setHeight(BinaryValueConverter.readDouble(copy7, offset7));
        // Only the low bit of byte +15 counts: 0x03 gives bit 1 and kind 0, while 0x02 gives bit 0
        // and kind 1.
        int num1 = (int)data.byteAt(offset + 15) & 255 & 1;
        charEntry.setKind(num1 == 1 ? 0 : 1);
        // A byte of 255 at +29 or +31 means no value; any other byte is looked up in
        // TypeCodeTable.
        int num2 = (int)data.byteAt(offset + 29) & 255;
        charEntry.setExtent((num2 == 255 ? NoValue.getNone() : TypeCodeTable.fromByte(data.byteAt(offset + 29))).getValue());
        int num3 = (int)data.byteAt(offset + 30) & 255;
        charEntry.setCount(num3);
        int num4 = (int)data.byteAt(offset + 31) & 255;
        charEntry.setOrigin((num4 == 255 ? NoValue.getNone() : TypeCodeTable.fromByte(data.byteAt(offset + 31))).getValue());
        charEntry.setCode(data.byteAt(offset + 32));
    }
}
