/*
 * UCS table layout variant with one extra bit in the first flag position. On read the bit is
 * consumed and ignored; on write false is always written there.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableFlaggedHandler extends UcsTableHandlerDefault {
    public UcsTableFlaggedHandler(final CadUcsTableObject ucsTable, final int version, final ObjectContext objectContext) {
        super(ucsTable, version, objectContext);
    }

    @Override
    protected void readFirstFlag() {
        readBit();
    }

    @Override
    protected void writeFirstFlag() {
        Writer.writeBit(false);
    }
}
