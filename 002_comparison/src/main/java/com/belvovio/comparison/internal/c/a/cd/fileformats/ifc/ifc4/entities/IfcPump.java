package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPumpTypeEnum;

/**
 * The IfcPump is intended to represents the equipment needed for moving and pressurizing fluids from location to location.
 *
 */
public class IfcPump extends IfcFlowMovingDevice {
    /**
     * Starts null. It uses the same enum as IfcPumpType, so an occurrence and its type share
     * predefined values.
     */
    private IfcPumpTypeEnum predefinedType;
    /**
     * Identifies the predefined type of a pump.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcPumpTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    /**
     * Identifies the predefined type of a pump.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcPumpTypeEnum value) {
        this.predefinedType = value;
    }
}
