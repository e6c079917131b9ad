/*
 * Holds the evaporative-cooler enum for the type object, separately from the field of the same
 * name in IfcEvaporativeCooler. A final getter and setter ordered 0 and 1 reach it, and no code
 * here links the two classes' values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEvaporativeCoolerTypeEnum;

/**
 * The class for instances of IfcEvaporativeCoolerType.
 */
public class IfcEvaporativeCoolerType extends IfcEnergyConversionDeviceType
{
    private IfcEvaporativeCoolerTypeEnum predefinedType;
    
    /**
     * Identifies the predefined type of the evaporative cooler type.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcEvaporativeCoolerTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    /**
     * Replaces the stored enum as given, null included.
     */
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcEvaporativeCoolerTypeEnum value)
    {
        predefinedType = value;
    }
}
