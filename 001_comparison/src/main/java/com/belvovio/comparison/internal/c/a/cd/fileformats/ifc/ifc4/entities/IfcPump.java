package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPumpTypeEnum;

/**
 * Realization of <b>IfcPump</b> specification.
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
public class IfcPump extends IfcFlowMovingDevice {
    /**
     * Starts as null, so a pump read without a setPredefinedType call reports no predefined type.
     * IfcPumpType holds the same enum type in its own field for the type object.
     */
    private IfcPumpTypeEnum predefinedType;

    /**
     * When IfcPump is defined to be chosen out of a list of types, then the predefined types are provided at the level of the occurrence.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcPumpTypeEnum getPredefinedType() {
        // Returns the stored reference as it is, or null if it was never set.
        return predefinedType;
    }

    /**
     * When IfcPump is defined to be chosen out of a list of types, then the predefined types are provided at the level of the occurrence.
     *
     * @param value Input value of type IfcPumpTypeEnum.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcPumpTypeEnum value) {
        // Any value, null included, replaces the previous one. It is not checked against a related
        // IfcPumpType.
        predefinedType = value;
    }
}
