/*
 * Section view style reader whose text comes from a string table. read loads the table before the
 * inherited read, so the description, label and pattern texts draw from it. The trailer starts at
 * the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;

public class SectionViewStyleStringReader extends SectionViewStyleReader {
    public SectionViewStyleStringReader(CadSectionViewStyle sectionViewStyle, int index, ObjectContext context) {
        super(sectionViewStyle, index, context);
    }


    @Override
    public void read() {
        this.readStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // After the seek to the owner handle, the inherited loop collects references from that
        // point up to its 24-bit limit.
        this.seekToOwnerHandle();
        super.readTrailer();
    }
}
