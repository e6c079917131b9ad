/*
 * Holds the predefined-type enum value of an IFC4 cable segment type, adding it to what
 * IfcFlowSegmentType carries, through one plain field with an annotated getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableSegmentTypeEnum;

public class IfcCableSegmentType extends IfcFlowSegmentType {
    /**
     * Starts as null until setPredefinedType is called, and no default is filled in.
     */
    private IfcCableSegmentTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcCableSegmentTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcCableSegmentTypeEnum value) {
        this.predefinedType = value;
    }
}
