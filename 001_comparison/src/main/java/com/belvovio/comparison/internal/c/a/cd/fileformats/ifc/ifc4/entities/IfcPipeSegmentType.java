/*
 * Adds an IfcPipeSegmentTypeEnum value to the members inherited from IfcFlowSegmentType. The
 * stored enum is exposed through one annotated getter and one annotated setter, which pass it
 * through unchanged and accept null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPipeSegmentTypeEnum;

public class IfcPipeSegmentType extends IfcFlowSegmentType {
    /**
     * Stays null until a value is set, because nothing here assigns a default.
     */
    private IfcPipeSegmentTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getPredefinedType")
    public final IfcPipeSegmentTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcPipeSegmentTypeEnum value) {
        predefinedType = value;
    }

}
