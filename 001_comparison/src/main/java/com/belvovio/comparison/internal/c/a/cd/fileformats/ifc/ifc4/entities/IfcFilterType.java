package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFilterTypeEnum;

/// <summary>
/// The IfcFilterType defines a particular type of filter.
/// </summary>
public class IfcFilterType extends IfcFlowTreatmentDeviceType {
    /**
     * Uses the same enum type as IfcFilter, so a value can be copied between an occurrence and its
     * type without conversion.
     */
    private IfcFilterTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the filter type.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFilterTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the filter type.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFilterTypeEnum value) {
        // Null is stored like any other value; no check happens here.
        this.predefinedType = value;
    }
}
