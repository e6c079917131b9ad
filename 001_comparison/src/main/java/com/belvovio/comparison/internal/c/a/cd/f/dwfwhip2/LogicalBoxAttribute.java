/*
 * Reads a logical box from a WHIP opcode and moves it with later transforms. materializeRead
 * accepts only opcode type 1, peeks at the first non-blank byte and reads a box only when that
 * byte is not a single quote; in either case the opcode parser then moves past the rest of the
 * opcode. transform applies the base transform first and then applies the matrix to the box when
 * both are present.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.core.geometry.WhipMeasure;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalBox;

/**
 Contains information about a logical box.
**/
@CadSerializable
public class LogicalBoxAttribute extends DwfWhipAttribute
{
    /**
     * Gets the logical box.
     */
    private DwfWhipLogicalBox box;

    /**
     * Returns null before any read and after an operand that starts with a quote, since only the
     * box path sets it.
     */
    public final DwfWhipLogicalBox getBox()
    {
        return box;
    }

    private void setBox(DwfWhipLogicalBox value)
    {
        box = value;
    }

    /**
     * Gets or sets the text.
     */
    private DwfString text;

    private void setText(DwfString value)
    {
        text = value;
    }

    /**
     * Gets a value indicating whether the logical box has a text.
     */
    private boolean flag = false;

    public LogicalBoxAttribute()
    {
        setText(new DwfString());
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        if (opcodeParser.getOpcodeType() != 1)
        {
            throw new ParseException2("Operation is not valid for this object");
        }
        // Blank space is skipped so the peeked byte is the first real character of the operand.
        whipReader.skipWhitespace();
        byte[] c;
        c = whipReader.readBytes(1);

        // A leading single quote sets flag; any other byte clears it and leads to a box read.
        if ((char)(c[0] & 0xff) == '\'')
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        // The peeked byte is pushed back so readBox sees the operand from its first byte.
        whipReader.unreadBytes(c);

        if (!flag)
        {
            setBox(whipReader.readBox());
        }

        opcodeParser.skip(whipReader);
        setMaterialized(true);
    }

    @Override
    public void transform(WhipMeasure matrix)
    {
        super.transform(matrix);

        // A null matrix leaves the box unchanged after the base call.
        if (matrix == null)
            return;

        if (getBox() != null)
            getBox().transform(matrix);
    }
}
