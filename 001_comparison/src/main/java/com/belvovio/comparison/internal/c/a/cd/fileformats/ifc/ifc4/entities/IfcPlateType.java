/*
 * Adds a single IfcPlateTypeEnum value to the members of IfcBuildingElementType. The value is
 * managed by an annotated getter and setter that pass it through unchanged and accept null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlateTypeEnum;

public class IfcPlateType extends IfcBuildingElementType {
    /**
     * Starts as null, since there is no constructor or field initializer here.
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
