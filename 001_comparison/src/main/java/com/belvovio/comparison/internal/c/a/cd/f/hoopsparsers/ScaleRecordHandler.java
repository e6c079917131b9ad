/*
 * Reads two ints, width then height, into a DimensionPaint. On attach it writes them back through
 * the parser instead of adding anything to the ParseContext stack.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.DimensionPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

/** HOOPS parsing implementation. */
public class ScaleRecordHandler extends RecordParser {
    /** Create object to be attached to the classes object tree. */
    @Override
    public Shape2 createObject() {
        return new DimensionPaint();
    }

    /** Parses next records using provided parser. */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        DimensionPaint scale = TypeUtils.tryCast(item, DimensionPaint.class);
        if (scale == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            // The stream order is width first, then height; a failure after the width leaves the
            // width set and returns false.
            scale.setWidth(parser.getReader().readInt());
            scale.setHeight(parser.getReader().readInt());
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /** Attaches item to the classes object tree. */
    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        DimensionPaint scale = TypeUtils.tryCast(item, DimensionPaint.class);
        if (scale == null)
            return false;
        // The write order is the reverse of the read: height goes out first as an int, then width
        // through writeWord.
        parser.writeInt(scale.getHeight());
        parser.writeWord(scale.getWidth());
        return true;
    }
}
