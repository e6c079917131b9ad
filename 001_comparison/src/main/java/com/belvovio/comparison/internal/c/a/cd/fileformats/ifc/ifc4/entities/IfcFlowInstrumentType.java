package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowInstrumentTypeEnum;

/// <summary>
/// The IfcFlowInstrumentType defines a particular type of flow instrument.
/// </summary>
public class IfcFlowInstrumentType extends IfcDistributionControlElementType {
    /**
     * Same enum type as IfcFlowInstrument, but each class holds its own field, so setting one
     * never updates the other.
     */
    private IfcFlowInstrumentTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the flow instrument type.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFlowInstrumentTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the flow instrument type.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFlowInstrumentTypeEnum value) {
        // Stored as given. Passing null clears the value, since no check here rejects it.
        this.predefinedType = value;
    }
}
