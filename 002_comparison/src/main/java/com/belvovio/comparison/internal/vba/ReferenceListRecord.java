/*
 * Reads and writes the record with type code 0xf: a reserved value, a 16-bit field, an embedded
 * cookie record, and then CompositeRecord entries for as long as the next type code is 0x19. Each
 * entry is built with the code page given at construction. On write, the 16-bit field is replaced
 * by the current number of entries.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;
import com.belvovio.comparison.internal.ported.office.document.system.helpers.BitOps;

import java.util.List;

public class ReferenceListRecord extends TypedChunk
{
    @Override
    public int getType()
    {
        return 0xf;
    }

    private final int codePage;

    ReferenceListRecord(int codePage)
    {
        this.codePage = codePage;
    }

    private long reserved;
    private int flags;
    private ProjectCookieRecord cookie = new ProjectCookieRecord();
    private final ItemList<CompositeRecord> entries = new ItemList<CompositeRecord>();

    @Override
    protected void readBody(SetFontNameOp reader)
    {
        this.reserved = reader.readUInt32();
        this.flags = reader.readUInt16();
        this.cookie.read(reader);
        // Stops at the first type code that is not 0x19, and leaves that record unread for the
        // caller.
        while (StreamReaders.peekInt(reader) == 0x19)
        {
            CompositeRecord entry = new CompositeRecord(this.codePage);
            entry.read(reader);
            this.entries.addItem(entry);
        }
    }

    @Override
    protected void writeBody(DataWriter writer)
    {
        // Writes 2 for the reserved value, whatever was read.
        writer.writeUInt32(BitOps.toUInt32(2, 9));
        // The 16-bit field is written as the entry count; with three entries it is 3, even if
        // readBody read a different value.
        writer.writeUInt16(BitOps.toUInt16(this.entries.size(), 9));
        // The cookie record writes its own constants, not the values it read.
        this.cookie.write(writer);
        for (CompositeRecord item : this.entries)
        {
            item.write(writer);
        }
    }

    /**
     * Returns the list itself; entries added or removed here change both the count and the items
     * that writeBody writes.
     */
    ItemList<CompositeRecord> getReferenceEntries()
    {
        return entries;
    }

    public List<CompositeRecord> getReferenceItems()
    {
        return ItemList.toList(getReferenceEntries());
    }

}
