/*
 * Adds a predefined-type enum to IfcConstructionResourceType. The final getter returns the one
 * private field and the final setter overwrites it, annotated with order values 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcLaborResourceTypeEnum;

/**
 * IFC4 entity IfcLaborResourceType.
 */
public class IfcLaborResourceType extends IfcConstructionResourceType {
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
     * No initial value is given, so getPredefinedType returns null until a value is set, and null
     * can be set again later.
     */
    private IfcLaborResourceTypeEnum predefinedType;
}
