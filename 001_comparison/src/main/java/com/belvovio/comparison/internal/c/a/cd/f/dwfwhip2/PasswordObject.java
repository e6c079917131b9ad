/*
 * Reads a fixed 32-byte password field from a binary record of opcode type 2 and checks that a '}'
 * byte closes it. Any other opcode type or closing byte throws ParseException2 before the object
 * is marked materialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
class PasswordObject extends DwfWhipObject {
    private String password;

    public PasswordObject() {}

    private void setPassword(String value) {
        password = value;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        if (parser.getOpcodeType() != 2) {
            throw new ParseException2("Operation code not valid for this object");
        }

        // Exactly 32 bytes are consumed regardless of the text they hold, which keeps the stream
        // aligned with the closing byte.
        setPassword(ByteArrayUtil.bytesToString(reader.readBytes(32), 0));

        byte by = reader.readBytes(1)[0];
        if ((char) (by & 0xff) != '}')
            throw new ParseException2("Password not correctly closed.");

        setMaterialized(true);
    }
}
