package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.shaded.modules.cad.core.shapes.ShapeResult;

/**
 * Represents builder which produces shape representations for representation items.
 * 
 */
public interface ItemBuilder
{
    /**
     * Builds a {@link ShapeResult} object representation for given entity.
     * 
     * @param item
     *            IFC item.
     * @return shapes built for the item.
     */
    public ShapeResult build(GroupMember item);
}
