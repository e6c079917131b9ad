/*
 * Defines the record parser contract: createObject makes an empty shape, read fills it from
 * parser.getReader(), and attach links it into the result. The base attach ends the current
 * record, so subclasses call it last.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

abstract public class RecordParser
{
    /**
     * Builds a new shape only to learn its type code, so createObject must never return null.
     */
    public final byte getDefaultType ()
    {
        Shape2 shape = createObject();

        if (shape == null)
        {
            throw new RuntimeException("Can't create default hoops object for parser.");
        }

        return shape.getTypeCode();
    }

    public abstract Shape2 createObject ();
    
    public abstract boolean read(HoopsParser parser, Shape2 shape);
    
    public boolean attach (HoopsParser parser, Shape2 Object)
    {
        if (parser == null)
            return false;
        
        parser.endRecord();

        return true;
    }

    protected final boolean isValidSize(int size)
    {
        return isInRange(size, 0x01000000);
    }
    protected final boolean isInRange(int value, int max)
    {
        return (value >= 0) && (value <= max);
    }
}
