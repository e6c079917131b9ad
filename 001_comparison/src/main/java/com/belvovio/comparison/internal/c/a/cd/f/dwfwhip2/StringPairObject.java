/*
 * Reads an index and two strings from a WHIP opcode of type 1, in that order, with blank space
 * skipped before each field. The constructor creates both DwfString objects and materializeRead
 * fills them in place, then lets the opcode parser move past the rest of the opcode. The setters
 * are protected so subclasses can replace the strings or the index.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;

/**
 Contains information about a string pair.
**/
@CadSerializable
public class StringPairObject extends DwfWhipObject
{
    /**
     * Gets or sets the first string.
     */
    public DwfString getFirst()
    {
        return first;
    }

    private DwfString first;

    protected void setFirst(DwfString value)
    {
        first = value;
    }

    /**
     * Gets or sets the index of the object.
     */
    private int index;

    /**
     * The index has no getter in this class; it holds the short that materializeRead reads first.
     */
    protected void setIndex(int value)
    {
        index = value;
    }

    /**
     * Gets or sets the second string.
     */
    public DwfString getSecond()
    {
        return second;
    }

    private DwfString second;

    protected void setSecond(DwfString value)
    {
        second = value;
    }

    public StringPairObject()
    {
        setFirst(new DwfString());
        setSecond(new DwfString());
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        // Any other opcode type fails before a byte of the operand is read.
        if (opcodeParser.getOpcodeType() != 1)
        {
            throw new ParseException2("Operation code is not valid for this object");
        }
        whipReader.skipWhitespace();
        setIndex(whipReader.readShort());

        whipReader.skipWhitespace();
        getFirst().read(whipReader);

        whipReader.skipWhitespace();
        getSecond().read(whipReader);

        opcodeParser.skip(whipReader);

        setMaterialized(true);
    }
}
