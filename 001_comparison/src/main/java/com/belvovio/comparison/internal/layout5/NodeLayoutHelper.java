/*
 * Prepares comparison elements for LayoutSolver and refits parent nodes to their children.
 * layoutNode copies an element's shapes A and B into its bounds, its shape ends or both, and under
 * a bounded parent derives the pair not copied from the parent's shape through ConnectorRouter and
 * the element's CalendarRule. updateChildBounds sets each tree node that has children to the span
 * computeBounds gathers from them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;

import java.util.Iterator;

class NodeLayoutHelper {
    private static CellRange computeBounds(NodeSequence<ComparisonElement> nodes) {
        // Both ends start at DateTime.MIN, so an empty sequence, or one whose elements are all
        // skipped, yields a MIN to MIN range.
        DateTime start = DateTime.MIN.copy();
        DateTime end = DateTime.MIN.copy();
        Iterator iterator = nodes.getIterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement element = (ComparisonElement) iterator.next();
                if (element.getFlagB().isSet())
                    continue;

                // The start comes from each element's shape D and the end from its shape C.
                start = DateRangeUtil.minIgnoringMin(start.copy(), element.getShapeD().copy()).copy();
                end = DateRangeUtil.maxIgnoringMin(end.copy(), element.getShapeC().copy()).copy();
            }
        } finally {
            // The iterator is disposed in finally when it is closeable, including when the loop
            // throws.
            if (Iterables.isInstance(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }

        return new CellRange(start.copy(), end.copy());
    }

    private static void copyBounds(ComparisonElement element) {
        element.setBoundsStart(element.getShapeA().copy());
        element.setBoundsEnd(element.getShapeB().copy());
    }

    static void layoutNode(ComparisonElement element) {
        // Derivation happens only under a parent whose bounds B are not unbounded; otherwise both
        // pairs are copied from shapes A and B.
        if (element.getParent() != null && !element.getParent().getBoundsB().isUnbounded()) {
            // With the layout flag set, the shape ends are derived from the parent's shape B; the
            // shape end falls back to the edge point when the side endpoint equals the backward
            // search result.
            if (element.getContext().get(TypeCodes.LAYOUT_FLAG.getCode()).isSet()) {
                copyBounds(element);
                DateTime base = element.getParent().getShapeB().copy();
                base = ConnectorRouter.computeEdgePoint(element, base.copy()).copy();
                CalendarRule settings = element.getSettings();
                DateTime found = settings.findBackward(base.copy(), element.getBoundsB().isReversed()).copy();
                DateTime endpoint = ConnectorRouter.computeSideEndpoint(element, found.copy()).copy();
                element.setShapeEnd((DateTime.isEqual(endpoint, found) ? (base) : (settings.findOverride(endpoint.copy(), element.getBoundsB().getFlag().asBoolean()))).copy().copy());
                element.setShapeStart(endpoint.copy());
            } else {
                // Otherwise the bounds are derived from the parent's shape A, ending at the edge
                // point and starting at the side endpoint when the edge point equals the override
                // search result.
                copyOriginalBounds(element);
                DateTime base = element.getParent().getShapeA().copy();
                base = ConnectorRouter.computeSideEndpoint(element, base.copy()).copy();
                CalendarRule settings = element.getSettings();
                DateTime found = settings.findOverride(base.copy(), element.getBoundsB().isReversed()).copy();
                DateTime endpoint = ConnectorRouter.computeEdgePoint(element, found.copy()).copy();
                element.setBoundsStart((DateTime.isEqual(endpoint, found) ? (base) : (settings.findBackward(endpoint.copy(), element.getBoundsB().isReversed()))).copy().copy());
                element.setBoundsEnd(endpoint.copy());
            }

        } else {
            copyBounds(element);
            copyOriginalBounds(element);
        }

        // Every path reaches LayoutSolver only after both pairs are set.
        LayoutSolver.layoutNode(element);
    }

    private static void copyOriginalBounds(ComparisonElement element) {
        element.setShapeStart(element.getShapeA().copy());
        element.setShapeEnd(element.getShapeB().copy());
    }

    static void updateChildBounds(ComparisonElement element) {
        if (!element.get(TypeTags.childBoundsFlag.getCode()).booleanValue())
            return;

        for (ComparisonElement child : new TreeIterator(element)) {
            // Leaf nodes are skipped and keep their current bounds.
            boolean hasChildren = child.getChildNodes().size() > 0;
            if (!hasChildren)
                continue;

            CellRange bounds = computeBounds(child.getChildNodes().toNodeSequence()).copy();
            child.setBoundsStart(bounds.getColRange().copy());
            child.setBoundsEnd(bounds.getRowRange().copy());
        }

    }
}
