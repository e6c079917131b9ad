/*
 * Builds the shapes of a chain of nested Pair entities. collectEntries follows each Pair's first
 * value. It builds every non-null second value with ShapeBuilder and keeps the non-empty results
 * in one shared list. The first value that is a GroupMember ends the walk and becomes the main
 * shape, and the collected list is attached to it. build returns that shape's inner and outer
 * parts.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.selection.ListSelectShape;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.selection.SelectShape;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.Pair;

/**
 * Builds the selected shape of a Pair
 */
public class CompositeShapeConverter implements ItemBuilder {
    @Override
    public final ShapeResult build(GroupMember groupMember) {
        // The list starts empty and is filled as the recursion descends.
        SelectShape composite = collectEntries((Pair) groupMember, new ItemList<SelectShape>());

        return new ShapeResult(composite.getInner(), composite.getOuter());
    }

    /**
     * Collects select item using pair recursively.
     *
     * @param item Item to collect
     * @param allShapes List of all shapes
     * @return Returns shape select
     */
    private static SelectShape collectEntries(Pair item, ItemList<SelectShape> allShapes) {
        IIfcSelect first = item.getFirst();
        IIfcSelect second = item.getSecond();
        // build second item first
        if (second != null) {
            // The second value must be a GroupMember, or the cast throws ClassCastException.
            ShapeResult secondShape = ShapeBuilder.getInstance().build(((GroupMember) second.getValue()));
            // Null or empty results are skipped, so the attached list holds only shapes that have
            // geometry.
            if (secondShape != null && secondShape.getShapes() != null && secondShape.getShapes().size() > 0) {
                allShapes.addItem(new ListSelectShape(secondShape.getShapes()));
            }
        }

        // A first value that is not a GroupMember is cast to Pair, so any other type throws
        // ClassCastException.
        if (TypeUtils.isInstance(first.getValue(), GroupMember.class)) {
            ShapeResult shapeRes = ShapeBuilder.getInstance().build(((GroupMember) first.getValue()));

            // wrap select shape
            ItemList<Drawable> empty = new ItemList<Drawable>();
            // A null build result becomes an empty list, so the attach step still runs.
            SelectShape myShape = new ListSelectShape(shapeRes != null ? shapeRes.getShapes() : empty);
            // The attached list holds the second values from the outermost level inward. For
            // Pair(Pair(A, B), C) the list is [C, B], and the main shape comes from A.
            myShape.attach(allShapes);
            return myShape;
        } else {
            return collectEntries((Pair) first.getValue(), allShapes);
        }
    }
}
