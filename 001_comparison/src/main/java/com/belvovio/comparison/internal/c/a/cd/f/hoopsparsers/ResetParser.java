/*
 * Handles a marker record that carries no bytes but resets the parser when it is attached, so its
 * effect happens at attach time rather than during read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.MarkerRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class ResetParser extends RecordParser
{
    @Override
    public Shape2 createObject()
    {
        return new MarkerRecord();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 record)
    {
        // This token has no data.
        return true;
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 record)
    {
        // A null parser is an error here rather than a false result, while a reset that throws a
        // RuntimeException is reported as false.
        if (parser == null)
            throw new ParseException2("Null hoops parser.");
        try
        {
            parser.reset();
            return true;
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }
}
