/*
 * Parses sort keys from a binary block: a count at offset 10, then 71-byte records from offset 12.
 * Each record gives a field, a direction, a font, colors, a pattern and a group-on value, and
 * becomes one key added to the result's sort-key list.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.schedule.common.drawing.Style;
import com.belvovio.comparison.internal.core.project.schedule.common.lang.BitUtils;

class SortKeyReader extends CompactFieldReader {
    SortKeyReader() {
    }

    @Override
    protected void parse() {
        int count = BitUtils.toInt(Integer.valueOf(ByteReader.readShort(getData(), 10)), 8);
        int pos = 12;
        // The pos + 70 check stops before a record that would not fit in the data, even if the
        // count says more remain.
        for (int index = 0; index < count && pos + 70 < getData().length; pos += 71, index++) {
            SortKey sortKey = new SortKey();
            sortKey.setField(ByteReader.readInt(getData(), pos));
            sortKey.setAscending(BitUtils.toInt(Byte.valueOf(getData()[pos + 4]), 6) != 0);
            int eid = BitUtils.toInt(Byte.valueOf(getData()[pos + 6]), 6);
            Style style = (Style)getFonts().getEntry(eid);
            // Bits 1, 2 and 4 map to italic, bold and underline with the same values, so byte 0x05
            // yields style 5 (italic and underline).
            boolean is_italic = (BitUtils.toInt(Byte.valueOf(getData()[pos + 9]), 6) & 1) != 0;
            boolean is_bold = (BitUtils.toInt(Byte.valueOf(getData()[pos + 9]), 6) & 2) != 0;
            boolean is_underline = (BitUtils.toInt(Byte.valueOf(getData()[pos + 9]), 6) & 4) != 0;
            int font_style = 0;
            if (is_italic)
                font_style |= 1;
            if (is_bold)
                font_style |= 2;
            if (is_underline)
                font_style |= 4;
            sortKey.setStyle(new Style(style, font_style));
            sortKey.setForeground(ByteReader.readColorValue(getData(), pos + 10).toColor());
            sortKey.setBackground(ByteReader.readColorValue(getData(), pos + 22).toColor());
            // Only the low four bits of the byte at +34 are kept, so 0x3A gives pattern 10.
            sortKey.setPattern(BitUtils.toInt(Byte.valueOf(BitUtils.toByte(Integer.valueOf(BitUtils.toInt(Byte.valueOf(getData()[pos + 34]), 6) & 15), 9)), 6));
            sortKey.setGroupOn(BitUtils.toInt(Byte.valueOf(getData()[pos + 38]), 6));
            readExtraFields(sortKey, pos, 47, 63);
            getResult().getSortKeys().addKey(sortKey);
        }
    }
}
