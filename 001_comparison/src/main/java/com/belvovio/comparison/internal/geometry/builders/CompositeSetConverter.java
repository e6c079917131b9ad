/*
 * Combines the shape of an edge list's wrapped edge, built through the inherited build, with the
 * shapes of each of its edge entries, which are appended after it in iteration order.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcEdgeList;
import com.belvovio.comparison.internal.ifc.entities.SpecialSub;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.util.TypeUtils;

import java.util.Iterator;

public class CompositeSetConverter extends WrappedConverter {

    @Override
    public ShapeResult build(GroupMember element) {
        IfcEdgeList list = (IfcEdgeList) element;
        // The base build runs on this same element, so the list must also be usable as an edge
        // holder, and its result is used without a null check.
        ItemList items = super.build(list).getItems();
        Iterator iterator = list.getEdges().iterator();
        try {
            while (iterator.hasNext()) {
                SpecialSub sub = (SpecialSub) iterator.next();
                // Each entry's result is dereferenced directly, so every entry must build to a
                // non-null result.
                items.addRange(ShapeBuilder.create().forMember(sub).getItems());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return new ShapeResult(items);
    }
}
