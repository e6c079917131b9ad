/*
 * Frames the sequence-end writer's output with writeHeader before and flushContext after, and
 * calls advancePosition ahead of the inherited beforeWrite. Unlike the other full writers here, it
 * keeps writeEncodedString for strings rather than switching to writeString2.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

public class SeqendFullWriter extends SeqendWriter {

    public SeqendFullWriter(CadBitStream buffer, CadSeqend seqend, ObjectContext context) {
        super(buffer, seqend, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }
}
