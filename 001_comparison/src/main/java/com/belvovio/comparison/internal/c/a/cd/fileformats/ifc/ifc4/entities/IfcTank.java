/*
 * Holds one IfcTankTypeEnum value on top of the attributes inherited from IfcFlowStorageDevice,
 * through a final annotated getter and setter whose order indexes in this class start at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcTankTypeEnum;

public class IfcTank extends IfcFlowStorageDevice {
    /**
     * Null until setPredefinedType runs; the setter does no check, so it also accepts null.
     */
    private IfcTankTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcTankTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcTankTypeEnum value) {
        this.predefinedType = value;
    }
}
