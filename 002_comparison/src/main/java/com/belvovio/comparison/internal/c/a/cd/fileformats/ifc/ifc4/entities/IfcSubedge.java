package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;

/**
 * 
 * An edge that is a part of a parent edge.
 * 
 */
public class IfcSubedge extends IfcEdge
{
    /**
     * Typed as IfcEdge, so another IfcSubedge is accepted as parent. The value is stored without
     * checks.
     */
    private IfcEdge parentEdge;

    /**
     * The edge this subedge is a part of.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getParentEdge")
    public final IfcEdge getParentEdge()
    {
        return this.parentEdge;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setParentEdge")
    public final void setParentEdge(IfcEdge value)
    {
        this.parentEdge = value;
    }

}
