/*
 * Reads an attribute that carries an integer value and, in its text form, a string. Opcode type 1
 * reads a short and then a DwfString, and skips the rest of the record; opcode type 0 picks the
 * binary width from the first character of the opcode name. Any other type, or an unrecognized
 * first character, throws ParseException2 and leaves the object unmaterialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfString;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.conversion.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class StringAttribute extends DwfWhipAttribute {
    /**
     * Holds the short from the text form or the int built from 4 or 2 raw bytes in the binary
     * form; the third binary variant leaves it unchanged.
     */
    private int value;

    private void setValue(int value) {
        this.value = value;
    }

    /**
     * The binary form does not touch it, so it is null unless a text form was read earlier.
     */
    private DwfString text;

    public DwfString getText() {
        return text;
    }

    private void setText(DwfString value) {
        text = value;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        switch (parser.getOpcodeType()) {
        case 1:
            setValue(reader.readShort());
            setText(new DwfString());
            getText().read(reader);
            parser.skip(reader);
            break;

        case 0:
            // 'N' reads four bytes and 'n' reads two, both turned into an int by
            // LayoutRenderer.toInt; the character given by intToChar(14) reads nothing, yet the
            // object is still marked materialized.
            if (parser.getOpcodeName().charAt(0) == 'N') {
                byte[] raw = reader.readBytes(4);
                setValue(LayoutRenderer.toInt(raw));
            } else if (parser.getOpcodeName().charAt(0) == 'n') {
                byte[] raw = reader.readBytes(2);
                setValue(LayoutRenderer.toInt(raw));
            } else if (parser.getOpcodeName().charAt(0) == HandleParser.intToChar(Integer.valueOf(14)))
            {
                // Currently do nothing
            } else {
                throw new ParseException2("Operate is not valid for this object");
            }
            break;

        default:
            throw new ParseException2("Operate is not valid for this object");
        }

        setMaterialized(true);
    }
}
