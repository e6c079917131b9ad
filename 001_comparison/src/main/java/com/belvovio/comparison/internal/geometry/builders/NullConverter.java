/*
 * Accepts a dimension element and never builds geometry for it: the cast rejects any other type,
 * and null is returned.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcDimension;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;

public class NullConverter implements ItemBuilder
{
    @Override
    public final ShapeResult build(GroupMember element)
    {
        IfcDimension item = (IfcDimension) element;
        return null;
    }
}
