/*
 * Decodes a record of six floats, a flag byte and up to three optional scale floats into a
 * FloatBlockRecord, then merges the current context's attributes into it on attach. The framework
 * calls createObject, then read to fill the record from the parser's reader, then attach. Read
 * reports a null argument or any reader failure as false instead of throwing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.FloatBlockRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.utils.TypeUtils;

public class BorderParser extends RecordParser
{

    final long getFlagsOffset()
    {
        return 3L;
    }

    final long getSizeOffset()
    {
        return 3L;
    }

    @Override
    public Shape2 createObject()
    {
        return new FloatBlockRecord();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 record)
    {
        if (parser == null)
            return false;
        FloatBlockRecord dest = TypeUtils.as(record, FloatBlockRecord.class);
        if (dest == null)
            return false;

        if (parser.getReader() == null)
            return false;
        try
        {
            // Both groups hold three floats, since getSizeOffset and getFlagsOffset both return 3,
            // and the X values come before the Y values in the stream.
            dest.setXValues(parser.getReader().readFloats((int) getSizeOffset()));
            dest.setYValues(parser.getReader().readFloats((int) getFlagsOffset()));
            dest.setFlags(parser.getReader().readBytes(1)[0]);
            // Each scale float is present only if its two-bit field is nonzero, and they are read
            // in X, Y, Z order; for flags 0x05 the X (0x01) and Y (0x04) scales are read but Z is
            // not.
            if ((((int) dest.getFlags()) & 0xFF & 3) != 0)
                dest.setXScale(parser.getReader().readFloat());
            if ((((int) dest.getFlags()) & 0xFF & 0x0C) != 0)
                dest.setYScale(parser.getReader().readFloat());
            if ((((int) dest.getFlags()) & 0xFF & 0x30) != 0)
                dest.setZScale(parser.getReader().readFloat());
            return true;
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 record)
    {
        if (parser == null)
            return false;
        FloatBlockRecord dest = TypeUtils.as(record, FloatBlockRecord.class);
        if (dest == null)
            return false;

        // The innermost context's attributes are applied only when a context is open; with an
        // empty stack the record goes to the base attach unchanged.
        if (parser.getContextStack().size() > 0)
            parser.getContextStack().peek().getAttributes().apply(dest);
        return super.attach(parser, dest);
    }
}
