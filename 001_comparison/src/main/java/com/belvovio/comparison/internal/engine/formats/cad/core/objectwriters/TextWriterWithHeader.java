/*
 * Writes a text entity like TextWriter, but framed by writeHeader and flushContext. Strings go
 * through writeString2, and the position is advanced before the inherited beforeWrite runs.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

public class TextWriterWithHeader extends TextWriter {
    public TextWriterWithHeader(CadBitStream bstream, CadText text, ObjectContext context) {
        super(bstream, text, context);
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
