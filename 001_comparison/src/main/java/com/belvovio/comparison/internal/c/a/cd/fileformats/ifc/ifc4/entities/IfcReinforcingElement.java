/*
 * Abstract base that adds a steel grade label to IfcElementComponent, exposed through one getter
 * and setter numbered 0 and 1. IfcReinforcingBar and IfcReinforcingMesh extend it and restart
 * their own orders at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public abstract class IfcReinforcingElement extends IfcElementComponent {
    private IfcLabel steelGrade;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getSteelGrade")
    public final IfcLabel getSteelGrade() {
        return this.steelGrade;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setSteelGrade")
    public final void setSteelGrade(IfcLabel value) {
        this.steelGrade = value;
    }
}
