/*
 * Reads and writes a name as a size-prefixed run of bytes decoded with the code page given at
 * construction. ModuleRecord builds it with the lcid as code page and sets the module name through
 * setValue. readBody performs no upper bound check on the size.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

public class ProjectNameRecord extends TypedChunk
{
    @Override
    public int getType()
    {
        return 0x4;
    }

    private final int codePage;
    private long size;
    private String value;

    public ProjectNameRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.size = reader.readUInt32();
        // The unsigned size is narrowed to int and then decides exactly how many bytes are taken
        // for the name.
        this.value = TextDecoder.decodeWithCodePage(reader.readBytes(BitOps.toInt32(this.size, 10)), this.codePage);
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // writeName takes care of writing both the size prefix and the bytes for this code page.
        StringWriters.writeName(writer, this.value, this.codePage);
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
