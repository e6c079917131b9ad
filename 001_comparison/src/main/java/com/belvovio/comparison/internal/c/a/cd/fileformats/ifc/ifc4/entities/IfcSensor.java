/*
 * Adds one predefined sensor-type enum to an element that extends IfcDistributionControlElement,
 * read and replaced through final annotated accessors numbered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSensorTypeEnum;

public class IfcSensor extends IfcDistributionControlElement
{
    /**
     * Remains null until setPredefinedType is called; the setter accepts null and performs no
     * check on the value.
     */
    private IfcSensorTypeEnum privatePredefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcSensorTypeEnum getPredefinedType()
    {
        return this.privatePredefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcSensorTypeEnum value)
    {
        this.privatePredefinedType = value;
    }
}
