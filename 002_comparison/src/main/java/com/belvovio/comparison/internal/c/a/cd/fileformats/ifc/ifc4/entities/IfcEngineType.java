/*
 * Gives the engine type the same engine enum attribute as IfcEngine, but on the
 * IfcEnergyConversionDeviceType branch. The two classes keep separate fields, and nothing in them
 * copies a value from one to the other.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEngineTypeEnum;

/**
 * The class for instances of IfcEngineType.
 */
public class IfcEngineType extends IfcEnergyConversionDeviceType
{
    private IfcEngineTypeEnum predefinedType;
    
    /**
     * Identifies the predefined type of the engine type.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcEngineTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    /**
     * Overwrites the field directly with no validation; null resets it to unset.
     */
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcEngineTypeEnum value)
    {
        predefinedType = value;
    }
}
