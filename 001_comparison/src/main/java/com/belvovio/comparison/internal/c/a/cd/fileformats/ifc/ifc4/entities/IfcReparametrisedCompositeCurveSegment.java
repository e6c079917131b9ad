package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

/**
 * An IfcReparametrisedCompositeCurveSegment is a segment of a composite curve that carries its own parameter length.
 */
public class IfcReparametrisedCompositeCurveSegment extends IfcCompositeCurveSegment {

    /**
     * This is stored with no range check; any value the setter receives, null included, is kept.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue paramLength;

    /**
     * Parameter length of this segment.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getParamLength")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue getParamLength()
    {
        return paramLength;
    }

    /**
     * Parameter length of this segment.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setParamLength")
    public final void setParamLength(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue
            value)
    {
        // This is a plain assignment and does not alter the inherited segment data.
        paramLength = value;
    }
}
