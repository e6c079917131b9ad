/*
 * Gives a cooled beam type object its predefined type, the one attribute it adds to its parent.
 * The value is stored in a private field, reached through final accessors ordered 0 and 1, and
 * assigned without any check.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcCooledBeamTypeEnum;

public class IfcCooledBeamType extends IfcEnergyConversionDeviceType {
    private IfcCooledBeamTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcCooledBeamTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcCooledBeamTypeEnum value) {
        this.predefinedType = value;
    }
}
