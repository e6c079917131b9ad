/*
 * Adds second and third scale factors to the 3D operator, each an IfcReal with its own getter and
 * setter. The inherited scale and these two are stored side by side on one object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcCartesianTransformationOperator3DnonUniform extends IfcCartesianTransformationOperator3D {
    /**
     * Both extra scales stay null until set. Only the inherited scale has the 1.0 fallback, which
     * it gets through getScaleValue.
     */
    private IfcReal scale2;
    private IfcReal scale3;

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

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getScale3")
    public final IfcReal getScale3() {
        return this.scale3;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setScale3")
    public final void setScale3(IfcReal value) {
        this.scale3 = value;
    }
}
