package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProjectedOrTrueLengthEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStructuralSurfaceActivityTypeEnum;

/**
 * Adds two attributes to IfcStructuralAction. The getter and setter of each take consecutive
 * AttributeOrder ordinals: 0 and 1 for projectedOrTrue, then 2 and 3 for predefinedType.
 */
public class IfcStructuralSurfaceAction extends IfcStructuralAction
{
    private IfcProjectedOrTrueLengthEnum projectedOrTrue;
    /**
     * This uses the same enum type as IfcStructuralSurfaceReaction. IfcStructuralSurfaceMember
     * uses a different one.
     */
    private IfcStructuralSurfaceActivityTypeEnum predefinedType;

    /**
     * This attribute defines whether the forces or pressures specified for surface loading are distributed over the true area or over the projected area of the element.
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getProjectedOrTrue")
    public final IfcProjectedOrTrueLengthEnum getProjectedOrTrue()
    {
        // Returns null until setProjectedOrTrue has run, since no default is given.
        return this.projectedOrTrue;
    }
    
    /**
     * This attribute defines whether the forces or pressures specified for surface loading are distributed over the true area or over the projected area of the element.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setProjectedOrTrue")
    public final void setProjectedOrTrue(IfcProjectedOrTrueLengthEnum value)
    {
        // Stores the value as given, null included.
        this.projectedOrTrue = value;
    }

    /**
     * This attribute identifies the predefined types of an structural surface action object from which the type required may be set.
     */
    @AttributeOrder(ordinal = 2)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcStructuralSurfaceActivityTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }
    
    /**
     * This attribute identifies the predefined types of an structural surface action object from which the type required may be set.
     */
    @AttributeOrder(ordinal = 3)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcStructuralSurfaceActivityTypeEnum value)
    {
        this.predefinedType = value;
    }
}
