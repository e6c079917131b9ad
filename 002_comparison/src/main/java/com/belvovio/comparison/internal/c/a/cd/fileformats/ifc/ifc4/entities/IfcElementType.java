/*
 * Abstract base for element types under IfcTypeProduct that adds one label attribute. The label is
 * held in a field and reached through a final getter and setter ordered 0 and 1. Subclasses such
 * as IfcElementAssemblyType inherit the pair and cannot override it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * The abstract class for instances of IfcElementType. 
 */
public abstract class IfcElementType extends IfcTypeProduct
{
    private IfcLabel elementType;
    
    /**
     * Label describing the element type.
     */
    @Order(0)
    @Property
    @Accessor("getElementType")
    public final IfcLabel getElementType()
    {
        return elementType;
    }
    
    /**
     * Replaces the label reference directly; null is accepted and leaves the type without a label.
     */
    @Order(1)
    @Property
    @Accessor("setElementType")
    public final void setElementType(IfcLabel value)
    {
        elementType = value;
    }
}
