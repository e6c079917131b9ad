/*
 * Reads one unsigned byte from the parser's reader into an IntValuePaint. On attach, it appends
 * that value to the geometry values of the ParseContext on top of the parser stack, then defers to
 * RecordParser's attach. Subclasses only choose what createObject returns, so read and attach
 * succeed only when that object is an IntValuePaint.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

/**
 * HOOPS parsing implementation.
 */
abstract class ByteRecordHandler extends RecordParser {
    /**
     * Parses next records using provided parser.
     */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        // A null parser throws here instead of returning false, unlike most other handlers in this
        // package.
        if (parser == null)
            throw new ParseException2("Null hoops parser.");
        IntValuePaint value = TypeUtils.tryCast(item, IntValuePaint.class);
        if (value == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            // Masking with 0xFF keeps the value in 0 to 255, so byte 0xC8 becomes 200, not -56; a
            // failed read returns false.
            value.setValue(parser.getReader().readBytes(1)[0] & 0xFF);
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
        if (parser == null)
            throw new ParseException2("Null hoops parser.");
        IntValuePaint value = TypeUtils.tryCast(item, IntValuePaint.class);
        if (value == null)
            return false;
        if (parser.getStack().size() > 0) {
          ((ParseContext)parser.getStack().peek()).getGeometry().getValues().addItem(value);
        }
        return super.attach(parser, item);
    }
}
