package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTrippingUnitTypeEnum;

/**
 * The type object typically bears the common attributes and relations to properties for all occurrences of IfcProtectiveDeviceTrippingUnitType that
 * share the same information.
 *
 */
public class IfcProtectiveDeviceTrippingUnitType extends IfcDistributionControlElementType {
    /**
     * Starts null. It shares its enum with IfcProtectiveDeviceTrippingUnit, so one value can
     * describe both the type and its occurrences.
     */
    private IfcProtectiveDeviceTrippingUnitTypeEnum predefinedType;
    /**
     * Identifies the predefined types of a protective device tripping unit type element from which the type required may be set.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcProtectiveDeviceTrippingUnitTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    /**
     * Identifies the predefined types of a protective device tripping unit type element from which the type required may be set.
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
