/*
 * Builds a loop holder's shape by handing its loop to the shape builder and returning that result
 * unchanged, including a null result.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcLoopHolder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;

public class DelegatingConverter implements ItemBuilder
{
    @Override
    public final ShapeResult build(GroupMember element)
    {
        IfcLoopHolder shape = (IfcLoopHolder) element;
        return ShapeBuilder.create().forMember(shape.getLoop());
    }
}
