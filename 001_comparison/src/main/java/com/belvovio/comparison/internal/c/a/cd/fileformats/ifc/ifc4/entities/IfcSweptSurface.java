/*
 * Abstract base that holds two attributes for swept surfaces: the profile that is swept and its 3D
 * placement. Each has a plain getter and setter, numbered 0 to 3 in attribute order. Because the
 * accessors are final, subclasses inherit them and cannot override them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;

public abstract class IfcSweptSurface extends IfcSurface {
    private IfcProfileDef sweptCurve;
    private IfcAxis2Placement3D position;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getSweptCurve")
    public final IfcProfileDef getSweptCurve() {
        return this.sweptCurve;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setSweptCurve")
    public final void setSweptCurve(IfcProfileDef value) {
        // Stores the reference as given with no validation; passing null makes getSweptCurve
        // return null afterwards.
        this.sweptCurve = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getPosition")
    public final IfcAxis2Placement3D getPosition() {
        return this.position;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setPosition")
    public final void setPosition(IfcAxis2Placement3D value) {
        this.position = value;
    }

}
