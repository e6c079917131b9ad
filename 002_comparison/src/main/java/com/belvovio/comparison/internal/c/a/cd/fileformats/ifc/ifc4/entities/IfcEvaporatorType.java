/*
 * Keeps an evaporator enum on the type branch under IfcEnergyConversionDeviceType, independent of
 * IfcEvaporator's own field. It is accessed through a final getter and setter ordered 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEvaporatorTypeEnum;

/**
 * The class for instances of IfcEvaporatorType.
 */
public class IfcEvaporatorType extends IfcEnergyConversionDeviceType
{
    private IfcEvaporatorTypeEnum predefinedType;
    
    /**
     * Identifies the predefined type of the evaporator type.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcEvaporatorTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    /**
     * Overwrites the field with the given value, null allowed.
     */
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcEvaporatorTypeEnum value)
    {
        predefinedType = value;
    }
}
