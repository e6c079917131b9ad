/*
 * Base type for drawable representation items; subclasses override getDrawItems to supply their
 * own geometry.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcRepresentationItem implements IfcEntity
{

    /**
     * Returns a new empty list on each call, so an item that does not override this adds nothing
     * to a figure.
     */
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        return new List<DrawItem>();
    }

}
