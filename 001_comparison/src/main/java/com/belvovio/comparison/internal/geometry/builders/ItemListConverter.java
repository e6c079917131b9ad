/*
 * Builds one shape result from a composite set by passing each segment to the shape builder and
 * concatenating the items of every non-null result in segment order. The iterator is disposed in a
 * finally block only when it implements Disposable.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcCompositeSet;
import com.belvovio.comparison.internal.ifc.entities.IfcLoopHolder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.util.TypeUtils;

import java.util.Iterator;

public class ItemListConverter implements ItemBuilder {

    @Override
    public final ShapeResult build(GroupMember element) {
        IfcCompositeSet list = (IfcCompositeSet) element;
        ItemList items = new ItemList();

        Iterator iterator = list.getSegments().iterator();
        try {
            while (iterator.hasNext()) {
                // Every segment must be a loop holder, and any other entry type makes this cast
                // throw.
                IfcLoopHolder entity = (IfcLoopHolder) iterator.next();
                ShapeResult segment = ShapeBuilder.create().forMember(entity);
                // Segments that build to null are skipped, so an empty set yields an empty,
                // non-null result.
                if (segment != null) {
                    items.addRange(segment.getItems());
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return new ShapeResult(items);
    }
}
