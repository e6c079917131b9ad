/*
 * Extends IfcBuildingElement with one IfcPlateTypeEnum attribute. An annotated getter returns it
 * and an annotated setter overwrites it, with no validation of the value passed in.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlateTypeEnum;

public class IfcPlate extends IfcBuildingElement {
    /**
     * Holds null until setPredefinedType is called, because the class assigns no default.
     */
    private IfcPlateTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getPredefinedType")
    public final IfcPlateTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcPlateTypeEnum value) {
        predefinedType = value;
    }

}
