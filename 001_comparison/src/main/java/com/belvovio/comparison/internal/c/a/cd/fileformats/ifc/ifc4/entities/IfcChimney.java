/*
 * Stores a chimney element's predefined kind as an IfcChimneyTypeEnum on top of what
 * IfcBuildingElement holds, with one getter and one setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcChimneyTypeEnum;

public class IfcChimney extends IfcBuildingElement {
    /**
     * Null by default. It is independent of the same-named field in IfcChimneyType, which lives on
     * a different object.
     */
    private IfcChimneyTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcChimneyTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcChimneyTypeEnum value) {
        this.predefinedType = value;
    }
}
