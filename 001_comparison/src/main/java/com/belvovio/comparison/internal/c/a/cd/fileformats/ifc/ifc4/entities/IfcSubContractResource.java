/*
 * Adds one predefined-type value to the construction resource it extends, kept in a private field
 * that only the getter and setter below read or write, with no validation or conversion in
 * between.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSubContractResourceTypeEnum;

public class IfcSubContractResource extends IfcConstructionResource
{
    /**
     * Null until setPredefinedType runs, since nothing here assigns a default.
     */
    private IfcSubContractResourceTypeEnum predefinedType;

    /**
     * The getter and setter carry ordinals 0 and 1, which fix their order among the annotated
     * members.
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getPredefinedType")
    public final IfcSubContractResourceTypeEnum getPredefinedType()
    {
        return this.predefinedType;
    }
    
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcSubContractResourceTypeEnum value)
    {
        // Stores the given value as is, null included, replacing any earlier one.
        this.predefinedType = value;
    }
}
