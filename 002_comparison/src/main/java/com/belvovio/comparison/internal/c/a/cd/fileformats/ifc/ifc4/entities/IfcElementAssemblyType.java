/*
 * Adds one predefined-type attribute to IfcElementType. It is stored in a single field and exposed
 * through a final getter and setter, ordered 0 and 1, each naming itself as its accessor. The
 * value stays null until the setter runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcElementAssemblyTypeEnum;

/**
 * The class for instances of IfcElementAssemblyType.
 */
public class IfcElementAssemblyType extends IfcElementType
{
    private IfcElementAssemblyTypeEnum predefinedType;
    
    /**
     * Identifies the predefined type of the element assembly.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcElementAssemblyTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    /**
     * Overwrites the field without validation; passing null returns the type to unset.
     */
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcElementAssemblyTypeEnum value)
    {
        predefinedType = value;
    }
}
