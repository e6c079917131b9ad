/*
 * Gives a cooling tower type object its predefined type, the only attribute it adds to its parent.
 * The enum value lives in a private field behind final accessors ordered 0 and 1, and setting it
 * performs no validation or copying.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcCoolingTowerTypeEnum;

public class IfcCoolingTowerType extends IfcEnergyConversionDeviceType {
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
