/*
 * Turns a circle into drawable output: getDrawItems takes the centre from the inherited getXPos
 * and getYPos and the radius from getRadius, and returns them in a one-item list.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.gV.a;
import com.belvovio.comparison.internal.c.a.cd.internal.gY.d;
import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcCircle extends IfcConic implements b
{
    /**
     * Must be set before getDrawItems is called, because that method unwraps it through two
     * getValue calls.
     */
    private IfcPositiveLengthMeasure radius;
    
    @a(a = 0)
    @Override
    public List<d> getDrawItems()
    {
        // Built fresh on every call and holding exactly one item.
        List<d> result = new List<d>();
        // full circle: arc from 0 to 360 degrees around the conic's position
        result.addItem(new com.belvovio.comparison.internal.c.a.cd.internal.gY.a(this.getXPos(), this.getYPos(), this.getRadius().getValue().getValue(), 0.0, 360.0));
        return result;
    }

    @a(a = 1)
    public final IfcPositiveLengthMeasure getRadius()
    {
        return radius;
    }
}
