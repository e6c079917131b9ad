/*
 * Adds one evaporative-cooler predefined-type value to IfcEnergyConversionDevice. It is kept in a
 * single field behind a final getter and setter ordered 0 and 1, and it stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEvaporativeCoolerTypeEnum;

/**
 * The class for instances of IfcEvaporativeCooler.
 */
public class IfcEvaporativeCooler extends IfcEnergyConversionDevice
{
    private IfcEvaporativeCoolerTypeEnum predefinedType;
    
    /**
     * Identifies the type of device.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcEvaporativeCoolerTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    /**
     * Stores the enum reference unchecked, so null clears the device's predefined type.
     */
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcEvaporativeCoolerTypeEnum value)
    {
        predefinedType = value;
    }
}
