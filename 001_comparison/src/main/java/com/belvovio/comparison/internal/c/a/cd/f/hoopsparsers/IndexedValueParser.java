/*
 * Reads a FloatPathItem record: a flag byte, then a float array whose length the flag picks, four
 * floats when the flag equals 1 and six otherwise. A null parser throws ParseException2; any other
 * failure makes read return false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.FloatPathItem;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

public class IndexedValueParser extends RecordParser {
    private int largeSize = 6;

    final int getSmallSize() {
        return 4;
    }

    final int getLargeSize() {
        return this.largeSize;
    }

    @Override
    public HoopsRecord createObject() {
        return new FloatPathItem();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            throw new ParseException2("Null hoops parser.");
        }

        FloatPathItem floatPathItem = TypeUtils.safeCast(shape, FloatPathItem.class);
        if (floatPathItem == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            floatPathItem.setClosed(parser.getReader().readBytes(1)[0]);
            // Any flag other than 1, including 0 or a negative byte, selects the large size. A
            // flag of 1 reads 4 floats, and a flag of 2 reads 6.
            int itemSize = floatPathItem.getClosed() == 1 ? getSmallSize() : getLargeSize();
            floatPathItem.setCoordinates(parser.getReader().readFloats(itemSize));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
