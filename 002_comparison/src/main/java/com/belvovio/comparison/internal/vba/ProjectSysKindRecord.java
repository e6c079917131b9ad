/*
 * Reads and writes a record holding a size and a sysKind value, each as an unsigned 32-bit value,
 * with no checks on read.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ProjectSysKindRecord extends TypedChunk
{
    @Override
    public int getType()
    {
        return 0x2;
    }

    private long size;
    private long sysKind;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.size = reader.readUInt32();
        this.sysKind = reader.readUInt32();
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // Emits the constants 4 and 0x409, whatever size and sysKind were read.
        writer.writeUInt32(BitOps.toUInt32(4, 9));
        writer.writeUInt32(BitOps.toUInt32(0x409, 9));
    }

}
