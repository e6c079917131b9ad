/*
 * Abstract base that adds one coordinates reference, an IfcCartesianPointList3D4X3, on top of
 * IfcTessellatedItem4X3, which declares no members of its own. The getter and setter are final, so
 * concrete subclasses share this storage and cannot replace the accessors. coordinates stays null
 * until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;

/**
 * <summary>
 * Entity class IfcTessellatedFaceSet(IfcTessellatedItem).
 * </summary>
 */
public abstract class IfcTessellatedFaceSet4X3 extends IfcTessellatedItem4X3
{
    private IfcCartesianPointList3D4X3 coordinates;

    /**
     * <returns><see cref="IfcCartesianPointList3D4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCartesianPointList3D4X3 getCoordinates()
    {
        return this.coordinates;
    }

    /**
     * <param name="value"><see cref="IfcCartesianPointList3D4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setCoordinates(IfcCartesianPointList3D4X3 value)
    {
        this.coordinates = value;
    }
}
