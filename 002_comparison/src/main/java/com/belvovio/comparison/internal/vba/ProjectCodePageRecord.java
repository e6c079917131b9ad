/*
 * Reads and writes a record with a size and a reserved field. The reserved field must be 0 on
 * read, or InvalidRecordException is thrown.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ProjectCodePageRecord extends TypedChunk
{
    @Override
    public int getType()
    {
        return 0x8;
    }

    private long size;
    private long reserved;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.size = reader.readUInt32();
        this.reserved = reader.readUInt32();
        // Any reserved value other than 0 rejects the record.
        if (BitOps.toUInt32(Long.valueOf(this.reserved), 10) != 0L)
        {
            throw new InvalidRecordException();
        }
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // Emits the constants 4 and 0; the size read earlier is not used here.
        writer.writeUInt32(BitOps.toUInt32(4, 9));
        writer.writeUInt32(BitOps.toUInt32(0, 9));
    }

}
