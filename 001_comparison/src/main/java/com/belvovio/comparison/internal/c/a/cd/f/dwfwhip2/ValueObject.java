/*
 * Reads one color-index value from a WHIP opcode of type 1. The reader must be a DwfWhipReader,
 * because readColorIndex is called through that type; the value and the materialized flag are set
 * only on that path.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader;
import com.belvovio.comparison.internal.c.a.cd.core.metadata.TypeUtils;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;

/**
 Contains a value.
**/
@CadSerializable
public class ValueObject extends DwfWhipObject
{
    /**
     * The value.
     */
    private int value;

    private void setValue(int value)
    {
        this.value = value;
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        DwfWhipReader _r = TypeUtils.safeCast(whipReader, DwfWhipReader.class);

        // When safeCast yields null, the read fails with the same error used for a wrong opcode
        // type.
        if (_r == null)
        {
            throw new ParseException2("Error operation code.");
        }
        switch (opcodeParser.getOpcodeType())
        {
            case 1:
            {
                // readColorIndex is called with true, and its result is stored before the opcode
                // parser moves past the rest of the opcode.
                setValue(_r.readColorIndex(true));

                opcodeParser.skip(whipReader);
                setMaterialized(true);
                break;
            }

            default:
                throw new ParseException2("Error operation code.");
        }
    }
}
