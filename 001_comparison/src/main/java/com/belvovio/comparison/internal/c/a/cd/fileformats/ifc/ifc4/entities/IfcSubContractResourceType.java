/*
 * Holds the predefined type for a construction resource type, using the same enum as
 * IfcSubContractResource, and exposes it through a plain getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSubContractResourceTypeEnum;

public class IfcSubContractResourceType extends IfcConstructionResourceType
{
    /**
     * Left null until a caller sets it.
     */
    private IfcSubContractResourceTypeEnum predefinedType;

    /**
     * Ordinal 0 puts the getter ahead of the setter, which uses ordinal 1.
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
        // Overwrites without checking, so passing null clears the type.
        this.predefinedType = value;
    }
}
