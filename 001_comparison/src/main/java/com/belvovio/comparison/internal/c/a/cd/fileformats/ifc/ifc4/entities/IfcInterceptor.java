/*
 * Extends IfcFlowTreatmentDevice with a single predefined-type enum held in one private field. The
 * final getter returns it unchanged and the final setter overwrites it; the getter is annotated
 * with order 0 and the setter with 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcInterceptorTypeEnum;

/**
 * IFC4 entity IfcInterceptor.
 */
public class IfcInterceptor extends IfcFlowTreatmentDevice {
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
     * Null until setPredefinedType runs, and the setter has no check that stops null from being
     * stored again.
     */
    private IfcInterceptorTypeEnum predefinedType;
}
