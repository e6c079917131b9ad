/*
 * Builds an edge holder's shape by passing its edge to the shape builder and returning that result
 * as is. Because build is not final, subclasses may extend it.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcEdgeHolder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;

public class WrappedConverter implements ItemBuilder {

    @Override
    public ShapeResult build(GroupMember element) {
        IfcEdgeHolder shape = (IfcEdgeHolder) element;
        return ShapeBuilder.create().forMember(shape.getEdge());
    }
}
