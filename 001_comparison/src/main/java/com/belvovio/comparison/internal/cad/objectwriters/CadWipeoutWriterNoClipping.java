/*
 * Subclass of CadWipeoutWriterWithClipping that empties applyClipping again. It keeps the header,
 * flush, writeString2 and advancePosition behaviour but writes no clipping-mode bit.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;

public class CadWipeoutWriterNoClipping extends CadWipeoutWriterWithClipping {

    public CadWipeoutWriterNoClipping(CadBitStream stream, CadWipeout wipeout, ObjectContext version) {
        super(stream, wipeout, version);
    }

    @Override
    protected void applyClipping(boolean clippingMode) {

    }
}
