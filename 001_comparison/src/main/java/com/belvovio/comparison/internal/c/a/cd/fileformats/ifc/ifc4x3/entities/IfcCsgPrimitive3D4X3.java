/*
 * Gives a CSG primitive a 3D axis placement held in one field. The Placed interface reaches it
 * through getPlacement and the class's own position accessors reach it too, so both routes see the
 * same object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.Placed;
import com.belvovio.comparison.internal.ifc.entities.Placement2;

public class IfcCsgPrimitive3D4X3 extends IfcGeometricRepresentationItem4X3 implements Placed
{
    private IfcAxis2Placement3D4X3 position;

    /**
     * Returns the same object as getPosition, widened to Placement2. It is null until setPosition
     * runs, and it takes order 0 so the position accessors follow at 1 and 2.
     */
    @Override
    @ModelMethod(order = 0)
    public final Placement2 getPlacement()
    {
        return getPosition();
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcAxis2Placement3D4X3 getPosition()
    {
        return position;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setPosition(IfcAxis2Placement3D4X3 axis2Placement)
    {
        position = axis2Placement;
    }
}
