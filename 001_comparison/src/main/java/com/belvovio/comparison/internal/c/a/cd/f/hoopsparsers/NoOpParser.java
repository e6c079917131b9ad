/*
 * Handles a record that carries no data and has no effect: read consumes no bytes and attach skips
 * the base attach, so the NullItem is never attached anywhere.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.NullItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class NoOpParser extends RecordParser
{
    @Override
    public Shape2 createObject()
    {
        return new NullItem();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 record)
    {
        // The nop type does not need to do anything.
        return true;
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 record)
    {
        return true;
    }
}
