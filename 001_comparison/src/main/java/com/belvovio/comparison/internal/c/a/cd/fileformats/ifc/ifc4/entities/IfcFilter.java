package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFilterTypeEnum;

/// <summary>
/// An IfcFilter is a flow treatment device.
/// </summary>
public class IfcFilter extends IfcFlowTreatmentDevice {
    private IfcFilterTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the filter.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFilterTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the filter.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFilterTypeEnum value) {
        // Any enum value or null is accepted.
        this.predefinedType = value;
    }
}
