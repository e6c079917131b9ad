/*
 * Adds one stored value, the surface activity type, to a structural reaction. It is read and
 * written through a final annotated getter and setter that @Order numbers 0 and 1. The pair only
 * stores and returns the field, with no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcStructuralSurfaceActivityTypeEnum;

/**
 * 
 * The <code>IfcStructuralSurfaceReaction</code> is a structural reaction acting on a surface.
 * 
 */
public class IfcStructuralSurfaceReaction extends IfcStructuralReaction
{
    /**
     * Stays null until setPredefinedType runs.
     */
    private IfcStructuralSurfaceActivityTypeEnum predefinedType;

    /**
     * Activity type of the reaction.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcStructuralSurfaceActivityTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcStructuralSurfaceActivityTypeEnum value)
    {
        // Overwrites any earlier value, null included, without validation.
        this.predefinedType = value;
    }

}
