/*
 * Adds a predefined type enum to a flow moving device type, held in one field with a getter at
 * order 0 and a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.ifc4.types.IfcFanTypeEnum;

public class IfcFanType extends IfcFlowMovingDeviceType
 {

    /**
     * Null until setPredefinedType is called; the setter stores the value as given.
     */
    private IfcFanTypeEnum predefinedType;

    @Attribute
    @AttributeOrder(value = 0)
    @ExposedName(value = "getPredefinedType")
    public final IfcFanTypeEnum getPredefinedType(){
        return predefinedType;
    }

    @Attribute
    @AttributeOrder(value = 1)
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcFanTypeEnum value){
        predefinedType = value;
    }
}
