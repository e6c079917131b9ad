package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCommunicationsApplianceTypeEnum4;

/**
 * The IfcCommunicationsAppliance defines the physical object that generates, modulates or amplifies signals for the purposes of telecommunication.
 */
public class IfcCommunicationsAppliance4 extends IfcFlowTerminal4 {
    /**
     * Null until set; no default appliance type is assigned.
     */
    private IfcCommunicationsApplianceTypeEnum4 predefinedType;

    /**
     * Identifies the type of the communications appliance from the list of pre-defined types.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCommunicationsApplianceTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the type of the communications appliance from the list of pre-defined types.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCommunicationsApplianceTypeEnum4 value) {
        // Stored without any check, and null clears the value. A matching appliance type object is
        // not updated.
        predefinedType = value;
    }

}
