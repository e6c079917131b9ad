/*
 * Carries the cooled beam's predefined-type attribute on the type-object side, stored as an
 * IfcCooledBeamTypeEnum with a final getter and setter ordered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcCooledBeamTypeEnum;

/**
 * SUBTYPE OF (IfcEnergyConversionDeviceType)
 */
public class IfcCooledBeamType extends IfcEnergyConversionDeviceType
{
    /**
     * Set only through setPredefinedType, which assigns directly with no check. The field remains
     * null until then, and a later call replaces any earlier value.
     */
    private IfcCooledBeamTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcCooledBeamTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcCooledBeamTypeEnum value)
    {
        this.predefinedType = value;
    }
}
