package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStructuralSurfaceActivityTypeEnum;

/**
 * Holds only predefinedType. Its enum type is the same as in IfcStructuralSurfaceAction, so a
 * value read from one can be set on the other.
 */
public class IfcStructuralSurfaceReaction extends IfcStructuralReaction
{
    private IfcStructuralSurfaceActivityTypeEnum predefinedType;

    /**
     * This attribute identifies the predefined types of a structural surface reaction object from which the type required may be set.
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcStructuralSurfaceActivityTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }
    
    /**
     * This attribute identifies the predefined types of a structural surface reaction object from which the type required may be set.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcStructuralSurfaceActivityTypeEnum value)
    {
        // Nothing checks the value, and null is stored as well.
        this.predefinedType = value;
    }
}
