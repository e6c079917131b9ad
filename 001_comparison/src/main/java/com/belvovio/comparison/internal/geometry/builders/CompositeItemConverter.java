/*
 * Builds one shape result from a face list by asking the shape builder for the shape of each face
 * entry and appending the items of every non-null result, in iteration order, to one list. The
 * iterator is disposed in a finally block when it implements Disposable, so disposal also happens
 * if a cast or a build throws partway through.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.Group;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcFaceList;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.util.TypeUtils;

import java.util.Iterator;

public class CompositeItemConverter implements ItemBuilder {

    @Override
    public final ShapeResult build(GroupMember element) {
        IfcFaceList group = (IfcFaceList) element;
        ItemList items = new ItemList();

        Iterator iterator = group.getFaceList().iterator();
        try {
            while (iterator.hasNext()) {
                Group groupEntity = (Group) iterator.next();
                ShapeResult segment = ShapeBuilder.create().forMember(groupEntity);
                // A null result from forMember adds nothing, so an empty face list, or one whose
                // entries all build to null, yields an empty but non-null result.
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
