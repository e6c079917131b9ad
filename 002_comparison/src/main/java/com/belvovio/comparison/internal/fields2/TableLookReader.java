/*
 * Turns the attributes of a table look element into one int of flag bits. A hex val attribute,
 * when present, seeds the bits. The named flag attributes then override single bits, and each one
 * found also marks the settings as having read a table look.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StringUtil;

final class TableLookReader {
    private static final AttributeIndex LOOK_ATTRIBUTE_NAMES
            = new AttributeIndex(
            "firstRow",         // 0
            "firstColumn",      // 1
            "lastColumn",       // 2
            "lastRow",          // 3
            "noHBand",          // 4
            "noVBand");          // 5

    static int readTableLook(XmlReader2 reader, DocumentSettings settings) {

        String SYNTHETIC_VALUE = "val";

        String look = reader.getAttribute(SYNTHETIC_VALUE, null);
        // Both constants OR to 0x2a0, so with no val the firstRow (0x20), firstColumn (0x80) and
        // 0x200 bits start set.
        int hint = 0x2a0 | 0x280;
        // The banding bits of the hex value are stored inverted.
        if (StringUtil.hasChars(look))
            hint = ValueParser.parseHexInt(look) ^ 0x600;
        // Example: val 04A0 gives 0x4A0 ^ 0x600 = 0x2A0, which matches the default. Attributes
        // such as val that match none of the cases change nothing.
        while (reader.moveToNextAttribute()) {
            switch (LOOK_ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {

                case 0:
                    settings.markTableLookRead();
                    hint = CharUtil.setBit(hint, 0x20, reader.getValueAsBoolean());
                    break;
                case 1:
                    settings.markTableLookRead();
                    hint = CharUtil.setBit(hint, 0x80, reader.getValueAsBoolean());
                    break;
                case 2:
                    settings.markTableLookRead();
                    hint = CharUtil.setBit(hint, 0x100, reader.getValueAsBoolean());
                    break;
                case 3:
                    settings.markTableLookRead();
                    hint = CharUtil.setBit(hint, 0x40, reader.getValueAsBoolean());
                    break;
                case 4:
                    settings.markTableLookRead();
                    // noHBand and noVBand are negated, so bits 0x200 and 0x400 keep the same
                    // inverted sense that the XOR gives the val bits.
                    hint = CharUtil.setBit(hint, 0x200, !reader.getValueAsBoolean());
                    break;
                case 5:
                    settings.markTableLookRead();
                    hint = CharUtil.setBit(hint, 0x400, !reader.getValueAsBoolean());
                    break;
            }
        }

        return hint;
    }
}
