/*
 * Extends the full section view style writer by replacing the style field block with the display
 * name followed by the view style flags.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class SectionViewStyleNamedWriter extends SectionViewStyleFullWriter {

    public SectionViewStyleNamedWriter(CadBitStream buffer, CadSectionViewStyle sectionViewStyle, ObjectContext context) {
        super(buffer, sectionViewStyle, context);
    }

    @Override
    protected void writeSectionStyleFields() {
        // Uses the inherited writeString override, so the display name is encoded with
        // writeString2.
        this.writeString(this.sectionViewStyle.getDisplayName());
        this.writeInt(this.sectionViewStyle.getViewStyleFlags());
    }

}
