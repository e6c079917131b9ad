/*
 * Adds a second scale factor, held as an IfcReal, to the 2D transformation operator through one
 * getter and one setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcCartesianTransformationOperator2DnonUniform extends IfcCartesianTransformationOperator2D {
    /**
     * Unlike the inherited scale, no accessor here maps a null scale2 to 1.0, so getScale2 returns
     * null when it is unset.
     */
    private IfcReal scale2;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getScale2")
    public final IfcReal getScale2() {
        return this.scale2;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setScale2")
    public final void setScale2(IfcReal value) {
        this.scale2 = value;
    }
}
