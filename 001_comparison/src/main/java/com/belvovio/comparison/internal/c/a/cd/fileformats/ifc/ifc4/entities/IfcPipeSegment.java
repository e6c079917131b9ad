/*
 * Extends IfcFlowSegment with one attribute, a predefined type from IfcPipeSegmentTypeEnum. An
 * annotated getter and setter manage the value by reading and replacing the field directly,
 * without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPipeSegmentTypeEnum;

public class IfcPipeSegment extends IfcFlowSegment {
    /**
     * Holds null until setPredefinedType is called, since the field has no initializer.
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
