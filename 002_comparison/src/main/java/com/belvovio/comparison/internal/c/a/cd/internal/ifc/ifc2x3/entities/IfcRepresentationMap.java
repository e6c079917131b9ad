/*
 * Holds the representation that this map points to and exposes it through a getter; nothing in
 * this class assigns the field.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public class IfcRepresentationMap implements IfcEntity
{
    private IfcRepresentation mappedRepresentation;

    @OrderAttribute(order = 2)
    public IfcRepresentation getMappedRepresentation()
    {
        return mappedRepresentation;
    }
}
