/*
 * Reads a binary whip record holding two time values into the creation and modification fields.
 * Only opcode type 2 is accepted. The values are read as two consecutive four-byte groups through
 * bytesToLong, creation first and modification second, and a closing brace must follow, otherwise
 * ParseException2 is thrown.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.components.drawing.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;
import com.belvovio.comparison.internal.components.drawing.cad.fileformats.dwf.whip.objects.DwfWhipObject;

/**
 * Provides file creation and modification times.
 *
 */
@CadSerializable
class FileTimeObject extends DwfWhipObject {


    private long creationTime;

    private void setCreationTime(long value) {
        creationTime = value;
    }

    private long modificationTime;

    private void setModificationTime(long value) {
        modificationTime = value;
    }


    @Override
    public void parse(DwfWhipOpcodeParser opcode, DwfWhipReader2 stream) {
        super.parse(opcode, stream);
        // Any other type fails before a byte is read.
        if (opcode.getOpcodeType() != 0x02) {
            throw new ParseException2("Operation code not valid for this object");
        }

        setCreationTime(ByteArrayUtil.bytesToLong(stream.readBytes(4), 0));
        setModificationTime(ByteArrayUtil.bytesToLong(stream.readBytes(4), 0));

        int checkChar = ((stream.readBytes(1)[0] & 0xff));
        if (checkChar != '}') {
            throw new ParseException2("FileTime not correctly closed.");
        }
        // Set only after the brace check passes, so a record without the brace leaves the object
        // unmaterialized.
        setMaterialized(true);
    }
}
