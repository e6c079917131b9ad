/*
 * Variant of WipeoutClipReader for a layout without the clipping-mode bit: it restores the no-read
 * default, so clipping mode is always false.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.external.vendor.cad.fileformats.cad.cadobjects.wipeout.CadWipeout;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;

public class WipeoutNoClipReader extends WipeoutClipReader {
    public WipeoutNoClipReader(CadWipeout wipeout, int offset, ObjectContext context) {
        super(wipeout, offset, context);
    }

    @Override
    protected boolean readClippingMode() {
        return false;
    }
}
