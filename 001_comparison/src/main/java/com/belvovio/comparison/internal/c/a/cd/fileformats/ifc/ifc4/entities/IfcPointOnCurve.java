/*
 * Describes a point by a reference to a basis curve plus a parameter value on that curve,
 * extending IfcPoint. The two are stored as separate fields, each with its own annotated getter
 * and setter. No coordinates are computed from them in this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcPointOnCurve extends IfcPoint {
    private IfcCurve basisCurve;
    /**
     * Meaningful only together with basisCurve. Still, nothing here requires both to be set, and
     * either field can remain null while the other holds a value.
     */
    private IfcParameterValue pointParameter;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getBasisCurve")
    public final IfcCurve getBasisCurve() {
        return basisCurve;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setBasisCurve")
    public final void setBasisCurve(IfcCurve value) {
        basisCurve = value;
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ExposedName(value = "getPointParameter")
    public final IfcParameterValue getPointParameter() {
        return pointParameter;
    }

    @AttributeOrder(value = 3)
    @Attribute()
    @ExposedName(value = "setPointParameter")
    public final void setPointParameter(IfcParameterValue value) {
        pointParameter = value;
    }

}
