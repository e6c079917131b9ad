/*
 * Reads a HeadingItem whose heading is a string preceded by a 16-bit length. Here a null parser
 * yields false instead of an exception.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.HeadingItem;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

public class LengthPrefixedParser extends RecordParser {
    @Override
    public HoopsRecord createObject() {
        return new HeadingItem();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        HeadingItem headingItem = TypeUtils.safeCast(shape, HeadingItem.class);
        if (headingItem == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            int length = parser.getReader().readShort();
            // readShort is signed, so the 0xFFFF mask recovers the unsigned length: a stored -1
            // becomes 65535, which keeps the length within 0 to 65535.
            headingItem.setHeading(parser.getReader().readString(length & 0xFFFF));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
