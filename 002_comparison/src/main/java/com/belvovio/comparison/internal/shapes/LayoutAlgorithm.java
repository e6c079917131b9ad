/*
 * Base for layout engines that place the nodes of a diagram tree. createAlgorithm maps an
 * AlgorithmNode's layout type code to one concrete subclass and attaches LayoutInfo built from the
 * same node. Subclasses implement arrange and may override the capability flags and hooks; by
 * default the flags report not anchored, resizable, not centred and not leaf, and onItemAdded and
 * applyScale do nothing. The remaining methods work through a node's constraint entries:
 * applyConstraints uses the node's own entries, adjustChildren pulls values from the first match
 * of outbound entries, and applySpacing copies a lead node's value to the matched items of inbound
 * entries.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;
import com.belvovio.comparison.internal.spreadsheet.model.AlgorithmNode;
import com.belvovio.comparison.internal.shapes.system.lang.Disposable;
import com.belvovio.comparison.internal.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.shapes.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.shapes.system.lang.StringExtensions;
import com.belvovio.comparison.internal.shapes.system.util.BitOps;

import java.util.Iterator;

abstract class LayoutAlgorithm extends LayoutNode5 {
    /**
     * Set only by createAlgorithm; an engine built with a direct constructor call keeps null here.
     */
    private LayoutInfo layoutInfo;
    private ItemList<LayoutNode2> itemCache;
    private LayoutMetrics metrics;

    /**
     * Each code from 0 to 9 selects one engine, and any other code throws FormatException before
     * LayoutInfo is built.
     */
    public static LayoutAlgorithm createAlgorithm(AlgorithmNode node) {
        LayoutAlgorithm engine;
        switch (node.getLayoutType()) {
            case 2:
                engine = new CycleLayout();
                break;
            case 1:
                engine = new LinearLayout();
                break;
            case 8:
                engine = new VennLayout();
                break;
            case 4:
                engine = new PyramidLayout();
                break;
            case 0:
                engine = new BasicLayout();
                break;
            case 7:
                engine = new LayoutSolver();
                break;
            case 9:
                engine = new AutoFitter();
                break;
            case 5:
                engine = new ShapeLayoutEngine();
                break;
            case 6:
                engine = new SnakeLayout();
                break;
            case 3:
                engine = new HierarchyLayout();
                break;
            default:
                throw new FormatException("Unsuppotred SmartArt layout algorithm");
        }
        engine.layoutInfo = LayoutInfo.fromNode(node);
        return engine;
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public boolean isAnchored() {
        return false;
    }

    public boolean isResizable() {
        return true;
    }

    public boolean isCentered() {
        return false;
    }

    public boolean isNotCentered() {
        return !isCentered();
    }

    public LayoutMetrics getMetrics() {
        // Looked up once through getService and cached; a null result is looked up again on the
        // next call.
        if (metrics == null) {
            metrics = getService(LayoutMetrics.class);
        }
        return metrics;
    }

    /**
     * Created empty on first access and reused afterwards.
     */
    public ItemList<LayoutNode2> getItemCache() {
        if (itemCache == null) {
            itemCache = new ItemList<LayoutNode2>();
        }
        return itemCache;
    }

    public abstract boolean arrange(LayoutNode2 node);

    public void onItemAdded(LayoutNode2 item) {
    }

    /**
     * Each factor is the bound divided by the current size; for example, width 80 against 100
     * gives 0.8. Children are scaled on an axis only when its factor is below 0.9999, so this only
     * shrinks, and it returns true when either axis shrank.
     */
    public boolean fitToBounds(LayoutNode2 node, DoubleSize bounds) {
        double scaleX = bounds.getWidth() / node.getMetrics().getWidth();
        double scaleY = bounds.getHeight() / node.getMetrics().getHeight();
        Iterator<LayoutElement> iterator = node.getChildren().childIterator();

        try {
            while(iterator.hasNext()) {
                LayoutElement child = iterator.next();
                // Codes 61 and 15 are the ones isVisible pairs with the X and Y scales.
                if (LayoutAlgorithm.isBelowThreshold(scaleX)) {
                    ((LayoutNode2)child).scaleValue(scaleX, 61);
                }

                if (LayoutAlgorithm.isBelowThreshold(scaleY)) {
                    ((LayoutNode2)child).scaleValue(scaleY, 15);
                }
            }
        } finally {
            // Disposes the iterator when it implements Disposable, even if scaling threw.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        return isBelowThreshold(scaleX) || isBelowThreshold(scaleY);
    }

    public void applyScale(LayoutNode2 node, double scale) {
    }

    /**
     * Adds origin and extent component-wise, then scales each axis. For example, origin (10,20),
     * extent (30,40) and scales 2 and 0.5 give (80,30).
     */
    public Vector2D computeCenter(LayoutNode2 node) {
        Vector2D v = Vector2D.add(node.getOrigin(), node.getExtent()).duplicate();
        return new Vector2D(v.getX() * node.getMetrics().getScaleX(), v.getY() * node.getMetrics().getScaleY());
    }

    public boolean isLeaf(int type) {
        return false;
    }

    /**
     * An entry acts only when the node's scaled value for refType satisfies nearlyEqual against
     * its scaled base value, and no ancestor carries an inbound entry of the same type that
     * matches this node. Op 3 sets the range value, op 4 the minimum, and every other op the
     * maximum.
     */
    public void applyConstraints(LayoutNode2 node) {
        if (node.getConstraints() != null) {
            AxisValueRangeList ranges = new AxisValueRangeList();
            for (FormulaEntry constraint : node.getConstraints().getAllEntries()) {
                double scale = node.clampByCondition(constraint);
                double refValue = node.getValue(constraint.getRefType()) * scale;
                if (nearlyEqual(refValue, node.getBaseValue(constraint.getRefType()) * scale)
                        && !isInherited(node, constraint.getType())) {
                    // One range per node and type is shared across entries, so later entries of
                    // the same type build on earlier ones.
                    AxisValueRange range = ranges.getOrCreate(node, constraint.getType());
                    switch(constraint.getOp()) {
                        case 3:
                            range.setValue(refValue);
                            break;
                        case 4:
                            range.setMin(refValue);
                            break;
                        default:
                            range.setMax(refValue);
                            break;
                    }

                    // Written after every qualifying entry, so the stored value follows the
                    // accumulated range maximum.
                    node.storeValue(constraint.getType(), range.getMax());
                }
            }
        }
    }

    /**
     * Types for which isSpecialCodeA holds are never inherited; any other type walks every
     * ancestor up to the root.
     */
    private static boolean isInherited(LayoutNode2 node, int type) {
        if (GeometryUtil2.isSpecialCodeA(type)) {
            return false;
        } else {
            for(LayoutNode2 parent = node.getParentNode(); parent != null; parent = parent.getParentNode()) {
                if (hasConnector(type, parent, node)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * True when the source has an inbound entry of the given type whose matches include the
     * target.
     */
    private static boolean hasConnector(int targetType, LayoutNode2 source, LayoutNode2 target) {
        if (source.getConstraints() != null) {
            Iterator<FormulaEntry> iterator = source.getConstraints().getInboundEntries().iterator();

            while(iterator.hasNext()) {
                FormulaEntry cc = iterator.next();
                if (cc.getType() == targetType && cc.collectMatches(source).containsItem(target)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only op 2 entries whose type isLeaf accepts are written. Because isLeaf returns false by
     * default, the base class stores nothing and returns true.
     */
    public boolean adjustChildren(LayoutNode2 node) {
        boolean changed = true;
        if (node.getConstraints() != null) {
            for (FormulaEntry constraint : node.getConstraints().getOutboundEntries()) {
                LayoutNode2 target = constraint.findFirst(node);
                if (target != null && isVisible(target)) {
                    double scale = node.clampByCondition(constraint);
                    double refValue = target.getDisplayValue(constraint.getRefType()) * scale;
                    if (nearlyEqual(refValue, target.getBaseValue(constraint.getRefType()) * scale)) {
                        double currentValue = node.getValue(constraint.getType());
                        if (constraint.getOp() == 2 && nearlyEqual(refValue, currentValue) && isLeaf(constraint.getType())) {
                            node.storeValue(constraint.getType(), refValue);
                            changed &= node.getValue(constraint.getType()) != refValue;
                        }
                    }
                }
            }
        }
        return changed;
    }

    /**
     * For each inbound entry whose first match is visible, every item from collectMatches is
     * considered.
     */
    public boolean applySpacing(LayoutNode2 node) {
        boolean changed = true;
        if (node.getConstraints() != null) {
            AxisValueRangeList ranges = new AxisValueRangeList();
            for (FormulaEntry constraint : node.getConstraints().getInboundEntries()) {
                LayoutNode2 lead = constraint.findFirst(node);
                if (lead != null && isVisible(lead)) {
                    Iterator<LayoutNode2> iterator = constraint.collectMatches(node).iterator();

                    try {
                        while(iterator.hasNext()) {
                            LayoutNode2 item = iterator.next();
                            double scale = node.clampByCondition(constraint);
                            double refValue = lead.getValue(constraint.getRefType()) * scale;
                            // The lead's scaled value must satisfy nearlyEqual against its scaled
                            // base value, except for op 4 entries, which skip this check.
                            if (!nearlyEqual(refValue, lead.getBaseValue(constraint.getRefType()) * scale) && constraint.getOp() != 4) {
                                continue;
                            }

                            double currentValue = item.getValue(constraint.getType());
                            if (nearlyEqual(refValue, currentValue)) {
                                AxisValueRange range = ranges.getOrCreate(item, constraint.getType());
                                switch(constraint.getOp()) {
                                    case 2:
                                        range.setMax(refValue);
                                        break;
                                    case 3:
                                        range.setValue(refValue);
                                        break;
                                    case 4:
                                        range.setMin(refValue);
                                        break;
                                    default:
                                        // For other ops the maximum is set only when the current
                                        // value is zero or larger in magnitude than the reference.
                                        // For example, current 5 and reference 3 set it, while
                                        // current 2 and reference 3 do not. Entries with refFor 1,
                                        // or with for 3 and both types special, never set it.
                                        if (constraint.getFor() == 3 && GeometryUtil2.isSpecialCodeA(constraint.getType()) && GeometryUtil2.isSpecialCodeA(constraint.getRefType())
                                                || constraint.getRefFor() == 1
                                                || !(MathHelper.abs(currentValue) > MathHelper.abs(refValue)) && currentValue != 0.0) {
                                            break;
                                        }

                                        range.setMax(refValue);
                                        break;
                                }

                                // Stored only when nearlyEqual does not hold between the range
                                // maximum and the reference value.
                                if (!nearlyEqual(range.getMax(), refValue)) {
                                    item.storeValue(constraint.getType(), range.getMax());
                                    changed &= item.getValue(constraint.getType()) != refValue;
                                }
                            }
                        }
                    } finally {
                        if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                            ((Disposable)iterator).dispose();
                        }

                    }
                }
            }
        }

        return changed;
    }

    @Override
    public String toString() {
        // Goes through getMetrics, so printing an engine can trigger the service lookup.
        String metrics1 = this.getMetrics() != null ? this.getMetrics().getDescription() : StringExtensions.Empty;
        return StringExtensions.concat(ObjectUtils.typeOf(this).getSimpleName(), " - ", metrics1);
    }

    /**
     * The 0.9999 cut-off means a factor such as 0.99995 counts as no shrink.
     */
    protected static boolean isBelowThreshold(double value) {
        return value < 0.9999;
    }

    protected static boolean nearlyEqual(double a, double b) {
        return GeometryUtil2.isNotAligned(a, b);
    }

    /**
     * Each axis is offset only when the right or bottom edge is at least the width or height. Op 2
     * gives half of the edge minus the start, op 3 the whole difference, and other ops 0; for
     * example, left 10, right 110 and width 100 with op 2 give x = 50.
     */
    protected static Vector2D computeOffset(LayoutNode2 node, int horzOp, int vertOp) {
        ShapeNode m = node.getMetrics();
        DoubleSize ofs = new DoubleSize(m.getLeft(), m.getTop());
        DoubleSize extent = new DoubleSize(m.getWidth(), m.getHeight());
        DoubleSize rightBottom = new DoubleSize(m.getRight(), m.getBottom());
        double x = 0.0;
        double y = 0.0;
        if (rightBottom.getWidth() >= extent.getWidth()) {
            if (horzOp == 2) {
                x = (rightBottom.getWidth() - ofs.getWidth()) / 2.0;
            } else if (horzOp == 3) {
                x = rightBottom.getWidth() - ofs.getWidth();
            }
        }

        if (rightBottom.getHeight() >= extent.getHeight()) {
            if (vertOp == 2) {
                y = (rightBottom.getHeight() - ofs.getHeight()) / 2.0;
            } else if (vertOp == 3) {
                y = rightBottom.getHeight() - ofs.getHeight();
            }
        }

        return new Vector2D(x, y);
    }

    /**
     * Op 0 replaces the computed component with the metrics default size. For example, horzOp 0
     * with vertOp 3 sets the size to the default width and bottom minus top.
     */
    protected static void applyOffset(LayoutNode2 node, int horzOp, int vertOp) {
        Vector2D vec = computeOffset(node, horzOp, vertOp).duplicate();
        vec = new Vector2D(horzOp == 0 ? node.getMetrics().getDefaultWidth() : vec.getX(), vertOp == 0 ? node.getMetrics().getDefaultHeight() : vec.getY());
        node.getMetrics().setSize(vec.duplicate());
    }

    /**
     * Anchored nodes are always visible. Other nodes need at least one child and, on each axis, a
     * nonzero scale or a nonzero stored value for that axis's code.
     */
    protected static boolean isVisible(LayoutNode2 node) {
        if (node.isAnchored()) {
            return true;
        } else {
            return node.getChildren().size() > 0 && (node.getMetrics().getScaleX() != 0.0 || node.getValue(61) != 0.0) && (node.getMetrics().getScaleY() != 0.0 || node.getValue(15) != 0.0);
        }
    }
}
