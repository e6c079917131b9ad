/*
 * Reads WBS code settings from a byte block: a 32-bit segment count at offset 0, a 12-byte record
 * per segment, a flag byte and a code prefix.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.formats.project.fields.system.lang.BitUtils;

class SequenceParser {
    SequenceParser() {
    }

    WbsCodeSettings parse(byte[] b) {
        // A block of 4 bytes or fewer holds at most the count, so null is returned.
        if (b == null || b.length <= 4) {
            return null;
        }
        WbsCodeSettings settings = new WbsCodeSettings();
        int n = BinaryDateCodec.readInt32(b, 0);
        int position = 4;
        // Each record takes 2 bytes of sequence, 2 of length, 4 of separator and 4 more that are
        // skipped; with n = 2 the flags start at offset 28 and the prefix at 32.
        for (int i = 0; i < n; i++) {
            NumberFormat2 segment = new NumberFormat2();
            segment.setSequence(BitUtils.shiftRight(BinaryDateCodec.readInt16(b, position), 8));
            position += 2;
            segment.setLength(BitUtils.shiftLeft(BinaryDateCodec.readInt16(b, position), 8));
            position += 2;
            segment.setSeparator(BinaryDateCodec.decodeFrom(b, position));
            position += 4;
            settings.getSegments().add(segment);
            position += 4;
        }
        // The flag byte is shifted by 6 through BitUtils, and the masks 1 and 4 give the two
        // settings.
        settings.setGenerateWBSCode((BitUtils.shiftRight(b[position], 6) & 1) != 0);
        settings.setVerifyUniqueness((BitUtils.shiftRight(b[position], 6) & 4) != 0);
        position += 4;
        settings.setCodePrefix(BinaryDateCodec.decodeFrom(b, position));
        return settings;
    }
}
