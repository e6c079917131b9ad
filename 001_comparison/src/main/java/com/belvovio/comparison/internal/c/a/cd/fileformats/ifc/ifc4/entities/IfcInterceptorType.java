/*
 * Adds one predefined-type enum to IfcFlowTreatmentDeviceType. The final getter reads it and the
 * final setter replaces it, both working on the same private field, with order values 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcInterceptorTypeEnum;

/**
 * IFC4 entity IfcInterceptorType.
 */
public class IfcInterceptorType extends IfcFlowTreatmentDeviceType {
    @AttributeOrder(value = 0)
    @Attribute

    @ExposedName("getPredefinedType")
    public final IfcInterceptorTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @ExposedName("setPredefinedType")
    @AttributeOrder(value = 1)
    @Attribute
    public final void setPredefinedType(IfcInterceptorTypeEnum value) {
        predefinedType = value;
    }

    /**
     * No default is assigned, so getPredefinedType returns null on a new instance until
     * setPredefinedType is called.
     */
    private IfcInterceptorTypeEnum predefinedType;
}
