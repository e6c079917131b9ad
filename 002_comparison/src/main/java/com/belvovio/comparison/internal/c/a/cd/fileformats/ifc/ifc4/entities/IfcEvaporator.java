/*
 * Adds one evaporator predefined-type value to IfcEnergyConversionDevice. It is stored in a field
 * and exposed through a final getter and setter ordered 0 and 1; the field is null until the
 * setter runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEvaporatorTypeEnum;

/**
 * The class for instances of IfcEvaporator.
 */
public class IfcEvaporator extends IfcEnergyConversionDevice
{
    private IfcEvaporatorTypeEnum predefinedType;
    
    /**
     * Identifies the type of device.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcEvaporatorTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    /**
     * Assigns the reference without checking it; null means no predefined type.
     */
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcEvaporatorTypeEnum value)
    {
        predefinedType = value;
    }
}
