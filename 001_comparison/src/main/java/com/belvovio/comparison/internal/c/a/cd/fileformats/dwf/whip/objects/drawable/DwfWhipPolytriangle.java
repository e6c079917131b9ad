/*
 * Represents a DWF Whip polytriangle point set whose conversion is handled by a
 * TriangleStripConverter. operate accepts only opcode type 0 and picks a point reader: a first
 * buffer byte of 20 selects the 16-bit reader; otherwise the first character of the opcode name,
 * 'T' or 't', selects the counted or the 32-bit reader.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.TriangleStripConverter;
import com.belvovio.comparison.internal.c.a.cd.core.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

/**
 * This drawable represents DWF Whip Polytriangle object type.
 */
@CadSerializable
public class DwfWhipPolytriangle extends DwfWhipPointSet {
    @Override
    public DrawableConverter createReader() {
        return new TriangleStripConverter();
    }

    @Override
    public void operate(DwfWhipOpcodeParser opcode, DwfWhipReader2 reader) {
        super.operate(opcode, reader);

        switch (opcode.getOpcodeType()) {
            case 0:
                char opType = opcode.getOpcodeName().charAt(0);
                byte twoByte = opcode.getBuffer()[0];
                // The byte test runs before the name check, so a byte of 20 takes precedence over
                // the opcode name; any other combination throws without materializing the object.
                if ((twoByte & 0xff) == 20) {
                    readPoints16(reader);
                } else if (opType == 'T') {
                    readPointsCounted(reader);
                } else if (opType == 't') {
                    readPoints32(reader);
                } else {
                    throw new ParseException2("Operate is not valid for this object");
                }
                setMaterialized(true);

                break;
            default:
                throw new ParseException2("Operate is not valid for this object");
        }
    }

    @Override
    public DwfWhipDrawable copy() {
        // The inherited fillClone copies all state, since this class declares no fields of its
        // own.
        DwfWhipPolytriangle newPolymarker = new DwfWhipPolytriangle();
        fillClone(newPolymarker);
        return newPolymarker;
    }
}
