package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSurfaceFeatureTypeEnum;

/**
 * Single attribute predefinedType, of IfcSurfaceFeatureTypeEnum, at ordinals 0 and 1.
 */
public class IfcSurfaceFeature extends IfcFeatureElement
{
    private IfcSurfaceFeatureTypeEnum predefinedType;

    /**
     * Code that is used to differentiate the surface feature subtype applied in the instance.
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcSurfaceFeatureTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }
    
    /**
     * Code that is used to differentiate the surface feature subtype applied in the instance.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcSurfaceFeatureTypeEnum value)
    {
        // Null is accepted and stored.
        this.predefinedType = value;
    }
}
