/*
 * Adds a placement, held as an IfcAxis2Placement, to the two planar sizes inherited from
 * IfcPlanarExtent. Annotated accessors read and replace the placement reference as given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement;

public class IfcPlanarBox extends IfcPlanarExtent {
    /**
     * Null until setPlacement is called.
     */
    private IfcAxis2Placement placement;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getPlacement")
    public final IfcAxis2Placement getPlacement() {
        return placement;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setPlacement")
    public final void setPlacement(IfcAxis2Placement value) {
        placement = value;
    }

}
