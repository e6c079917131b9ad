/*
 * Holds a solid's outer closed shell and also hands that same shell out through IfcEdgeHolder.
 * getEdge and getOuter always return the same reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcEdgeHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.SpecialSub;

public class IfcManifoldSolidBrep4X3 extends IfcSolidModel4X3 implements IfcEdgeHolder {
    private IfcClosedShell4X3 private_outer;

    @Override
    @ModelMethod(order=0)
    public final SpecialSub getEdge() {
        // Returns null when setOuter has not been called, since it adds no fallback of its own.
        return getOuter();
    }

    @MethodMark
    @ModelMethod(order=1)
    public final IfcClosedShell4X3 getOuter() {
        return private_outer;
    }

    @MethodMark
    @ModelMethod(order=2)
    public final void setOuter(IfcClosedShell4X3 value) {
        private_outer = value;
    }

}
