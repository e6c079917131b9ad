/*
 * Reads reference records one after another until the next type code is 0xf, which is
 * ReferenceListRecord's type, and writes them back in the same order. The 0xf record itself is not
 * consumed here.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.ported.office.document.collections.generic.ItemList;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.DataWriter;
import com.belvovio.comparison.internal.ported.office.document.system.core.io.SetFontNameOp;

import java.util.List;

public class ReferenceGroupRecord extends Token
{
    private final int codePage;
    private ItemList<ReferenceRecord> references = new ItemList<ReferenceRecord>();

    ReferenceGroupRecord(int codePage)
    {
        this.codePage = codePage;
    }

    @Override
    void read(SetFontNameOp reader)
    {
        // Nothing else ends this loop, so the stream must contain a 0xf record after the
        // references.
        while (StreamReaders.peekInt(reader) != 0xf)
        {
            ReferenceRecord entry = new ReferenceRecord(this.codePage);
            entry.read(reader);
            this.references.addItem(entry);
        }
    }

    @Override
    void write(DataWriter writer)
    {
        for (ReferenceRecord item : this.references)
        {
            item.write(writer);
        }
    }

    /**
     * Returns the list itself, so callers can change which references write emits.
     */
    ItemList<ReferenceRecord> getReferences()
    {
        return references;
    }

    /**
     * Converts the same list through ItemList.toList for callers that need a java.util.List.
     */
    public List<ReferenceRecord> getReferenceList()
    {
        return ItemList.toList(getReferences());
    }
}
