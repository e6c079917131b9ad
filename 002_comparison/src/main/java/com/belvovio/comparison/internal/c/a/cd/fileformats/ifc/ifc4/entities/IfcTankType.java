/*
 * Adds a predefined-type attribute to IfcFlowStorageDeviceType. It uses the same IfcTankTypeEnum
 * as IfcTank, so a tank type and a tank occurrence draw on one set of predefined values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcTankTypeEnum;

public class IfcTankType extends IfcFlowStorageDeviceType {
    private IfcTankTypeEnum predefinedType;

    /** 
     IfcTankType.PredefinedType attribute.
    */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcTankTypeEnum getPredefinedType() {
        return predefinedType;
    }

    /** 
     IfcTankType.PredefinedType attribute.
    */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcTankTypeEnum value) {
        // Stored unchecked; null clears the attribute.
        predefinedType = value;
    }

}
