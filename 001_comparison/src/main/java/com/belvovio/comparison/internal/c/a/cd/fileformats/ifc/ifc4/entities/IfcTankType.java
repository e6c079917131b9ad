/*
 * Carries the same IfcTankTypeEnum attribute as IfcTank, with identical annotation values, but
 * extends IfcFlowStorageDeviceType instead, so each hierarchy stores its own value and nothing
 * here links the two.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcTankTypeEnum;

public class IfcTankType extends IfcFlowStorageDeviceType {
    private IfcTankTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcTankTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Stores the reference as given with no validation; passing null clears a previously set
     * value.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcTankTypeEnum value) {
        this.predefinedType = value;
    }
}
