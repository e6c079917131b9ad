/*
 * Describes a point by a basis surface reference and two parameter values, U and V, extending
 * IfcPoint. Each of the three fields has its own annotated getter and setter. These store and
 * return references directly, and no position is derived from them in this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcPointOnSurface extends IfcPoint {
    /**
     * Null until setBasisSurface runs. The parameter setters do not require a surface to be
     * present first.
     */
    private IfcSurface basisSurface;
    /**
     * U and V are independent fields that can be set in any order. Either one may remain null
     * while the other is set, because no setter checks the rest.
     */
    private IfcParameterValue pointParameterU;
    private IfcParameterValue pointParameterV;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getBasisSurface")
    public final IfcSurface getBasisSurface() {
        return basisSurface;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setBasisSurface")
    public final void setBasisSurface(IfcSurface value) {
        basisSurface = value;
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ExposedName(value = "getPointParameterU")
    public final IfcParameterValue getPointParameterU() {
        return pointParameterU;
    }

    @AttributeOrder(value = 3)
    @Attribute()
    @ExposedName(value = "setPointParameterU")
    public final void setPointParameterU(IfcParameterValue value) {
        pointParameterU = value;
    }

    @AttributeOrder(value = 4)
    @Attribute()
    @ExposedName(value = "getPointParameterV")
    public final IfcParameterValue getPointParameterV() {
        return pointParameterV;
    }

    @AttributeOrder(value = 5)
    @Attribute()
    @ExposedName(value = "setPointParameterV")
    public final void setPointParameterV(IfcParameterValue value) {
        // Stores the value as given, so passing null clears pointParameterV.
        pointParameterV = value;
    }

}
