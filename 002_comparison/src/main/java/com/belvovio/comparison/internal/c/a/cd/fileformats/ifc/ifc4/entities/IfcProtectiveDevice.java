package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProtectiveDeviceTypeEnum;

/**
 * The IfcProtectiveDevice is case of flow controller is intended to used for
 * controlling and monitoring the behaviour of a flow distribution system. It is
 * also used for casualty avoidance and personal safety, by stopping the flow of
 * a distribution system when failures are detected.
 *
 */
public class IfcProtectiveDevice extends IfcFlowController {
    /**
     * Starts null. The setter stores any value, including null. It uses the same enum as
     * IfcProtectiveDeviceType, so an occurrence and its type can carry the same predefined value.
     */
    private IfcProtectiveDeviceTypeEnum predefinedType;
    /**
     * Predefined types of protective device from which the type required may be set.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcProtectiveDeviceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    /**
     * Predefined types of protective device from which the type required may be set.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcProtectiveDeviceTypeEnum value) {
        this.predefinedType = value;
    }
}
