/*
 * Adds an IfcDamperTypeEnum predefined type to the flow controller type it extends, exposed as a
 * getter with Order 0 and a setter with Order 1 that read and overwrite the field directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcDamperTypeEnum;

public class IfcDamperType extends IfcFlowControllerType {
    /**
     * Null until setPredefinedType runs; the setter also accepts null, which clears the value.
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
