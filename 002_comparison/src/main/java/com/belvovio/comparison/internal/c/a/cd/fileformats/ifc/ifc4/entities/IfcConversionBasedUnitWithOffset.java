/*
 * Extends the conversion-based unit with one extra stored attribute, a real-valued conversion
 * offset, held in a private field with a final getter and setter. The name, conversion factor and
 * external reference lookup all come unchanged from the parent.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcConversionBasedUnitWithOffset extends IfcConversionBasedUnit {
    private IfcReal conversionOffset;

    @Order(value = 0)
    @Property
    @Accessor(value = "getConversionOffset")
    public final IfcReal getConversionOffset() {
        return this.conversionOffset;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setConversionOffset")
    public final void setConversionOffset(IfcReal value) {
        this.conversionOffset = value;
    }
}
