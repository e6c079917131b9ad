/*
 * Decodes an encryption record from a WHIP stream into a numeric mode. The parser's opcode type
 * picks the layout: type 1 carries a text keyword matched against three fixed strings, type 2
 * carries a 16-bit value closed by a '}' byte, and any other type is rejected. The object is
 * flagged materialized only after every read and check passes, so a thrown ParseException2 leaves
 * it unmaterialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
class EncryptionObject2 extends DwfWhipObject {
    /**
     * Holds 1, 2 or 4 for the three keywords of the text form, or the raw unsigned 16-bit value of
     * the binary form, in the range 0 to 65535.
     */
    private int mode;

    private void setMode(int value) {
        mode = value;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        switch (parser.getOpcodeType()) {
        case 1:
            // Reads up to 40 characters; the comparisons below need an exact match with one of the
            // three strings.
            String actionString = reader.readText(40, false);
            if (StringUtils.areEqual(actionString, "AlwaysInSync  "))
                setMode(1);
            else if (StringUtils.areEqual(actionString, "AlwaysDifferent"))
                setMode(2);
            else if (StringUtils.areEqual(actionString, "Decoupled       "))
                setMode(4);
            else {
                throw new ParseException2("Format error for Encryption.");
            }
            // After the keyword, the parser skips the rest of the record.
            parser.skip(reader);
            break;

        case 2:
            setMode(ByteArrayUtil.toUInt16(reader.readBytes(2), 0));

            // One more byte must follow the value, and it must be '}'; otherwise parsing stops
            // with an exception.
            byte by = reader.readBytes(1)[0];
            if ((char) (by & 0xff) != '}')
                throw new ParseException2("Password not correctly closed.");
            break;

        default:
            throw new ParseException2("Error operation code.");
        }
        setMaterialized(true);
    }
}
