/*
 * Extends an edge with a reference to a parent edge, stored in one field and read or written only
 * through the accessors below.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;

public class IfcSubedge extends IfcEdge
{
    private IfcEdge parentEdge;

    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getParentEdge")
    public final IfcEdge getParentEdge()
    {
        return this.parentEdge;
    }
    
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setParentEdge")
    public final void setParentEdge(IfcEdge value)
    {
        // Stores the reference as given, null included; since IfcSubedge is itself an IfcEdge,
        // another subedge can be set as the parent.
        this.parentEdge = value;
    }
}
