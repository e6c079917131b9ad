/*
 * Wraps the section view style writer so that each record is preceded by writeHeader and followed
 * by flushContext. It switches string output to writeString2 and runs advancePosition before the
 * inherited beforeWrite step, so the parent's beforeWrite starts after that call.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class SectionViewStyleFullWriter extends SectionViewStyleWriter {

    public SectionViewStyleFullWriter(CadBitStream buffer, CadSectionViewStyle sectionViewStyle, ObjectContext context) {
        super(buffer, sectionViewStyle, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value) {
        this.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
