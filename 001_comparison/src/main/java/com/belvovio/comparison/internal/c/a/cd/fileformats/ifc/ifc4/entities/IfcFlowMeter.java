package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowMeterTypeEnum;

/// <summary>
/// An IfcFlowMeter is a flow controller that measures flow.
/// </summary>
public class IfcFlowMeter extends IfcFlowController {
    /**
     * Null until the setter runs, so callers reading the predefined type must handle the unset
     * case.
     */
    private IfcFlowMeterTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the flow meter.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFlowMeterTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the flow meter.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFlowMeterTypeEnum value) {
        // No validation happens; the value replaces any earlier one, null included.
        this.predefinedType = value;
    }
}
