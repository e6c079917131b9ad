/*
 * Handles a 32-bit unsigned time value for Timestamp shapes: createObject supplies an empty
 * Timestamp, read fills it from the parser's reader, and attach writes its time back through the
 * parser.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Timestamp;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

/**
 * HOOPS parsing implementation.
 */
public class UnsignedRecordHandler extends RecordParser {
    /**
     * Create object to be attached to the classes object tree.
     */
    @Override
    public Shape2 createObject() {
        return new Timestamp();
    }

    /**
     * Parses next records using provided parser.
     */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        Timestamp token = TypeUtils.tryCast(item, Timestamp.class);
        if (token == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            // The mask treats the 32 read bits as unsigned, so a raw -1 becomes 4294967295 instead
            // of staying negative.
            token.setTime(parser.getReader().readInt() & 0xFFFFFFFFL);
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Attaches item to the classes object tree.
     */
    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        // Unlike read, a null parser here throws instead of returning false.
        if (parser == null)
            throw new ParseException2("Null hoops parser.");
        Timestamp token = TypeUtils.tryCast(item, Timestamp.class);
        if (token == null)
            return false;
        // The cast keeps only the low 32 bits, so 4294967295 is written as -1.
        parser.writeInt((int) token.getTime());
        return true;
    }
}
