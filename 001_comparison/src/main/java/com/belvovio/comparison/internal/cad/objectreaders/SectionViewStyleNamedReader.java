/*
 * Section view style reader that uses string-table text and also reads a display name and flags
 * through the readExtraFields hook. These fields sit between the recompute bit and the class
 * version.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;

public class SectionViewStyleNamedReader extends SectionViewStyleStringReader {
    public SectionViewStyleNamedReader(CadSectionViewStyle sectionViewStyle, int index, ObjectContext context) {
        super(sectionViewStyle, index, context);
    }

    @Override
    protected void readExtraFields() {
        // Uses readText, so the display name comes from the string table the parent loads in read.
        this.sectionViewStyle.setDisplayName(this.readText());
        this.sectionViewStyle.setViewStyleFlags(this.readBitLong());
    }
}
