/*
 * Extends the conversion-based unit with one extra stored attribute, an IfcReal offset. The name,
 * conversion factor and external-reference lookup are inherited unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcReal;

/**
 * SUBTYPE OF (IfcConversionBasedUnit)
 */
public class IfcConversionBasedUnitWithOffset extends IfcConversionBasedUnit
{
    /**
     * Stored as given. Its attribute order restarts at 0 within this class, just as the parent's
     * own numbering does.
     */
    private IfcReal conversionOffset;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getConversionOffset")
    public final IfcReal getConversionOffset()
    {
        return this.conversionOffset;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setConversionOffset")
    public final void setConversionOffset(IfcReal value)
    {
        this.conversionOffset = value;
    }
}
