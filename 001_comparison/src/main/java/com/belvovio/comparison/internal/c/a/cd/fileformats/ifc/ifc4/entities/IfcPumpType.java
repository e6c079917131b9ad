package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPumpTypeEnum;

/**
 * Realization of <b>IfcPumpType</b> specification.
 * An IfcPump is intended to increase the pressure of distribution fluids,
 * generally within closed loop system either in the lateral or in the vertical
 * distribution zones. An IfcPump is a kind IfcFlowMovingDevice. An IfcPump is
 * the specific occurrence (or a type of) of an object that is designed to impart
 * additional pressure head to a fluid to cause flow to be developed or increased.
 * A pump typically includes the prime mover, the case, internal mechanism for
 * pushing the fluid and gauges & controls necessary for the control of the
 * device.
 * EXAMPLE Examples of a pump include centrifugal pumps and reciprocating pumps.
 * Relationships
 * IfcPump objects have relationships to
 * IfcPumpType, through IfcRelDefinesByType.
 */
public class IfcPumpType extends IfcFlowMovingDeviceType {
    /**
     * This type-level choice lives in its own field, separate from IfcPump's, so setting one never
     * changes the other. It is null until set.
     */
    private IfcPumpTypeEnum predefinedType;

    /**
     * Identifies the predefined types of a pump from which the type required may be set.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcPumpTypeEnum getPredefinedType() {
        // Returns null when no predefined type has been assigned.
        return predefinedType;
    }

    /**
     * Identifies the predefined types of a pump from which the type required may be set.
     *
     * @param value Input value of type IfcPumpTypeEnum.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcPumpTypeEnum value) {
        // Stores the value as given, and null clears it.
        predefinedType = value;
    }
}
