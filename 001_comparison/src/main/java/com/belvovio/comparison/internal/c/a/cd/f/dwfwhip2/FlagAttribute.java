/*
 * Reads a visibility switch from a WHIP opcode whose name alone carries the value. materializeRead
 * accepts only opcode type 0 and looks at the first character of the opcode name, reading no
 * operand bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipAttribute;

/**
 Contains information about a flag.
**/
@CadSerializable
public class FlagAttribute extends DwfWhipAttribute
{
    /**
     * Gets a value indicating whether this instance is visible.
     */
    private boolean visible;

    /**
     * Stays false until a read of the 'V' opcode succeeds.
     */
    public boolean isVisible()
    {
        return visible;
    }

    private void setVisible(boolean value)
    {
        visible = value;
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        if (opcodeParser.getOpcodeType() != 0)
        {
            throw new ParseException2("Operate is not valid for this object");
        }
        // The check is case-sensitive: 'V' makes the object visible, 'v' hides it, and any other
        // character raises ParseException2.
        switch (opcodeParser.getOpcodeName().charAt(0))
        {
            case 'V':
                setVisible(true);
                break;
            case 'v':
                setVisible(false);
                break;

            default:
                throw new ParseException2("Operate is not valid for this object");
        }
        setMaterialized(true);
    }
}
