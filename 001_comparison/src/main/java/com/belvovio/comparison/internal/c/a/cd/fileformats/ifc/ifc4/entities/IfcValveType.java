/*
 * Adds the valve predefined-type enum to the flow controller type it extends, through a getter at
 * attribute order 0 and a setter at order 1 that only store and return the value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcValveTypeEnum;

/**
 * <p>IFC4 ValveType entity.</p>
 */
public class IfcValveType extends IfcFlowControllerType {

    /**
     * Null by default; the getter has no fallback and reports null until a type is set.
     */
    private IfcValveTypeEnum predefinedType;

    /**
     * <p>Gets the predefined type.</p>
     *
     * @return the predefinedType
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcValveTypeEnum getPredefinedType() {

        return this.predefinedType;
    }

    /**
     * <p>Sets the predefined type.</p>
     *
     * @param predefinedType the predefined type
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(final IfcValveTypeEnum predefinedType) {

        // Keeps the argument as given, null included.
        this.predefinedType = predefinedType;
    }
}
