/*
 * Decodes a fixed-layout binary record of at least 72 bytes into a new ParagraphFormat and
 * attaches it to a ComparisonElement, linking the two both ways. Each field is read at a fixed
 * byte offset from its own source.copy(), mostly as unsigned 16-bit values. Some of these are read
 * as booleans, and seven are packed into one bit field.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

final class ShapeRecordReader {

    /**
     * Codes missing from the shared TokenCodeMap table map to 2.
     */
    private byte lookupFlag(int key) {
        IntegerMap<Integer, Byte> toByteMap = TokenCodeMap.getIntToByteMap();
        return toByteMap.containsKey(key) ? toByteMap.get_Item(key) : (byte) 2;
    }

    public final void readShape(ComparisonElement target, ByteSlice source) {
        // Shorter records are ignored, and the target keeps its current format.
        if (source.size() < 72)
            return;

        var format = new ParagraphFormat();

        format.setIndentation(BinaryValueConverter.readDateTime(source.copy(), 4).toValue());
        format.setSpacing(BinaryValueConverter.readDateTime(source.copy(), 8).toValue());

        // The unsigned 16-bit value at offset 16 picks the flag byte through lookupFlag.
        format.setTabStops(
                new FormattedNumber(target.getContext(), BinaryValueConverter.readTimeSpan(source.copy(), 12).toValue(),
                        lookupFlag(BinaryValueConverter.readUShort(source.copy(), 16) & 0xFFFF))
        );

        // Masking with 0xFFFF yields an int in 0..65535 whatever the sign of the read value.
        format.setLevel(BinaryValueConverter.readUShort(source.copy(), 18) & 0xFFFF);
        format.setRowIndex(BinaryValueConverter.readUShort(source.copy(), 20) & 0xFFFF);
        // A boolean is true only when its field is exactly 1; any other value counts as false.
        format.setUnderline((BinaryValueConverter.readUShort(source.copy(), 24) & 0xFFFF) == 1);
        format.setKeepTogether((BinaryValueConverter.readUShort(source.copy(), 26) & 0xFFFF) == 1);

        // Seven fields at offsets 28 to 40 each set bit k (offset 28 + 2k) of width when equal to
        // 1; ones at 28 and 34 give 1 | 8 = 9. OR-ing keeps any bits width already had.
        format.setWidth(format.getWidth() | ((BinaryValueConverter.readUShort(source.copy(), 28) & 0xFFFF) == 1 ? 1 : 0));
        format.setWidth(format.getWidth() | ((BinaryValueConverter.readUShort(source.copy(), 30) & 0xFFFF) == 1 ? 2 : 0));
        format.setWidth(format.getWidth() | ((BinaryValueConverter.readUShort(source.copy(), 32) & 0xFFFF) == 1 ? 4 : 0));
        format.setWidth(format.getWidth() | ((BinaryValueConverter.readUShort(source.copy(), 34) & 0xFFFF) == 1 ? 8 : 0));
        format.setWidth(format.getWidth() | ((BinaryValueConverter.readUShort(source.copy(), 36) & 0xFFFF) == 1 ? 16 : 0));
        format.setWidth(format.getWidth() | ((BinaryValueConverter.readUShort(source.copy(), 38) & 0xFFFF) == 1 ? 32 : 0));
        format.setWidth(format.getWidth() | ((BinaryValueConverter.readUShort(source.copy(), 40) & 0xFFFF) == 1 ? 64 : 0));

        format.setItalic((BinaryValueConverter.readUShort(source.copy(), 42) & 0xFFFF) == 1);
        // Hidden is inverted: it is set when the field is anything but 1.
        format.setHidden((BinaryValueConverter.readUShort(source.copy(), 44) & 0xFFFF) != 1);

        format.setLeftIndent(BinaryValueConverter.readUShort(source.copy(), 46) & 0xFFFF);
        format.setHeight(BinaryValueConverter.readUShort(source.copy(), 48) & 0xFFFF);
        format.setSpaceAfter(BinaryValueConverter.readUShort(source.copy(), 50) & 0xFFFF);
        format.setSpaceBefore(BinaryValueConverter.readUShort(source.copy(), 52) & 0xFFFF);
        format.setRowSpan(BinaryValueConverter.readUShort(source.copy(), 54) & 0xFFFF);
        format.setFirstLine(BinaryValueConverter.readUShort(source.copy(), 56) & 0xFFFF);
        format.setColumnSpan(BinaryValueConverter.readUShort(source.copy(), 58) & 0xFFFF);
        format.setPadding(BinaryValueConverter.readUShort(source.copy(), 60) & 0xFFFF);
        format.setMarginTop(BinaryValueConverter.readUShort(source.copy(), 62) & 0xFFFF);
        // Bottom margin is the raw value minus one, so raw 0 becomes -1 and raw 5 becomes 4.
        format.setMarginBottom((BinaryValueConverter.readUShort(source.copy(), 64) & 0xFFFF) - 1);

        format.setBorders(BinaryValueConverter.readDateTime(source.copy(), 68).toValue());

        // The format is attached to the target first, then pointed back at it.
        target.setFormat(format);
        format.setSection(target);
    }

}
