/*
 * Region reader that adds string-table text handling on top of LoadFormatLoader. read loads the
 * table before the inherited read, and write opens the table before the inherited write and
 * flushes it afterwards. The text hooks use the table. On reading, the trailer starts from the
 * owner handle; on writing, the trailer first records the written offset.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRegion;

public class RecordGroup extends LoadFormatLoader
{

    public RecordGroup(CadRegion region, int index, ObjectContext context)
    {
        super(region, index, context);
    }

    @Override public void read()
    {
        this.readStringTable();
        super.read();
    }

    @Override public void write(CadBitStream stream)
    {
        this.initWriteStringTable();
        super.write(stream);
        // Flushed only after the inherited write, which can add strings through writeText.
        this.flushStringTable();
    }

    @Override public String readText()
    {
        return this.readStringFromTable();
    }

    @Override public void writeText(String text)
    {
        this.addStringToTable(text);
    }

    @Override protected void readTrailer()
    {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override protected void writeTrailer(CadBitStream stream)
    {
        // Records the written offset before the inherited trailer is written.
        this.markWrittenOffset();
        super.writeTrailer(stream);
    }
}
