/*
 * Adds a sensor predefined-type code to IfcDistributionControlElement through a single
 * getter/setter pair, annotated for ordering, property marking and named reflective access.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcSensorTypeEnum;

public class IfcSensor extends IfcDistributionControlElement {
    /**
     * Starts null, and the setter stores any IfcSensorTypeEnum value, or null, as given.
     */
    private IfcSensorTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcSensorTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcSensorTypeEnum value) {
        predefinedType = value;
    }
}
