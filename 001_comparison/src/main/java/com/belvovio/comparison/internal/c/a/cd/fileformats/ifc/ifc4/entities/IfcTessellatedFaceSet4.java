/*
 * Abstract tessellated item that adds one coordinates property, a 3D Cartesian point list, to
 * IfcTessellatedItem4. Its final getter and setter at ModelMethod orders 0 and 1 are inherited by
 * subclasses, which cannot override them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public abstract class IfcTessellatedFaceSet4
    extends IfcTessellatedItem4
{
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCartesianPointList3D4 getCoordinates()
    {
        return this.coordinates;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setCoordinates(IfcCartesianPointList3D4 value)
    {
        this.coordinates = value;
    }

    private IfcCartesianPointList3D4 coordinates;
}
