/*
 * Attaches a predefined type to a cooled beam occurrence as its only added attribute. The enum
 * value lives in a private field and is read and written through final accessors numbered 0 and 1.
 * The setter keeps null as given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcCooledBeamTypeEnum;

public class IfcCooledBeam extends IfcEnergyConversionDevice {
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
