/*
 * Locates a point on an IfcSurface4 by two parameter values, U and V, each kept in its own field.
 * The accessors are plain field reads and writes, numbered 0 to 5 by @ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue4;

public class IfcPointOnSurface4 extends IfcPoint4 {
    private IfcSurface4 basisSurface;
    private IfcParameterValue4 pointParameterU;
    /**
     * None of the setters checks that the surface or either parameter is set, or that U and V fall
     * inside the surface's parameter range. Readers must therefore handle null for any of the
     * three fields.
     */
    private IfcParameterValue4 pointParameterV;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcSurface4 getBasisSurface() {
        return basisSurface;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setBasisSurface(IfcSurface4 value) {
        basisSurface = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcParameterValue4 getPointParameterU() {
        return pointParameterU;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setPointParameterU(IfcParameterValue4 value) {
        pointParameterU = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcParameterValue4 getPointParameterV() {
        return pointParameterV;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setPointParameterV(IfcParameterValue4 value) {
        pointParameterV = value;
    }

}
