/*
 * Adds a radius to IfcElementarySurface4X3, kept as an IfcPositiveLengthMeasure4X3 in one field
 * with a getter at order 0 and a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCylindricalSurface4X3 extends IfcElementarySurface4X3
{
    private IfcPositiveLengthMeasure4X3 radius;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPositiveLengthMeasure4X3 getRadius()
    {
        return radius;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setRadius(IfcPositiveLengthMeasure4X3 radius)
    {
        // Stores the reference as given; no range check is made in this class.
        this.radius = radius;
    }
}
