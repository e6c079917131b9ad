/*
 * Reads an encryption marker from a whip opcode and stores it as one of the codes 1, 2, 4 or 8,
 * the same values EncryptionFlags registers for None, Reserved1, Reserved2 and Reserved3. Opcode
 * type 1 carries the setting as text, and type 2 carries it as two binary bytes followed by a
 * closing brace. Any other type throws ParseException2, and the object is marked materialized only
 * after a branch completes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.drawing.cad.fileformats.dwf.whip.objects.DwfWhipObject;

@CadSerializable
class EncryptionObject extends DwfWhipObject {

    private int encryptionType;

    private void setEncryptionType(int value) {
        encryptionType = value;
    }

    @Override
    public void parse(DwfWhipOpcodeParser opcode, DwfWhipReader2 stream) {
        super.parse(opcode, stream);

        switch (opcode.getOpcodeType()) {
            case 1:
                // The text field is taken with readTextt-style call readText(40, false); the four
                // names compared below are each nine characters long, with None padded by spaces.
                String operateValue = stream.readText(40, false);
                if (StringUtils.matches(operateValue, "None     ")) {
                    setEncryptionType(1);
                } else if (StringUtils.matches(operateValue, "Reserved1")) {
                    setEncryptionType(2);
                } else if (StringUtils.matches(operateValue, "Reserved2")) {
                    setEncryptionType(4);
                } else {
                    // Text that matches none of the four names is rejected, not stored.
                    if (!StringUtils.matches(operateValue, "Reserved3")) {
                        throw new ParseException2("Format error for Encryption.");
                    }
                    setEncryptionType(8);
                }
                opcode.skip(stream);
                break;

            case 2:
                // The two bytes go through bytesToShort unchecked, so a binary value outside 1, 2,
                // 4 and 8 is stored as it is.
                setEncryptionType(ByteArrayUtil.bytesToShort(stream.readBytes(2), 0));

                int checkChar = (char) (stream.readBytes(1)[0] & 0xff);
                if (checkChar != '}') {
                    throw new ParseException2("Password not correctly closed.");
                }
                break;
            default:
                throw new ParseException2("Error operation code.");
        }
        setMaterialized(true);
    }
}
