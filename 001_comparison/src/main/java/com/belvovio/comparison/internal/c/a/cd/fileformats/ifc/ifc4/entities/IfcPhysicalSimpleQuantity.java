/*
 * Adds a unit reference to the physical quantity base, stored behind a final getter and setter
 * indexed 0 and 1. The class is abstract, so the unit is set on concrete subclasses, and null
 * leaves it unset.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;

public abstract class IfcPhysicalSimpleQuantity extends IfcPhysicalQuantity {
    private IfcNamedUnit unit;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getUnit")
    public final IfcNamedUnit getUnit() {
        return this.unit;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setUnit")
    public final void setUnit(IfcNamedUnit value) {
        this.unit = value;
    }
}
