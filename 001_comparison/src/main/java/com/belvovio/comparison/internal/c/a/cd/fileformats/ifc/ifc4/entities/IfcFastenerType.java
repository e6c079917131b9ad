/*
 * Adds a predefined fastener type enum to an element component type, with one field, a getter at
 * order 0 and a setter at order 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.ifc4.types.IfcFastenerTypeEnum;

public class IfcFastenerType extends IfcElementComponentType
 {

    /**
     * Uses the same IfcFastenerTypeEnum as IfcFastener, but each class keeps its own field and
     * accessors.
     */
    private IfcFastenerTypeEnum predefinedType;

    @Attribute
    @AttributeOrder(value = 0)
    @ExposedName(value = "getPredefinedType")
    public final IfcFastenerTypeEnum getPredefinedType(){
        return predefinedType;
    }

    @Attribute
    @AttributeOrder(value = 1)
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcFastenerTypeEnum value){
        predefinedType = value;
    }
}
