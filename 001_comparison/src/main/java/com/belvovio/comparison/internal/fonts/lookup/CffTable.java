/*
 * Reads a CFF table by wrapping the reader in a LineReader: it skips the header entries, discards
 * one index, keeps the next as cffData and builds nameIndex from its bytes through
 * FontFolderOptions. Writing is not supported, so write always throws.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;

public class CffTable extends FontTable {
    private LineReader reader;

    public CffTable(FontDataReader reader) {
        this.reader = new LineReader(reader);
        skipHeaderIndexes();
        // The first index after the header is read only to move past it, so the index that feeds
        // nameIndex is always the second one and this order of reads must stay.
        this.reader.readIndex();
        cffData = this.reader.readIndex();
        FontFolderOptions options = new FontFolderOptions(cffData.toByteArray());
        nameIndex = new LayoutItem(options.getIndexData());
    }

    private final CadFormat cffData;

    private final LayoutItem nameIndex;

    /**
     * True when the name index parsed in the constructor yields a first name.
     */
    public boolean hasNameIndex() {
        return nameIndex.getFirstName() != null;
    }

    private void skipHeaderIndexes() {
        reader.skipHeaderEntry();
        reader.skipHeaderEntry();
        reader.skipHeaderEntry();
        reader.skipRemaining();
    }

    @Override
    public void write(FontDataWriter writer) {
        throw new NotImplementedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
