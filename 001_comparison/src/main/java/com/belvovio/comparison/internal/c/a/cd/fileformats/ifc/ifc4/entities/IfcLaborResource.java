/*
 * Extends IfcConstructionResource with one predefined-type enum. The value sits in a private field
 * that the final getter, at order 0, returns and the final setter, at order 1, replaces.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcLaborResourceTypeEnum;

/**
 * IFC4 entity IfcLaborResource.
 */
public class IfcLaborResource extends IfcConstructionResource {
    @AttributeOrder(value = 0)
    @Attribute

    @ExposedName("getPredefinedType")
    public final IfcLaborResourceTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @ExposedName("setPredefinedType")
    @AttributeOrder(value = 1)
    @Attribute
    public final void setPredefinedType(IfcLaborResourceTypeEnum value) {
        predefinedType = value;
    }

    /**
     * Null until setPredefinedType is called; the setter stores whatever it is given, including
     * null.
     */
    private IfcLaborResourceTypeEnum predefinedType;
}
