/*
 * Reads a name followed by a matrix value from a WHIP opcode. The constructor creates an empty
 * DwfString and MatrixObject, and materializeRead fills them in place, so getName and getValue
 * return the same objects before and after the read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;

/**
 Contains information about a named value.
**/
@CadSerializable
public class NamedValueObject extends DwfWhipObject
{
    /**
     * Gets or sets the name.
     */
    public DwfString getName()
    {
        return name;
    }

    private DwfString name;

    private void setName(DwfString value)
    {
        name = value;
    }

    /**
     * Gets or sets the value.
     */
    public MatrixObject getValue()
    {
        return value;
    }

    private MatrixObject value;

    private void setValue(MatrixObject value)
    {
        this.value = value;
    }

    public NamedValueObject()
    {
        setName(new DwfString());
        setValue(new MatrixObject());
    }

    @Override
    public void materializeRead(DwfWhipOpcodeParser opcodeParser, DwfWhipReader2 whipReader)
    {
        super.materializeRead(opcodeParser, whipReader);

        // No opcode type is checked here; blank space is skipped, then the name must be read
        // before the value because both consume the same stream in order.
        whipReader.skipWhitespace();
        getName().read(whipReader);
        getValue().read(whipReader);

        opcodeParser.skip(whipReader);
        setMaterialized(true);
    }
}
