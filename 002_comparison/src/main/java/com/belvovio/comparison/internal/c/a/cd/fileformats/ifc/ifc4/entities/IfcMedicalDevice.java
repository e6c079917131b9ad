/*
 * Adds one stored predefined type enumeration to a flow terminal occurrence. It is read and
 * written through a getter and setter with Order indexes 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcMedicalDeviceTypeEnum;

/**
 * The IfcMedicalDevice class defines discrete items of medical equipment.
 */
public class IfcMedicalDevice extends IfcFlowTerminal {
    private IfcMedicalDeviceTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcMedicalDeviceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcMedicalDeviceTypeEnum value) {
        // Stores the value as given without a check, so null clears the predefined type.
        this.predefinedType = value;
    }
}
