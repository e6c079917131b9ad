package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTrippingUnitTypeEnum;

/**
 * The IfcProtectiveDeviceTrippingUnit is a distribution control element that is intended to control electric protective devices.
 *
 */
public class IfcProtectiveDeviceTrippingUnit extends IfcDistributionControlElement {
    /**
     * Starts null and is set only through the setter. It shares its enum with
     * IfcProtectiveDeviceTrippingUnitType, so occurrence and type use the same values.
     */
    private IfcProtectiveDeviceTrippingUnitTypeEnum predefinedType;
    /**
     * Predefined types of protective device tripping unit from which the type required may be set.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcProtectiveDeviceTrippingUnitTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    /**
     * Predefined types of protective device tripping unit from which the type required may be set.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcProtectiveDeviceTrippingUnitTypeEnum value) {
        this.predefinedType = value;
    }
}
