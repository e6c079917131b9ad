/*
 * Marks the start of a geometry block: read consumes no bytes and yields a Separator, and attach
 * sets the parser's open flag. Attaching while the flag is already set throws, so two opens
 * without the flag being cleared in between are rejected.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Separator;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

/**
 * HOOPS parsing implementation.
 */
public class GeometryOpenHandler extends RecordParser {
    /**
     * Create object to be attached to the classes object tree.
     */
    @Override
    public Shape2 createObject() {
        return new Separator();
    }

    /**
     * Parses next records using provided parser.
     */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        // No payload is read, so the reader position is unchanged.
        return true;
    }

    /**
     * Attaches item to the classes object tree.
     */
    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        if (parser.isOpen())
            throw new ParseException2("Recursive geometry open.");
        parser.setOpen(true);
        return true;
    }
}
