/*
 * Adds a radius to an elementary surface, kept in one positive-length field with a getter and
 * setter numbered 0 and 1 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;

public class IfcCylindricalSurface4 extends IfcElementarySurface4
{
    /**
     * Null until setRadius is called; the setter adds no range check of its own.
     */
    private IfcPositiveLengthMeasure4 radius;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPositiveLengthMeasure4 getRadius() {
        return this.radius;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setRadius(final IfcPositiveLengthMeasure4 radius) {
        this.radius = radius;
    }
}
