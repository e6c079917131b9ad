/*
 * Abstract base holding an optional label name for a boundary condition; subclasses such as the
 * edge condition add their own values, and the final accessors keep those subclasses from
 * overriding how the name is read or written.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcLabel;

public abstract class IfcBoundaryCondition extends IfcEntityBase {
    /**
     * Null until setName is called.
     */
    private IfcLabel name;

    @Order(value = 0)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return name;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel name) {
        this.name = name;
    }
}
