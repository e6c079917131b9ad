package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPumpTypeEnum;

/**
 * The type object typically bears the common attributes and relations to properties for all occurrences of IfcPumpType that
 * share the same information.
 *
 */
public class IfcPumpType extends IfcFlowMovingDeviceType {
    /**
     * Starts null. It shares IfcPumpTypeEnum with IfcPump, so type and occurrence use one value
     * set.
     */
    private IfcPumpTypeEnum predefinedType;
    /**
     * Identifies the predefined types of a pump the type including that from which the type required may be set.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcPumpTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    /**
     * Identifies the predefined types of a pump the type including that from which the type required may be set.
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
