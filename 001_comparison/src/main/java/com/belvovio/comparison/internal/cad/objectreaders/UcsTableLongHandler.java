/*
 * UCS table layout variant with an extra row long after the extended object data. On read the
 * value is skipped; on write zero is written in its place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableLongHandler extends UcsTableHandler {
    public UcsTableLongHandler(final CadUcsTableObject ucsTable, final int version, final ObjectContext objectContext) {
        super(ucsTable, version, objectContext);
    }

    @Override
    protected void readOptionalLong() {
        readRowLong();
    }

    @Override
    protected void writeOptionalLong() {
        Writer.writeRowLong(0L);
    }
}
