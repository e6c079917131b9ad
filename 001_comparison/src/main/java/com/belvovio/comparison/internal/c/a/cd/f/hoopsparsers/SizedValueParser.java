/*
 * Fills a FloatArrayRecord with four floats from the reader. A null parser, a different record
 * type or a missing reader returns false before anything is read, and any RuntimeException while
 * reading also yields false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.FloatArrayRecord;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

public class SizedValueParser extends RecordParser {
    /**
     * This field is only read through getSize, so each record this parser reads holds four values.
     */
    private int size = 4;

    final int getSize() {
        return this.size;
    }

    @Override
    public HoopsRecord createObject() {
        return new FloatArrayRecord();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        FloatArrayRecord floatArrayRecord = TypeUtils.safeCast(shape, FloatArrayRecord.class);
        if (floatArrayRecord == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            floatArrayRecord.setValues(parser.getReader().readFloats(getSize()));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
