/*
 * Stores the two values a structural member with surface geometry adds to IfcStructuralMember: a
 * predefined type and a thickness. Each lives in a private field reached only through a final
 * getter and setter pair marked @Property and @Accessor, with @Order numbering the four methods 0
 * to 3 in declaration order. Nothing is checked or derived, so a getter returns the last value
 * set, or null before any set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcStructuralSurfaceMemberTypeEnum;

/**
 * 
 * A structural member with a surface geometry.
 * 
 */
public class IfcStructuralSurfaceMember extends IfcStructuralMember
{
    /**
     * Null until setPredefinedType is called; no default is filled in.
     */
    private IfcStructuralSurfaceMemberTypeEnum predefinedType;

    private IfcPositiveLengthMeasure thickness;

    /**
     * Predefined type of the surface member.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcStructuralSurfaceMemberTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcStructuralSurfaceMemberTypeEnum value)
    {
        this.predefinedType = value;
    }

    /**
     * Thickness of the surface member.
     * 
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getThickness")
    public final IfcPositiveLengthMeasure getThickness()
    {
        return this.thickness;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setThickness")
    public final void setThickness(IfcPositiveLengthMeasure value)
    {
        // Replaces any earlier thickness, null included; no range check is made here.
        this.thickness = value;
    }

}
