/*
 * Counterpart of IfcShadingDevice for a type object extending IfcBuildingElementType, holding the
 * same IfcShadingDeviceTypeEnum through final annotated accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcShadingDeviceTypeEnum;

public class IfcShadingDeviceType extends IfcBuildingElementType
{
    /**
     * No link to IfcShadingDevice is kept here; the two classes store their enum values
     * separately, so setting one does not affect the other.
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
