/*
 * Abstract base for surfaces under IfcSurface that carries a single 3D placement. The placement is
 * stored in one field and exposed through a final getter and setter ordered 0 and 1, so every
 * subclass shares this slot and cannot override its accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;

/**
 * The abstract class for instances of IfcElementarySurface.
 */
public abstract class IfcElementarySurface extends IfcSurface
{
    private IfcAxis2Placement3D position;
    
    /**
     * Location and local coordinate system of this surface.
     */
    @Order(0)
    @Property
    @Accessor("getPosition")
    public final IfcAxis2Placement3D getPosition()
    {
        return position;
    }
    
    /**
     * Stores the placement object by reference without copying, so later edits to that object
     * change this surface's position too.
     */
    @Order(1)
    @Property
    @Accessor("setPosition")
    public final void setPosition(IfcAxis2Placement3D value)
    {
        position = value;
    }
}
