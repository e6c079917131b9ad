/*
 * Gives IfcDistributionControlElementType a sensor predefined-type code, held in one field behind
 * a final getter/setter pair with @Order values 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcSensorTypeEnum;

public class IfcSensorType extends IfcDistributionControlElementType {
    /**
     * Uses the same enum as IfcSensor's field but is held separately, so setting one does not
     * affect the other.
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
