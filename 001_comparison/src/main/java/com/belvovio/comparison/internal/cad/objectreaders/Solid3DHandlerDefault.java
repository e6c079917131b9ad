/*
 * Adds no behaviour to the 3D solid reader beyond forwarding its constructor arguments;
 * Solid3DTextHandler builds on it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DSolid;

public class Solid3DHandlerDefault extends Solid3DHandler {
    public Solid3DHandlerDefault(final Cad3DSolid solid, final int version, final ObjectContext objectContext) {
        super(solid, version, objectContext);
    }
}
