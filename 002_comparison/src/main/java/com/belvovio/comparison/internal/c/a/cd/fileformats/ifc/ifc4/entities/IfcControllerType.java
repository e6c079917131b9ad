/*
 * Carries the predefined type for a controller type object as one enum-valued attribute, kept in a
 * private field behind a final getter and setter numbered 0 and 1. The setter assigns whatever it
 * receives, null included, with no validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcControllerTypeEnum;

public class IfcControllerType extends IfcDistributionControlElementType {
    private IfcControllerTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcControllerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcControllerTypeEnum value) {
        this.predefinedType = value;
    }
}
