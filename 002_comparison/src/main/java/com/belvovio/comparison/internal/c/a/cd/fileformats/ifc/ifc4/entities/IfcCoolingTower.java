/*
 * Adds a single predefined type attribute to a cooling tower occurrence. The enum value is kept in
 * a private field and read and written through final accessors ordered 0 and 1. The setter stores
 * null or any other value unchecked.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcCoolingTowerTypeEnum;

public class IfcCoolingTower extends IfcEnergyConversionDevice {
    private IfcCoolingTowerTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcCoolingTowerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcCoolingTowerTypeEnum value) {
        this.predefinedType = value;
    }
}
