/*
 * Adds one engine predefined-type value to IfcEnergyConversionDevice. It is stored in a single
 * field and reached through a final getter and setter, ordered 0 and 1, whose accessor names match
 * the methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEngineTypeEnum;

/**
 * The class for instances of IfcEngine.
 */
public class IfcEngine extends IfcEnergyConversionDevice
{
    private IfcEngineTypeEnum predefinedType;
    
    /**
     * Identifies the type of device.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcEngineTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    /**
     * Stores the enum reference as given; null leaves the engine without a predefined type.
     */
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcEngineTypeEnum value)
    {
        predefinedType = value;
    }
}
