/*
 * Reads an on/off toggle from a WHIP opcode of type 1 as a short number, then lets the opcode
 * parser move past the rest of the opcode.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;

/**
 Contains information about a toggle.
**/
@CadSerializable
public class ToggleObject extends DwfWhipObject
{
    private boolean flag;

    /**
     * Sets a value indicating whether this instance is toggled on or off.
     */
    private void setFlag(boolean value)
    {
        flag = value;
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        // Other opcode types raise ParseException2 before anything is read.
        if (opcodeParser.getOpcodeType() != 1)
        {
            throw new ParseException2("Operate is not valid for this object");
        }
        // Any non-zero short turns the toggle on, so 1 or -5 give true and only 0 gives false.
        if (whipReader.readShort() != 0)
        {
            setFlag(true);
        }
        else
        {
            setFlag(false);
        }
        opcodeParser.skip(whipReader);

        setMaterialized(true);
    }
}
