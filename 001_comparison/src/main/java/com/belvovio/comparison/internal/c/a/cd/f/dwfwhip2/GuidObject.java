/*
 * Reads a 16-byte GUID from a binary WHIP record of opcode type 2: an unsigned 32-bit field, two
 * unsigned 16-bit fields and eight raw bytes, followed by a required '}' closing byte. Fields are
 * filled in stream order, and the object is marked materialized only when the closing byte checks
 * out.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipOpcodeParser;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
class GuidObject extends DwfWhipObject {
    /**
     * A long, because the unsigned 32-bit value can exceed Integer.MAX_VALUE.
     */
    private long data1;

    private void setData1(long value) {
        data1 = value;
    }

    private int data2;

    private void setData2(int value) {
        data2 = value;
    }

    private int data3;

    private void setData3(int value) {
        data3 = value;
    }

    private byte[] data4;

    private void setData4(byte[] value) {
        data4 = value;
    }

    /**
     * The preallocated 8-byte array is replaced by the array that readBytes returns during
     * materialize.
     */
    public GuidObject() {
        setData4(new byte[getDataSize()]);
    }

    final int getDataSize() {
        return 8;
    }

    @Override
    public void materialize(DwfWhipOpcodeParser parser, DwfWhipReader2 reader) {
        super.materialize(parser, reader);

        if (parser.getOpcodeType() != 2) {
            throw new ParseException2("Operation code not valid for this object");
        }

        setData1(ByteArrayUtil.toUInt32(reader.readBytes(4), 0));
        setData2(ByteArrayUtil.toUInt16(reader.readBytes(2), 0));
        setData3(ByteArrayUtil.toUInt16(reader.readBytes(2), 0));
        setData4(reader.readBytes(getDataSize()));

        // A missing '}' after the 16 bytes throws; the fields already set keep their new values,
        // but the object stays unmaterialized.
        byte by = reader.readBytes(1)[0];
        if ((char) (by & 0xff) != '}')
            throw new ParseException2("Guid not correctly closed.");

        setMaterialized(true);
    }
}
