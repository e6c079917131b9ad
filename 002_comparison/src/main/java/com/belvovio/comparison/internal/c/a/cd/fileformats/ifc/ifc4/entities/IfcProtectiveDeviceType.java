package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTypeEnum;

/**
 * The type object typically bears the common attributes and relations to properties for all occurrences of IfcProtectiveDeviceType that
 * share the same information.
 *
 */
public class IfcProtectiveDeviceType extends IfcFlowControllerType {
    /**
     * Starts null. It shares its enum with IfcProtectiveDevice, so the type and its occurrences
     * draw from the same predefined values.
     */
    private IfcProtectiveDeviceTypeEnum predefinedType;
    /**
     * Identifies the predefined types of a protective device which describes the list of named protective devices from which the type required may be set.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcProtectiveDeviceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    /**
     * Identifies the predefined types of a protective device which describes the list of named protective devices from which the type required may be set.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcProtectiveDeviceTypeEnum value) {
        this.predefinedType = value;
    }
}
