/*
 * Holds a controller element's predefined type as a single enum-valued attribute, stored in a
 * private field and exposed through final accessors numbered 0 and 1. The setter stores any value,
 * null included, without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcControllerTypeEnum;

public class IfcController extends IfcDistributionControlElement {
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
