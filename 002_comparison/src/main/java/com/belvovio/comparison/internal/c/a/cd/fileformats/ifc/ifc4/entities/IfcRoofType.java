/*
 * Holds a roof type's predefined-type code on top of what IfcBuildingElementType provides, through
 * one annotated getter/setter pair that reflection-driven code can address by the names given in
 * @Accessor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcRoofTypeEnum;

public class IfcRoofType extends IfcBuildingElementType {
    /**
     * Null until setPredefinedType runs, because the class sets no default of its own.
     */
    private IfcRoofTypeEnum predefinedType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcRoofTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcRoofTypeEnum value) {
        predefinedType = value;
    }
}
