/*
 * Reads and writes a record that holds a cookie and a version. On read, the leading 32-bit value
 * must be 4 or InvalidRecordException is thrown. The cookie and version round-trip, and
 * ModuleRecord sets the cookie to 8 for new modules.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

class ProjectVersionRecord extends TypedChunk
{
    @Override
    public int getType()
    {
        return 0x9;
    }

    private long cookie;
    private int version;

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        // The leading value is checked but not stored; writeBody writes 4 in its place.
        if (BitOps.toUInt32(Long.valueOf(reader.readUInt32()), 10) != 4L)
        {
            throw new InvalidRecordException();
        }
        this.cookie = reader.readUInt32();
        this.version = reader.readUInt16();
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        writer.writeUInt32(BitOps.toUInt32(4, 9));
        writer.writeUInt32(BitOps.toUInt32(this.cookie, 10));
        // On a record that was never read, version keeps its default 0.
        writer.writeUInt16(BitOps.toUInt16(this.version, 8));
    }

    public void setCookie(long value)
    {
        this.cookie = value;
    }
}
