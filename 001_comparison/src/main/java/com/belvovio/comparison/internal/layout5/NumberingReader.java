/*
 * Parses a binary numbering record. A 4-byte level count comes first, then 12-byte level entries
 * from offset 4, then a flags byte and a prefix string. Sources of 4 bytes or fewer produce null.
 */
package com.belvovio.comparison.internal.layout5;

class NumberingReader {
    final ListNumbering readNumbering(ByteSlice source) {
        ListNumbering instance;
        if (source.size() <= 4) {
            instance = null;
        } else {
            instance = new ListNumbering();
            int levelCount = BinaryValueConverter.readInt(source.copy(), 0);
            int position = 4;
            int index = 0;
            // A zero or negative count skips the loop, leaving the flags at offset 4.
            while (index < levelCount) {
                NumberingLevel level = new NumberingLevel();
                // Masking with 65535 keeps the format in 0..65535.
                level.setFormat(BinaryValueConverter.readUShort(source.copy(), position) & 65535);
                level.setWidth((byte) BinaryValueConverter.readUShort(source.copy(), position + 2));
                level.setSuffix(BinaryValueConverter.readRemainingString(source.copy(), position + 4));
                instance.getLevels().add(level);
                index++;
                // Each level takes 12 bytes: format at +0, width at +2 (only its low byte kept),
                // suffix string at +4. With levelCount 2, levels sit at 4 and 16, flags at 28 and
                // the prefix at 32.
                position += 12;
            }
            int flags = source.byteAt(position) & 255;
            // Bit 0 of the flags byte sets restarts, and bit 2 (value 4) sets full context.
            instance.setRestarts((flags & 1) != 0);
            instance.setFullContext((source.byteAt(position) & 255 & 4) != 0);
            instance.setPrefix(BinaryValueConverter.readRemainingString(source.copy(), position + 4));
        }
        return instance;
    }
}
