/*
 * Gives a geometric representation item a 3D axis placement and exposes it through the Placed
 * interface. getPlacement returns the same object as getPosition, typed as Placement2, so code
 * that works with any Placed value reaches this position without knowing the concrete class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Placed;
import com.belvovio.comparison.internal.ifc.entities.Placement2;

public class IfcCsgPrimitive3D4 extends IfcGeometricRepresentationItem4 implements Placed
{
    private IfcAxis2Placement3D4 position;
    
    @Override
    @ModelMethod(order = 0)
    public final Placement2 getPlacement() {
        return this.getPosition();
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final IfcAxis2Placement3D4 getPosition() {
        return this.position;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final void setPosition(final IfcAxis2Placement3D4 position) {
        this.position = position;
    }
}
