/*
 * Merges the shapes of all entries of a Group into one ShapeResult. Each IfcCompositeSet entry is
 * passed to the shared ShapeBuilder, and every non-null result's shapes are appended in entry
 * order. A group with no entries, or whose entries all build to null, gives an empty list.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.Group;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcCompositeSet;

import java.util.Iterator;

/**
 * Builds the shapes of all entries of a Group
 */
public class ShapeListConverter implements ItemBuilder {
    @Override
    public final ShapeResult build(GroupMember groupMember) {
        // Any member other than a Group makes this cast throw ClassCastException.
        Group shape = (Group) groupMember;
        ItemList<Drawable> shapes = new ItemList<Drawable>();
        Iterator<IfcCompositeSet> iterator = shape.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                IfcCompositeSet composite = iterator.next();
                // Each entry goes through ShapeBuilder rather than a fixed builder, so the entry's
                // own type decides how it is converted.
                ShapeResult current = ShapeBuilder.getInstance().build(composite);
                // A null result is skipped, so one entry that builds nothing does not stop the
                // rest.
                if (current == null) {
                    continue;
                }
                // Shapes from later entries follow those of earlier ones, keeping the group's
                // entry order.
                shapes.addRange(current.getShapes());
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The iterator has been disposed by the finally block before this result is made.
        return new ShapeResult(shapes);
    }
}
