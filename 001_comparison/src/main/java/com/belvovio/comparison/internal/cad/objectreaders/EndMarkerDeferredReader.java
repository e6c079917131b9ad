/*
 * Seqend reader whose read and write bypass EndMarker's normal path and call the deferred read and
 * write routines instead. The data hooks, text hooks and visitor behaviour are inherited
 * unchanged.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;

public class EndMarkerDeferredReader extends EndMarker {
    public EndMarkerDeferredReader(CadSeqend seqend, int index, ObjectContext context) {
        super(seqend, index, context);
    }

    @Override
    public void read() {
        this.readDeferred();
    }

    @Override
    public void write(CadBitStream stream) {
        this.writeDeferred(stream);
    }
}
