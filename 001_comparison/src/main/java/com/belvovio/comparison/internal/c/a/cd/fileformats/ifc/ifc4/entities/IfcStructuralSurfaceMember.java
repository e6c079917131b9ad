package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStructuralSurfaceMemberTypeEnum;

/**
 * Each ExposedName is a string literal that matches the Java method name. Renaming a method leaves
 * the literal unchanged, so change both together.
 */
public class IfcStructuralSurfaceMember extends IfcStructuralMember
{
    private IfcStructuralSurfaceMemberTypeEnum predefinedType;
    /**
     * The field is typed as IfcPositiveLengthMeasure, but setThickness does no range check of its
     * own. Whatever value is passed, null included, is kept.
     */
    private IfcPositiveLengthMeasure thickness;

    /**
     * This attribute identifies the predefined types of a structural surface member object from which the type required may be set.
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcStructuralSurfaceMemberTypeEnum getPredefinedType()
    {
        // Null until setPredefinedType runs.
        return this.predefinedType;
    }
    
    /**
     * This attribute identifies the predefined types of a structural surface member object from which the type required may be set.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcStructuralSurfaceMemberTypeEnum value)
    {
        this.predefinedType = value;
    }

    /**
     * Thickness of the surface member.
     */
    @AttributeOrder(ordinal = 2)
    @Attribute
    @ExposedName("getThickness")
    public final IfcPositiveLengthMeasure getThickness()
    {
        return this.thickness;
    }
    
    /**
     * Thickness of the surface member.
     */
    @AttributeOrder(ordinal = 3)
    @Attribute
    @ExposedName("setThickness")
    public final void setThickness(IfcPositiveLengthMeasure value)
    {
        this.thickness = value;
    }
}
