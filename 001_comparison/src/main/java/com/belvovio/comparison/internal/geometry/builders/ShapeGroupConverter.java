/*
 * Flattens a Hierarchy into one list of drawables. Each child node's feature is built through the
 * shared ShapeBuilder, and the resulting shapes are appended in child order. Children whose build
 * returns null are skipped, and a hierarchy with no children gives an empty ShapeResult.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.Hierarchy;
import com.belvovio.comparison.internal.ifc.entities.TreeNode2;

import java.util.Iterator;

/**
 * Builds the shapes of all children of a Hierarchy
 */
public class ShapeGroupConverter implements ItemBuilder {
    @Override
    public final ShapeResult build(GroupMember groupMember) {
        // The cast throws ClassCastException unless the member is a Hierarchy.
        Hierarchy shape = (Hierarchy) groupMember;
        ItemList<Drawable> shapes = new ItemList<Drawable>();
        Iterator<TreeNode2> iterator = shape.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                TreeNode2 node = iterator.next();
                // The feature's type decides which builder ShapeBuilder uses, so children of
                // different kinds can be mixed.
                ShapeResult builtShape = ShapeBuilder.getInstance().build(node.getFeature());
                // A null result means nothing was built for this child. Skipping it keeps the
                // shapes of the other children.
                if (builtShape == null) {
                    continue;
                }
                // Appending keeps the shapes grouped by child, in the order the children are
                // iterated.
                shapes.addRange(builtShape.getShapes());
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The iterator is released in the finally block before this return, even when a child's
        // build throws.
        return new ShapeResult(shapes);
    }
}
