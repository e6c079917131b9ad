/*
 * Adds a predefined type, an IfcDamperTypeEnum value, to the flow controller it extends. The
 * getter returns the field and the setter overwrites it without checks, so it reads null until
 * set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcDamperTypeEnum;

public class IfcDamper extends IfcFlowController {
    /**
     * Uses the same enum type as the field on IfcDamperType, but this value is kept separately
     * here.
     */
    private IfcDamperTypeEnum predefinedType;


    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcDamperTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcDamperTypeEnum value) {
        this.predefinedType = value;
    }

}
