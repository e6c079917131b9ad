/*
 * Computes a drawing offset for a layout node from its tree's margin, the positions of its
 * preceding siblings and its alignment. computeBoxOffset short-cuts nodes whose root is a Frame to
 * margin plus padding.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.library.document.support.drawing.Offset;
import com.belvovio.comparison.internal.vendor.library.document.support.lang.FloatHelper;
import com.belvovio.comparison.internal.vendor.library.document.support.types.TypeHelper;

class PositionCalculator {
    public static Offset computeOffset(LayoutNode node) {
        Offset offset = Offset.EMPTY.copy();
        if (node.getTree() != null) {
            Margin2 margin = node.getTree().getMargin();
            offset = new Offset(margin.getLeft(), margin.getTop());
        }

        LayoutNode sibling = node;
        // Each preceding sibling's absolute Y is added, so the offset moves down with every
        // earlier sibling in the chain.
        while ((sibling = sibling.getPreviousSibling()) != null) {
            offset.setY(offset.getY() + sibling.getAbsolutePosition().getY());
        }

        // In case we have aligned item, adjust origin X so that it is aligned to the
        // center/right as requested.
        if (node.getTree() != null
                && !FloatHelper.areEqual(node.getTree().getPositionCopy().getX(), 0)) {
            // Alignment 1 adds half the gap and 2 adds the full gap between the tree's X and the
            // node's X, clamped at zero. For example, 200 and 50 give 75 or 150, while a node X
            // larger than the tree's adds nothing.
            switch (node.getAlignment()) {
                case 1:
                    offset.setX(
                            offset.getX()
                                    + Math.max(
                                    0,
                                    (node.getTree().getPositionCopy().getX() - node.getPositionCopy().getX())
                                            / 2));
                    break;
                case 2:
                    offset.setX(
                            offset.getX()
                                    + Math.max(
                                    0,
                                    node.getTree().getPositionCopy().getX() - node.getPositionCopy().getX()));
                    break;
                default:
                    // do nothing;
                    break;
            }
        }

        return offset;
    }

    public static <T extends LayoutNode & PaddedElement> Offset computeBoxOffset(
            T node) {
        // Under a Frame root the offset is only padding plus the tree margin; siblings and
        // alignment are ignored.
        if (node.getRoot() != null && TypeHelper.isInstanceOf(node.getRoot(), Frame.class)) {
            Margin2 margin = node.getTree().getMargin();
            return new Offset(
                    node.getPaddingLeft() + margin.getLeft(), node.getPaddingTop() + margin.getTop());
        }

        return computeOffset(node);
    }
}
