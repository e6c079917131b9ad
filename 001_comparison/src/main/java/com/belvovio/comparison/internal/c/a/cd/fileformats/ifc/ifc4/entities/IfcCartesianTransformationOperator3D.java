/*
 * Extends the transformation operator with a third direction axis and offers it to
 * Operator3DAccess as well as a typed attribute.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.DirectionAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iy.Operator3DAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;

public class IfcCartesianTransformationOperator3D extends IfcCartesianTransformationOperator implements Operator3DAccess {
    private IfcDirection axis3;

    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getAxis3FromInterface_internalized")
    public final DirectionAccess getAxis3ForInterface() {
        // Goes through getAxis3 so the interface view and the typed getter return the same object.
        // IfcDirection serves as DirectionAccess, and an unset axis3 comes back as null.
        return getAxis3();
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "getAxis3")
    public final IfcDirection getAxis3() {
        return this.axis3;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "setAxis3")
    public final void setAxis3(IfcDirection value) {
        this.axis3 = value;
    }
}
