package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowInstrumentTypeEnum;

/// <summary>
/// An IfcFlowInstrument is a distribution control element.
/// </summary>
public class IfcFlowInstrument extends IfcDistributionControlElement {
    /**
     * Starts null. The getter returns exactly what the last setter call stored, with no fallback
     * value.
     */
    private IfcFlowInstrumentTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the flow instrument.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFlowInstrumentTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the flow instrument.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFlowInstrumentTypeEnum value) {
        // Any enum constant or null is accepted. The paired getter has index 0 and this setter
        // index 1.
        this.predefinedType = value;
    }
}
