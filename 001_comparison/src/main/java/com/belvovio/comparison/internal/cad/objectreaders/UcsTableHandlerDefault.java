/*
 * Adds nothing to the UCS table handler beyond forwarding its constructor arguments.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableHandlerDefault extends UcsTableHandler {
    public UcsTableHandlerDefault(final CadUcsTableObject ucsTable, final int version, final ObjectContext objectContext) {
        super(ucsTable, version, objectContext);
    }
}
