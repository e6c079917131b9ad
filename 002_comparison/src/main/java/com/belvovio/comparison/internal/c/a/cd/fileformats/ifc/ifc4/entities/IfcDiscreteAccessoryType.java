/*
 * Adds an IfcDiscreteAccessoryTypeEnum predefined type to the element component type it extends.
 * The getter returns the stored value and the setter overwrites it without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcDiscreteAccessoryTypeEnum;

public class IfcDiscreteAccessoryType extends IfcElementComponentType {
    /**
     * Starts null and stays so until setPredefinedType runs. It is separate from the field of the
     * same type on IfcDiscreteAccessory.
     */
    private IfcDiscreteAccessoryTypeEnum predefinedType;


    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcDiscreteAccessoryTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcDiscreteAccessoryTypeEnum value) {
        this.predefinedType = value;
    }

}
