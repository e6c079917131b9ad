/*
 * Adds a second one-bit flag to the string-table UCS layout; on read the bit is consumed and its
 * value discarded.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableTextFlaggedHandler extends UcsTableTextHandler {
    public UcsTableTextFlaggedHandler(final CadUcsTableObject ucsTable, final int version, final ObjectContext objectContext) {
        super(ucsTable, version, objectContext);
    }

    @Override
    protected void readSecondFlag() {
        readBit();
    }
}
