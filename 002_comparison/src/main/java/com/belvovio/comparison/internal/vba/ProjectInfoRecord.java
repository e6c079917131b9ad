/*
 * Reads and writes a record holding a size and an id, each as an unsigned 32-bit value.
 * ModuleRecord's two-argument constructor calls setId with 1.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ProjectInfoRecord extends TypedChunk
{
    @Override
    public int getType()
    {
        return 0x1;
    }

    private long size;
    private long id;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.size = reader.readUInt32();
        this.id = reader.readUInt32();
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // Emits the constants 4 and 1, taking nothing from the size or id fields.
        writer.writeUInt32(BitOps.toUInt32(4, 9));
        writer.writeUInt32(BitOps.toUInt32(1, 9));
    }

    public void setId(long value)
    {
        this.id = value;
    }

}
