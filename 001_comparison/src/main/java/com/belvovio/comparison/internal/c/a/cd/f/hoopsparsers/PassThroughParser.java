/*
 * Handles a record with no body: read consumes no bytes, but attach is left to RecordParser, so
 * unlike NoOpParser the EmptyRecord still goes through the base attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.EmptyRecord;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class PassThroughParser extends RecordParser
{
    @Override
    public Shape2 createObject()
    {
        return new EmptyRecord();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 record)
    {
        // The pass-through type does not need to do anything.
        return true;
    }
}
