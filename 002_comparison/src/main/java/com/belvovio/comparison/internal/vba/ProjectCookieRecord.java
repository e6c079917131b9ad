/*
 * Reads and writes a record holding a reserved value and a cookie. readBody reads a 32-bit value
 * and then a 16-bit cookie and performs no checks.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ProjectCookieRecord extends TypedChunk
{
    @Override
    public int getType()
    {
        return 0x13;
    }

    private long reserved;
    private int cookie;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.reserved = reader.readUInt32();
        this.cookie = reader.readUInt16();
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // Writes the constants 2 and 0xffff, whatever reserved value and cookie were read.
        writer.writeUInt32(BitOps.toUInt32(2, 9));
        writer.writeUInt16(BitOps.toUInt16(0xffff, 9));
    }

}
