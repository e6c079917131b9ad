package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcFlowMeterTypeEnum;

/// <summary>
/// The IfcFlowMeterType defines a particular type of flow meter.
/// </summary>
public class IfcFlowMeterType extends IfcFlowControllerType {
    /**
     * Shares IfcFlowMeterTypeEnum with IfcFlowMeter. The two fields are independent and never
     * synchronized here.
     */
    private IfcFlowMeterTypeEnum predefinedType;

    /// <summary>
    /// Predefined type of the flow meter type.
    /// </summary>
    @AttributeOrder(index = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcFlowMeterTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /// <summary>
    /// Predefined type of the flow meter type.
    /// </summary>
    @AttributeOrder(index = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcFlowMeterTypeEnum value) {
        // The setter stores the argument unchanged, null included. @ExposedName keeps matching the
        // method name.
        this.predefinedType = value;
    }
}
