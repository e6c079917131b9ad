/*
 * Adds an IfcAxis2Placement4 placement to the two sizes inherited from IfcPlanarExtent4. The
 * accessors store and return the placement unchanged, with null allowed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement4;

public class IfcPlanarBox4 extends IfcPlanarExtent4 {
    private IfcAxis2Placement4 placement;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcAxis2Placement4 getPlacement() {
        return placement;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPlacement(IfcAxis2Placement4 value) {
        placement = value;
    }
}
