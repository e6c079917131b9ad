/*
 * Extends a surface texture with a single URI reference, kept as given by a setter and returned
 * unchanged by a getter at orders 0 and 1. It is null until set, and no format check is made here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcURIReference;

public class IfcImageTexture extends IfcSurfaceTexture {
    private IfcURIReference urlReference;

    @Order(value = 0)
    @Property
    @Accessor(value = "getURLReference")
    public final IfcURIReference getURLReference() {
        return this.urlReference;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setURLReference")
    public final void setURLReference(IfcURIReference value) {
        this.urlReference = value;
    }
}
