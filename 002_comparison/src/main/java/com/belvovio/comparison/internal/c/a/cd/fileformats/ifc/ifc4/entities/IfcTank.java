/*
 * Adds a tank predefined-type attribute to IfcFlowStorageDevice. It is held as an IfcTankTypeEnum
 * behind a final getter and setter annotated with Order, Property and Accessor metadata.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcTankTypeEnum;

public class IfcTank extends IfcFlowStorageDevice {
    private IfcTankTypeEnum predefinedType;

    /** 
     IfcTank.PredefinedType attribute.
    */
    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcTankTypeEnum getPredefinedType() {
        return predefinedType;
    }

    /** 
     IfcTank.PredefinedType attribute.
    */
    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcTankTypeEnum value) {
        // The value is stored unchecked and may be null, which getPredefinedType() then returns.
        predefinedType = value;
    }

}
