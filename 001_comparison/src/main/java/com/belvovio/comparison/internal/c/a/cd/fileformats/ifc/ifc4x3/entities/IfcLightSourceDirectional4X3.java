/*
 * Holds the orientation of a directional light source on top of the inherited light-source state,
 * as one nullable IfcDirection4X3 reference read and written through a final getter and setter
 * pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLightSourceDirectional4X3 extends IfcLightSource4X3 {
    private IfcDirection4X3 private_orientation;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcDirection4X3 getOrientation() {
        return private_orientation;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setOrientation(IfcDirection4X3 value) {
        private_orientation = value;
    }

}
