package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Adds a thickness to the open profile from IfcArbitraryOpenProfileDef. The setter stores any
 * value it gets, null included, with no range check.
 */
public class IfcCenterLineProfileDef extends IfcArbitraryOpenProfileDef {
    private IfcPositiveLengthMeasure thickness;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getThickness")
    public final IfcPositiveLengthMeasure getThickness() {
        return this.thickness;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setThickness")
    public final void setThickness(IfcPositiveLengthMeasure value) {
        this.thickness = value;
    }
}
