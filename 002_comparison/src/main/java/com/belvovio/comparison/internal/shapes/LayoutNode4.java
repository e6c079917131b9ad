package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.presentation.shapes.system.types.BitOps;

import java.util.Iterator;

/// Defines node of SmartArt diagram. It holds up to three layout points and the layout nodes matching them.
public class LayoutNode4 implements ILayoutGroup {
    private ShapeLayout container;
    private LayoutNode4 parentNode;
    private LayoutNodeCollection children;

    @Override
    public IFragmentList getChildren() {
        return children;
    }

    private LayoutItem primaryPoint;
    private LayoutItem secondaryPoint;
    private LayoutItem tertiaryPoint;
    private ItemList<LayoutNode2> matchedShapes;

    /// Gets a shapes collection, corresponding to this node. Please note, this collections is not synchronized.
    @Override
    public IShapeCollection getShapes() {
        // Every call builds a new collection from the current matches, so later changes to the
        // matches do not reach a collection already returned. Matches whose metrics carry no shape
        // are skipped, as are group metrics whose element type is 5 or 6.
        SmartArtShapeCollection shapeCollection = new SmartArtShapeCollection();
        Iterator<LayoutNode2> node = matchedShapes.enumerate();
        try {
            while (node.hasNext()) {
                LayoutNode2 matchedNode = node.next();
                if (matchedNode.getMetrics().getShape() != null && !(matchedNode.getMetrics().isGroup()
                        && (matchedNode.getElement().getType() == 5 || matchedNode.getElement().getType() == 6))) {
                    shapeCollection.add(matchedNode.getMetrics().getShape());
                }
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable, and this happens even
            // if reading the metrics throws.
            if (BitOps.isInstance(node, Disposable.class)) {
                ((Disposable) node).dispose();
            }
        }

        return shapeCollection;
    }

    /// Gets the bounds of the {@link #getShapes()} of this {@link LayoutNode4}. It is always the bounds of primary point of this node.
    /// The {@link ICellFormat} instance, defining bounds of this {@link LayoutNode4}.
    @Override
    public ICellFormat getFrame() {
        // Runs the linking first so the frame's text runs point at the runs of the shapes' current
        // layout.
        linkShapeSizes();
        return primaryPoint.getCellFormat();
    }

    /**
     * The node owns its children collection. The matches stay empty until rebuildMatches is
     * called.
     */
    LayoutNode4(LayoutNode4 parentNode, ShapeLayout container) {
        this.container = container;
        this.parentNode = parentNode;
        children = new LayoutNodeCollection(this);
        matchedShapes = new ItemList<LayoutNode2>();
    }

    /// Re-builds {@link #matchedShapes} member for this {@link LayoutNode4} and all its descendants.
    void rebuildMatches(ItemList<LayoutNode2> nodes) {
        // Clearing first keeps repeated rebuilds from adding the same node twice.
        matchedShapes.clear();

        Iterator<LayoutNode2> node = nodes.enumerate();
        try {
            node:
            while (node.hasNext()) {
                LayoutNode2 matchedNode = node.next();
                // A node that has values matches when any value's name equals one of the points. A
                // node without values is tested by its own element name.
                if (matchedNode.getValues().getCount() > 0) {
                    Iterator<LayoutElement> value = matchedNode.getValues().getEnumerator();
                    try {
                        while (value.hasNext()) {
                            LayoutElement val = value.next();
                            if (matchesAnyPoint(val.getName())) {
                                matchedShapes.addItem(matchedNode);
                                // Moving on to the next node as soon as one value matches adds
                                // each node at most once.
                                continue node;
                            }
                        }
                    } finally {
                        if (BitOps.isInstance(value, Disposable.class)) {
                            ((Disposable) value).dispose();
                        }
                    }
                } else {
                    if (matchesAnyPoint(matchedNode.getElement().getName())) {
                        matchedShapes.addItem(matchedNode);
                    }
                }
            }
        } finally {
            if (BitOps.isInstance(node, Disposable.class)) {
                ((Disposable) node).dispose();
            }
        }


        // Every descendant is matched against the same full list, so one node can appear in the
        // matches of a parent and of a child.
        Iterator<ILayoutGroup> group = children.iterator();
        while (group.hasNext()) {
            ((LayoutNode4) group.next()).rebuildMatches(nodes);
        }
    }

    /// Gets the primary point of this {@link LayoutNode4}.
    LayoutItem getPrimaryPoint() {
        return primaryPoint;
    }

    void setPrimaryPoint(LayoutItem value) {
        primaryPoint = value;
    }

    /// Gets the secondary point of this {@link LayoutNode4}. It may be null.
    LayoutItem getSecondaryPoint() {
        return secondaryPoint;
    }

    void setSecondaryPoint(LayoutItem value) {
        secondaryPoint = value;
    }

    /// Gets the tertiary point of this {@link LayoutNode4}. It may be null.
    LayoutItem getTertiaryPoint() {
        return tertiaryPoint;
    }

    void setTertiaryPoint(LayoutItem value) {
        tertiaryPoint = value;
    }

    /// Gets the parent {@link ShapeLayout} set, holding this {@link LayoutNode4} instance.
    /// The parent container of this {@link LayoutNode4} instance.
    ShapeLayout getContainer() {
        return container;
    }

    /**
     * primaryPoint must be set before this runs. The secondary and tertiary points are optional
     * and are skipped when null.
     */
    private boolean matchesAnyPoint(String pointName) {
        return StringUtil.areEqual(primaryPoint.getName(), pointName) || (secondaryPoint != null && StringUtil.areEqual(secondaryPoint.getName(), pointName)) || (tertiaryPoint != null && StringUtil.areEqual(tertiaryPoint.getName(), pointName));
    }

    // Links each text run of the frame to the matching run of every shape's laid-out text.
    private void linkShapeSizes() {
        ICellFormat frame = primaryPoint.getCellFormat();
        Iterator<ILayoutElement> iterator = getShapes().iterator();
        while (iterator.hasNext()) {
            SmartArtShape shape = (SmartArtShape) iterator.next();
            // Layout is finished lazily, only when a shape has no layout yet. Shapes still without
            // a layout afterwards are skipped.
            if (shape.getLayout() == null && !container.isLaidOut()) {
                container.finishLayout();
            }

            if (shape.getLayout() != null) {
                for (int index = 0; index < frame.getParagraphs().getCount(); index++) {
                    TextParagraph paragraph = frame.getParagraphs().get(index);
                    // Paragraphs and runs are paired by index. If the shape has fewer paragraphs,
                    // the extra frame paragraphs are left untouched. If it has fewer runs, the
                    // extra frame runs get a null parent. With several shapes, the last shape that
                    // has a layout sets the final parents.
                    TextParagraph rhsParagraph = shape.getLayout().getParagraphs().getCount() > index ? shape.getLayout().getParagraphs().get(index) : null;
                    if (rhsParagraph != null) {
                        for (int jIndex = 0; jIndex < paragraph.getRuns().getCount(); jIndex++) {
                            ((ShapeText) paragraph.getRuns().get(jIndex)).setParent(rhsParagraph.getRuns().getCount() > jIndex ? ((ShapeText) rhsParagraph.getRuns().get(jIndex)) : null);
                        }
                    }
                }
            }
        }
    }
}
