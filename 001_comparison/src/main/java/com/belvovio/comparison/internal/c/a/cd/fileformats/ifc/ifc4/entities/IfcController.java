/*
 * Adds a single stored predefined type to the distribution control element, kept as an
 * IfcControllerTypeEnum behind final accessors numbered 0 and 1 for attribute ordering.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcControllerTypeEnum;

/**
 * SUBTYPE OF (IfcDistributionControlElement); 
 */
public class IfcController extends IfcDistributionControlElement
{
    /**
     * Null until setPredefinedType is called, and the setter stores the value without any check,
     * so null is accepted.
     */
    private IfcControllerTypeEnum predefinedType;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcControllerTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcControllerTypeEnum value)
    {
        this.predefinedType = value;
    }
}
