/*
 * Adds one predefined shading-device enum to a building element, with a final getter and setter
 * annotated in order 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcShadingDeviceTypeEnum;

public class IfcShadingDevice extends IfcBuildingElement
{
    /**
     * Defaults to null; setPredefinedType overwrites it with any value, null included, and
     * getPredefinedType returns that same reference.
     */
    private IfcShadingDeviceTypeEnum privatePredefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcShadingDeviceTypeEnum getPredefinedType()
    {
        return this.privatePredefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcShadingDeviceTypeEnum value)
    {
        this.privatePredefinedType = value;
    }
}
