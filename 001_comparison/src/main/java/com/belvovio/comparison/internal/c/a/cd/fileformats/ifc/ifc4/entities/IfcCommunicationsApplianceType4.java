package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCommunicationsApplianceTypeEnum4;

/**
 * The IfcCommunicationsApplianceType defines a particular type that indicates the type of information communication supported by an appliance occurrence.
 */
public class IfcCommunicationsApplianceType4 extends IfcFlowTerminalType4 {
    /**
     * Independent of the predefined type held by each appliance occurrence; nothing here keeps the
     * two in step.
     */
    private IfcCommunicationsApplianceTypeEnum4 predefinedType;

    /**
     * Identifies the predefined types of a communications appliance from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCommunicationsApplianceTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the predefined types of a communications appliance from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCommunicationsApplianceTypeEnum4 value) {
        // Stored without any check, and null clears the value. Occurrences of this type are not
        // updated.
        predefinedType = value;
    }

}
