/*
 * Type-level counterpart of IfcMedicalDevice. It extends the flow terminal type with a single
 * stored predefined type enumeration and its getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcMedicalDeviceTypeEnum;

/**
 * The IfcMedicalDeviceType defines a type of medical equipment.
 */
public class IfcMedicalDeviceType extends IfcFlowTerminalType {
    private IfcMedicalDeviceTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcMedicalDeviceTypeEnum getPredefinedType() {
        // Returns the field directly. Nothing here falls back to another value when the field is
        // unset, so callers may get null.
        return this.predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcMedicalDeviceTypeEnum value) {
        this.predefinedType = value;
    }
}
