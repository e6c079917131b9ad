/*
 * Holds one node of a layout tree: it pairs a LayoutElement with a ShapeNode of measurements, a
 * layout rule, formula constraints and connector conditions, and it solves sizes and positions for
 * the node and its descendants. Each node keeps its numbers in integer-keyed maps. There are base
 * values, stored values that are read before the base values, upper limits that clamp both, and
 * scaled values that reset() commits. resetState() creates these maps, so it has to run before any
 * value is read or written. layout() prepares bounds and solves every descendant from a stack,
 * deepest first. It then repeats this node's checks until its rule reports success or a 50-pass
 * budget, kept in a field, runs out.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.Stack;
import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.interop.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.StringUtil;

import java.util.Iterator;

/**
 * Every parent and child reached through the tree is cast to LayoutNode2, so the tree has to hold
 * only this type.
 */
class LayoutNode2 extends LayoutElement {
    private ShapeNode metrics;
    private ElementList values;
    private LayoutElement source;
    private LayoutMetrics context;
    private LayoutAlgorithm rule;
    private ConstraintSet constraints;
    private ConnectorGraph conditions;

    /**
     * Value maps keyed by an integer value type. All four are null until resetState() creates
     * them, and each later resetState() call replaces them with empty maps.
     */
    private Dictionary<Integer, Double> baseValues;
    private Dictionary<Integer, Double> storedValues;
    private Dictionary<Integer, Double> limits;
    private Dictionary<Integer, Double> appliedValues;
    /**
     * Pass counter shared by solve() and the conditions loop in satisfiesAll(). Only resetState()
     * sets it back to zero, so repeated layout() calls draw on one budget of 50.
     */
    private double iterations = 0.0D;
    /**
     * getModeIndex() turns the position of a mode string in this list into a mode number.
     */
    private static final NameIndex modeLookup = new NameIndex("l", "r", "std", "init");

    public LayoutNode2 getParentNode() {
        return (LayoutNode2) super.getParent();
    }

    public LayoutElement getElement() {
        return source;
    }

    /**
     * Creates the element list on first use, so callers never get null.
     */
    public ElementList getValues() {
        if (values == null) {
            values = new ElementList();
        }

        return values;
    }

    public LayoutMetrics getContext() {
        return context;
    }

    public ShapeNode getMetrics() {
        return metrics;
    }

    /**
     * Climbs parent links until a node has none. On a node without a parent the loop body never
     * runs, and the node itself is returned.
     */
    public LayoutNode2 getRoot() {
        LayoutNode2 node;
        for (node = this; node.getParentNode() != null; node = node.getParentNode()) {
        }

        return node;
    }

    public LayoutAlgorithm getRule() {
        return rule;
    }

    public void setRule(LayoutAlgorithm value) {
        rule = value;
    }

    public ConstraintSet getConstraints() {
        return constraints;
    }

    public void setConstraints(ConstraintSet value) {
        constraints = value;
    }

    public ConnectorGraph getConditions() {
        return conditions;
    }

    public void setConditions(ConnectorGraph value) {
        conditions = value;
    }

    /**
     * The key comes from the context before any field is set. The ShapeNode is built after source
     * and context are assigned and receives this node. The node then adds itself to the context's
     * item list, so creating a node also registers it.
     */
    public LayoutNode2(LayoutNode2 parent, LayoutMetrics context, LayoutElement elem) {
        super(parent, context.keyOf(elem));
        source = elem;
        this.context = context;
        metrics = new ShapeNode(this);
        this.context.getItems().addItem(this);
    }

    @Override
    public void visit(LayoutVisitor visitor) {
        // Adds an edge of kind 2 from each attached element to this node. It then adds an edge of
        // kind 3 from this node to each child before visiting that child, so the graph is filled
        // depth-first. Every edge uses the document's scale.
        Iterator iterator = getValues().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutElement ve = (LayoutElement) iterator.next();
                visitor.addEdge(2, ve.getKey(), getKey(), context.getDocument().getSettings().getScale());
            }
        } finally {
            // Disposing the iterator in finally, when it is Disposable, releases it even if the
            // visitor throws. Every loop in this class follows the same pattern.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator childIterator = getChildren().iterator();
        try {
            while (childIterator.hasNext()) {
                LayoutElement child = (LayoutElement) childIterator.next();
                visitor.addEdge(3, getKey(), child.getKey(), context.getDocument().getSettings().getScale());
                child.visit(visitor);
            }
        } finally {
            if (BitOps.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }
    }

    /**
     * Reads only the base map and returns 0 when the type is missing. getValue(), by contrast,
     * falls back to stored values and defaults.
     */
    public double getBaseValue(int valueType) {
        return baseValues.containsKey(valueType) ? baseValues.get_Item(valueType) : 0.0D;
    }

    /**
     * The limit is created on the first call and afterwards only lowered, comparing normalized
     * values. The value then goes through applyValue(), which clamps it to the limit. Example:
     * with limit 100, updateLimit(t, 80) sets the limit and the base to 80, and a later
     * updateLimit(t, 120) keeps the limit at 80 and stores 80.
     */
    public void updateLimit(int valueType, double value) {
        if (!limits.containsKey(valueType)) {
            limits.addItem(valueType, value);
        } else if (MathHelper.normalize(limits.get_Item(valueType)) > MathHelper.normalize(value)) {
            limits.set_Item(valueType, value);
        }

        applyValue(valueType, value);
    }

    /**
     * Clamps to the limit when one exists and the normalized value exceeds it, then writes the
     * base map. Values below the limit are kept as given.
     */
    public void applyValue(int valueType, double value) {
        if (limits.containsKey(valueType) && MathHelper.normalize(limits.get_Item(valueType)) < MathHelper.normalize(value)) {
            value = limits.get_Item(valueType);
        }

        if (baseValues.containsKey(valueType)) {
            baseValues.set_Item(valueType, value);
        } else {
            baseValues.addItem(valueType, value);
        }

    }

    public boolean hasBaseValue(int valueType) {
        return baseValues.containsKey(valueType);
    }

    /**
     * Scales each listed type in order; an empty list changes nothing.
     */
    public void scaleValues(double factor, int... valueTypes) {
        int[] vt = valueTypes;
        int l = valueTypes.length;

        for (int i = 0; i < l; ++i) {
            int valueType = vt[i];
            scaleValue(factor, valueType);
        }

    }

    /**
     * Results land in the applied map, not in the base or stored values, and stay there until
     * reset() commits them. getValue() never reads the applied map, so scaling one type twice
     * before reset() starts from the unscaled value both times, and the second result replaces the
     * first.
     */
    public void scaleValue(double factor, int valueType) {
        double baseValue;
        // A factor of 1 or more returns at once, for this node and its whole subtree.
        if (factor >= 1.0D) {
            return;
        }

        boolean proportional = false;
        // getRule() must be set here. layoutInfo is null when the rule's info is not a LayoutInfo,
        // which keeps the node on the non-proportional path.
        LayoutInfo layoutInfo = BitOps.as(getRule().getLayoutInfo(), LayoutInfo.class);
        if (layoutInfo != null && GeometryUtil2.isSpecialCodeA(valueType)) {
            proportional = true;
        }

        if (proportional) {
            // With a nonzero ratio, 61 and 15 are both scaled by the same factor, whichever type
            // was asked for, so their proportion is kept.
            if (layoutInfo.getRatio() != 0.0D) {
                putApplied(61, getValue(61) * factor);
                putApplied(15, getValue(15) * factor);
            } else {
                // Without a ratio, the current value is first raised to the metrics minimum, using
                // the width minimum for 61 and the height minimum for any other type. Example:
                // minimum 40, value 30 and factor 0.5 give an applied value of 20.
                double min = valueType == 61 ? getMetrics().getMinWidth() : getMetrics().getMinHeight();
                baseValue = getValue(valueType);
                if (baseValue < min) {
                    baseValue = min;
                }

                putApplied(valueType, baseValue * factor);
            }
        } else {
            // Type 61 also scales its partner 63, but only when both have base values; otherwise
            // it starts from the preferred width and leaves 63 alone. Type 15 does the same with
            // 17 and the preferred height.
            if (valueType == 61) {
                if (hasBaseValue(61) && hasBaseValue(63)) {
                    baseValue = getValue(valueType);
                    putApplied(63, getValue(63) * factor);
                } else {
                    baseValue = getMetrics().getPrefWidth();
                }
            } else if (valueType == 15) {
                if (hasBaseValue(15) && hasBaseValue(17)) {
                    baseValue = getValue(valueType);
                    putApplied(17, getValue(17) * factor);
                } else {
                    baseValue = getMetrics().getPrefHeight();
                }
            } else {
                // Any other type simply scales its current value.
                baseValue = getValue(valueType);
            }

            putApplied(valueType, baseValue * factor);
        }

        // Children are scaled after this node, so the proportional branch below can read the
        // applied value just written for this node.
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 child = (LayoutNode2) iterator.next();
                if (proportional) {
                    // With a ratio, every child is scaled on both 61 and 15 by the parent's
                    // factor.
                    if (layoutInfo.getRatio() != 0.0D) {
                        child.scaleValue(factor, 61);
                        child.scaleValue(factor, 15);
                    } else if (child.getRule().isNotCentered()) {
                        child.scaleValue(factor, valueType);
                    } else if (valueType == 61 && getMetrics().getSpacing(13) != 0.0D) {
                        child.scaleValue(factor * (1.0D - (1.0D - getMetrics().getSpacing(13)) / 4.0D), valueType);
                    } else if (valueType == 15 && getMetrics().getSpacing(14) != 0.0D) {
                        child.scaleValue(factor * (1.0D - (1.0D - getMetrics().getSpacing(14)) / 4.0D), valueType);
                    } else {
                        // Otherwise the room left is the smaller of the scaled metrics size and
                        // this node's applied value, taken as a share of the child's preferred
                        // size; 61 uses width and any other type height. Example: width 200,
                        // factor 0.5, applied value 90 and child preferred width 120 give min(100,
                        // 90) / 120 = 0.75, so the child is scaled. A preferred width of 80 gives
                        // 1.125 and leaves the child untouched.
                        double maxSpace;
                        double minSpace;
                        if (valueType == 61) {
                            maxSpace = appliedValues.get_Item(61);
                            minSpace = MathHelper.min(getMetrics().getWidth() * factor, maxSpace);
                            minSpace /= child.getMetrics().getPrefWidth();
                        } else {
                            maxSpace = appliedValues.get_Item(15);
                            minSpace = MathHelper.min(getMetrics().getHeight() * factor, maxSpace);
                            minSpace /= child.getMetrics().getPrefHeight();
                        }

                        // A zero preferred size makes the share infinite or NaN, and both fail
                        // this test, so such a child is not scaled.
                        if (minSpace < 1.0D) {
                            child.scaleValue(MathHelper.scaleBy(factor, minSpace), valueType);
                        }
                    }
                } else {
                    child.scaleValue(factor, valueType);
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Children are committed first. Each applied value is then written through setValue(), which
     * may lower the limit and clamps the stored value. Finally the applied map is emptied, so the
     * next scaling pass starts fresh.
     */
    public void reset() {
        Iterator iterator = getChildren().iterator();

        try {
            while (iterator.hasNext()) {
                LayoutNode2 le = (LayoutNode2) iterator.next();
                le.reset();
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator keyIterator = appliedValues.keys().iterator();
        try {
            while (keyIterator.hasNext()) {
                Integer valueType = (Integer) keyIterator.next();
                setValue(valueType, appliedValues.get_Item(valueType));
            }
        } finally {
            if (BitOps.isInstanceOf(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }

        appliedValues.clear();
    }

    /**
     * Clamps to an existing limit as applyValue() does, but writes the stored map, which
     * getValue() reads before the base map. The limit itself is not changed here.
     */
    public void storeValue(int valueType, double value) {
        if (limits.containsKey(valueType) && MathHelper.normalize(limits.get_Item(valueType)) < MathHelper.normalize(value)) {
            value = limits.get_Item(valueType);
        }

        if (!storedValues.containsKey(valueType)) {
            storedValues.addItem(valueType, value);
        } else {
            storedValues.set_Item(valueType, value);
        }

        // Storing type 22 or 27 also invalidates the metrics.
        if (valueType == 22 || valueType == 27) {
            getMetrics().invalidate();
        }

    }

    public void setValue(int valueType, double value) {
        updateValue(valueType, value, false);
    }

    /**
     * When allowReduce is true, the limit is overwritten with the new value even if that raises
     * it; when false, an existing limit only moves down. The value is then stored against the
     * updated limit. Example: with limit 50, setValue(t, 70) keeps the limit at 50 and stores 50,
     * while updateValue(t, 70, true) sets both to 70.
     */
    public void updateValue(int valueType, double value, boolean allowReduce) {
        if (!limits.containsKey(valueType)) {
            limits.addItem(valueType, value);
        } else if (allowReduce || MathHelper.normalize(limits.get_Item(valueType)) > MathHelper.normalize(value)) {
            limits.set_Item(valueType, value);
        }

        storeValue(valueType, value);
    }

    /**
     * Insert-or-replace for the applied map. Only scaleValue() fills that map, and reset() or
     * resetState() empties it.
     */
    private void putApplied(int valueType, double value) {
        if (!appliedValues.containsKey(valueType)) {
            appliedValues.addItem(valueType, value);
        } else {
            appliedValues.set_Item(valueType, value);
        }

    }

    /**
     * Double.MAX_VALUE stands for no limit.
     */
    public double getLimit(int valueType) {
        return limits.containsKey(valueType) ? limits.get_Item(valueType) : Double.MAX_VALUE;
    }

    /**
     * Lookup order is the stored value, then the base value, then a default derived from the
     * metrics.
     */
    public double getValue(int valueType) {
        if (storedValues.containsKey(valueType)) {
            return storedValues.get_Item(valueType);
        } else if (baseValues.containsKey(valueType)) {
            return baseValues.get_Item(valueType);
        } else if (GeometryUtil2.isSpecialCodeA(valueType)) {
            // For types that isSpecialCodeA accepts, a nonzero preferred size wins, width for 61
            // and height for 15. Otherwise the value is the parent's display value when the
            // parent's rule is a BasicLayout, and 0 when it is not, so this path needs a parent
            // node.
            if (valueType == 61 && getMetrics().getPrefWidth() != 0.0D) {
                return getMetrics().getPrefWidth();
            } else if (valueType == 15 && getMetrics().getPrefHeight() != 0.0D) {
                return getMetrics().getPrefHeight();
            } else {
                return getParentNode().getRule() instanceof BasicLayout ? getParentNode().getDisplayValue(valueType) : 0.0D;
            }
        } else {
            // The remaining defaults combine spacing 0 or 1 with the preferred size. Example:
            // spacing 0 = 10 and preferred width 40 give 10 for type 18, 30 for type 8 and 50 for
            // type 24. Types not listed give 0.
            switch (valueType) {
                case 1:
                    return getMetrics().getSpacing(1) + getMetrics().getPrefHeight();
                case 8:
                    return getMetrics().getSpacing(0) + getMetrics().getPrefWidth() / 2.0D;
                case 10:
                    return getMetrics().getSpacing(1) + getMetrics().getPrefHeight() / 2.0D;
                case 18:
                    return getMetrics().getSpacing(0);
                case 24:
                    return getMetrics().getSpacing(0) + getMetrics().getPrefWidth();
                case 32:
                    return getMetrics().getSpacing(1);
                default:
                    return 0.0D;
            }
        }
    }

    /**
     * With a nonzero ratio on a LayoutInfo, types accepted by isSpecialCodeA are read from the box
     * that fitRatioBox fits to the ratio and to the node's values for 61 and 15. Type 61 returns
     * that box's width and any other such type its height; everything else comes from getValue().
     */
    public double getDisplayValue(int valueType) {
        LayoutInfo layoutInfo = BitOps.as(rule.getLayoutInfo(), LayoutInfo.class);
        if (layoutInfo != null && layoutInfo.getRatio() != 0.0D && GeometryUtil2.isSpecialCodeA(valueType)) {
            DoubleSize size = GeometryUtil2.fitRatioBox(layoutInfo.getRatio(), getValue(61), getValue(15)).copy();
            return valueType == 61 ? size.getWidth() : size.getHeight();
        } else {
            return getValue(valueType);
        }
    }

    /**
     * Returns the weight of the first unique connector node whose flags equal the type and whose
     * kind is 1. NaN means there are no conditions or no match, so callers can test for it with
     * isNaN.
     */
    public double findConditionValue(int valueType) {
        double result = Double.NaN;
        if (conditions != null) {
            for (ConnectorNode co : conditions.getUniqueNodes()) {
                if (co.getFlags() == valueType && co.getKind() == 1) {
                    result = co.getWeight();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Starts from the entry's second value and lowers it to the smallest weight level among
     * connector nodes matching the entry's kind, name and type. When getRefFor() is 1, no node
     * matches and the second value comes back unchanged. Example: second value 10 and matching
     * levels 8, 5 and 12 give 5.
     */
    public double clampByCondition(FormulaEntry fe) {
        double result = fe.getSecondValue();
        if (conditions != null) {
            for (ConnectorNode co : conditions.getNodes()) {
                if (co.getKind() == fe.getForKind()
                        && StringUtil.equalsName(co.getText(), fe.getForName())
                        && co.getFlags() == fe.getType()
                        && fe.getRefFor() != 1
                        && co.getWeightLevel() < result) {
                    result = co.getWeightLevel();
                }
            }
        }
        return result;
    }

    /**
     * Delegates to collectNodes() starting at this node. The result is a fresh list, empty when
     * nothing matches.
     */
    public ItemList<LayoutNode2> findDescendants(int descendantType, String name, int axis) {
        ItemList<LayoutNode2> result = new ItemList<>();
        collectNodes(this, descendantType, name, axis, result);
        return result;
    }

    /**
     * Searches depth-first: each child is matched by the names of its attached elements, and its
     * subtree is searched before the next sibling. This node's own elements are never checked, and
     * the first hit wins.
     */
    public LayoutNode2 findNode(String nodeName) {
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 node = (LayoutNode2) iterator.next();
                Iterator valueIterator = node.getValues().iterator();
                try {
                    while (valueIterator.hasNext()) {
                        LayoutElement elem = (LayoutElement) valueIterator.next();
                        if (StringUtil.equalsName(elem.getName(), nodeName)) {
                            return node;
                        }
                    }
                } finally {
                    if (BitOps.isInstanceOf(valueIterator, Disposable.class)) {
                        ((Disposable) valueIterator).dispose();
                    }
                }

                LayoutNode2 lni = node.findNode(nodeName);
                if (lni != null) {
                    return lni;
                }
            }

            // Returning from inside try still runs the finally block, so the iterator is disposed
            // on every exit.
            return null;
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Pre-order search. This node matches when its context name equals conceptName and element is
     * either null or the very same object. Otherwise the children are searched in order, returning
     * the first match or null.
     */
    public LayoutNode2 findNodeByElement(String conceptName, LayoutElement element) {
        if (StringUtil.equalsName(getContext().getName(), conceptName) &&
                (element == null || getElement() == element)) {
            return this;
        } else {
            Iterator iterator = getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode2 lni = ((LayoutNode2) iterator.next()).findNodeByElement(conceptName, element);
                    if (lni != null) {
                        return lni;
                    }
                }

                return null;
            } finally {
                if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Collects the direct children whose rule is not a LinearLayout, in child order, into a new
     * list.
     */
    public ItemList<LayoutNode2> getUnconditionedChildren() {
        ItemList<LayoutNode2> children = new ItemList<>();

        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 node = (LayoutNode2) iterator.next();
                if (!BitOps.isInstanceOf(node.rule, LinearLayout.class)) {
                    children.addItem(node);
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return children;
    }

    /**
     * Resets this node and its whole subtree: the counter goes to zero, four new empty maps are
     * created and the metrics layout is cleared. Every value method depends on these maps.
     */
    public void resetState() {
        iterations = 0.0D;
        baseValues = new Dictionary<>();
        storedValues = new Dictionary<>();
        appliedValues = new Dictionary<>();
        limits = new Dictionary<>();
        getMetrics().clearLayout();

        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode2) iterator.next()).resetState();
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    // Repeats propagation until the rules are satisfied, at most 50 passes per reset.
    public void solve() {
        // The check runs before any propagation, so an already satisfied node is not propagated
        // here. satisfiesAll() itself may still propagate and change values.
        boolean complete = satisfiesAll();

        // The counter is a field that solve() does not reset. If earlier passes or the loop in
        // satisfiesAll() have used it up, this loop body does not run.
        while (!complete && iterations < 50.0D) {
            propagate();
            complete = satisfiesAll();
            ++iterations;
        }

    }

    /**
     * For each child, the rule's computed vector is used as an offset, and a zero vector leaves
     * the child where it is. A nonzero offset is clamped to the page, then applied by both
     * offsetBy and setPosition.
     */
    public void applyConstraints() {
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 child = (LayoutNode2) iterator.next();
                Vector2D centerVector = rule.computeCenter(child).duplicate();
                if (centerVector.getX() != 0.0D || centerVector.getY() != 0.0D) {
                    // The clamped result is copied back into centerVector, so offsetBy and
                    // setPosition both get the clamped offset.
                    child.clampOffset(centerVector.duplicate()).copyTo(centerVector);
                    child.getMetrics().offsetBy(centerVector.getX(), centerVector.getY());
                    child.getMetrics().setPosition(centerVector.getX(), centerVector.getY());
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Recursion happens in a second loop, so every child of this node is moved before any
        // grandchild.
        Iterator childIterator = getChildren().iterator();
        try {
            while (childIterator.hasNext()) {
                ((LayoutNode2) childIterator.next()).applyConstraints();
            }
        } finally {
            if (BitOps.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }

    }

    /**
     * For each constraint entry of type 7, finds the smallest fit among matched nodes with a
     * LinearLayout rule, skipping NaN fits. That fit is then written with setValue() to every
     * matched node, linear or not. Example: fits 12, NaN and 9 give 9 for all matches; if no fit
     * is a number, nothing is written.
     */
    public void applyDefaults() {
        if (getConstraints() != null) {
            for (FormulaEntry fe : getConstraints().getEntries()) {
                if (fe.getType() == 7) {
                    ItemList<LayoutNode2> children = fe.collectMatches(this);
                    double alignment = Double.NaN;

                    Iterator iterator = children.iterator();
                    try {
                        while (iterator.hasNext()) {
                            LayoutNode2 node = (LayoutNode2) iterator.next();
                            LinearLayout layout = BitOps.as(node.getRule(), LinearLayout.class);
                            if (layout != null) {
                                double fit = layout.computeFit(node);
                                if (!DoubleUtil.isNaN(fit) && (DoubleUtil.isNaN(alignment) || alignment > fit)) {
                                    alignment = fit;
                                }
                            }
                        }
                    } finally {
                        if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }

                    if (!DoubleUtil.isNaN(alignment)) {
                        Iterator nodeIterator = children.iterator();
                        try {
                            while (nodeIterator.hasNext()) {
                                ((LayoutNode2) nodeIterator.next()).setValue(7, alignment);
                            }
                        } finally {
                            if (BitOps.isInstanceOf(nodeIterator, Disposable.class)) {
                                ((Disposable) nodeIterator).dispose();
                            }
                        }
                    }
                }
            }
        }

        // The rule is notified after this node's type 7 values are set and before any child is
        // processed.
        rule.onItemAdded(this);

        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode2) iterator.next()).applyDefaults();
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Computes bounds pre-order, this node before its children.
     */
    public void prepare() {
        getMetrics().computeBounds();

        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode2) iterator.next()).prepare();
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Runs one propagation pass over the descendants, then the iterative solve for this node.
     */
    public void layout() {
        propagate();
        solve();
    }

    /**
     * Bounds for the whole subtree are recomputed, then every descendant except this node is
     * solved from a stack. Example: children A and B, with A1 under A and B1 under B, are pushed
     * as A, B, A1, B1 and solved as B1, A1, B, A. Each descendant's solve() can propagate its own
     * subtree again.
     */
    private void propagate() {
        prepare();
        Stack<LayoutNode2> nodeStack = new Stack<>();
        pushAll(nodeStack);

        while (nodeStack.size() != 0) {
            LayoutNode2 node = nodeStack.pop();
            node.solve();
        }

    }

    /**
     * Returns only what arrange, applySpacing and adjustChildren report. The earlier checks only
     * trigger extra spacing and propagation passes.
     */
    private boolean satisfiesAll() {
        // The rule applies its constraints first, so the checks below see their effect.
        rule.applyConstraints(this);
        if (!checkFixed()) {
            rule.applySpacing(this);
            propagate();
        }

        // Like solve(), this loop counts its passes against the same budget of 50 per reset and
        // repeats while checkConditions() reports false.
        while (!checkConditions() && iterations < 50.0D) {
            rule.applySpacing(this);
            propagate();
            ++iterations;
        }

        // Groups are lowered to their minimum once, after the conditions loop.
        if (!checkMaxBounds()) {
            rule.applySpacing(this);
            propagate();
        }

        // checkFixed() runs a second time, after the lowering pass.
        if (!checkFixed()) {
            rule.applySpacing(this);
            propagate();
        }

        // Here a false spacing result itself triggers one more propagation.
        if (!rule.applySpacing(this)) {
            propagate();
        }

        // The non-short-circuit &= always calls applySpacing after arrange. adjustChildren runs
        // only when both returned true, and its result becomes the return value.
        boolean iteration = rule.arrange(this);
        iteration &= rule.applySpacing(this);
        if (iteration) {
            iteration = rule.adjustChildren(this);
        }

        return iteration;
    }

    /**
     * Every connected shape is checked even after one fails, because &= does not short-circuit.
     * Shapes reached through a kind 3 connector node are marked fixed first. Each shape's rule is
     * cast to AutoFitter, so connected shapes need that rule.
     */
    private boolean checkConditions() {
        boolean complete = true;
        if (conditions != null) {
            for (ConnectorNode co : conditions.getUniqueNodes()) {
                Iterator iterator = co.findConnectedShapes(this).iterator();
                try {
                    while (iterator.hasNext()) {
                        LayoutNode2 srcNode = (LayoutNode2) iterator.next();
                        if (co.getKind() == 3) {
                            srcNode.getMetrics().markFixed();
                        }

                        // The connector weight is passed as both of the last two arguments.
                        complete &= ((AutoFitter) srcNode.getRule()).canShrinkFurther(srcNode, co.getWeight(), co.getWeight());
                    }
                } finally {
                    if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        return complete;
    }

    /**
     * Only type 15 entries are resolved, so resolveBounds sees 15 here and takes its height branch.
     */
    private boolean checkFixed() {
        boolean result = true;
        if (constraints != null) {
            for (FormulaEntry fe : constraints.getEntries()) {
                if (fe.getType() == 15) {
                    // All matching entries are processed even after one makes a change, and the
                    // result is false if any did.
                    result &= resolveBounds(fe.collectMatches(this), fe.getType());
                }
            }
        }

        return result;
    }

    // Aligns the matching nodes to the largest value among the movable, fixed ones.
    private static boolean resolveBounds(ItemList<LayoutNode2> items, int propertyType) {
        boolean result = true;
        double fixedCoord = Double.NaN;

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 node = (LayoutNode2) iterator.next();
                // A candidate must use an AutoFitter rule, be movable and be fixed on the relevant
                // axis: vertical for type 15, horizontal for any other type.
                if (BitOps.isInstanceOf(node.getRule(), AutoFitter.class)
                        && node.getMetrics().isMovable()
                        && (propertyType != 15 ? node.getMetrics().isFixedHorizontal() : node.getMetrics().isFixedVertical())) {
                    double value = node.getValue(propertyType);
                    if (DoubleUtil.isNaN(fixedCoord) || fixedCoord < value) {
                        fixedCoord = value;
                    }
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // NaN means there was no candidate, so nothing changes and true is returned.
        if (!DoubleUtil.isNaN(fixedCoord)) {
            Iterator nodeIterator = items.iterator();
            try {
                while (nodeIterator.hasNext()) {
                    LayoutNode2 node = (LayoutNode2) nodeIterator.next();
                    // The second pass covers every AutoFitter node in the list, including ones
                    // that are not movable or fixed. It writes with storeValue(), which keeps the
                    // limit and clamps to it. Example: fixed candidates at 30 and 50 set the
                    // target to 50, and the nodes at 30 and 40 are stored as 50 when isNotAligned
                    // reports them apart from it.
                    if (BitOps.isInstanceOf(node.getRule(), AutoFitter.class) && GeometryUtil2.isNotAligned(node.getValue(propertyType), fixedCoord)) {
                        node.storeValue(propertyType, fixedCoord);
                        // Width types also set the metrics width value; the height path only sets
                        // the fixed flag.
                        if (propertyType != 15) {
                            node.getMetrics().setFixedWidth(true);
                            node.getMetrics().setWidthValue(fixedCoord);
                        } else {
                            node.getMetrics().setFixedHeight(true);
                        }

                        // Any change makes the result false, which makes satisfiesAll() propagate
                        // again.
                        result = false;
                    }
                }
            } finally {
                if (BitOps.isInstanceOf(nodeIterator, Disposable.class)) {
                    ((Disposable) nodeIterator).dispose();
                }
            }
        }

        return result;
    }

    /**
     * Gathers groups from constraint entries whose type isSpecialCodeB accepts, and from unique
     * connector nodes of any kind but 1 whose flags it accepts. Each group is lowered in turn.
     */
    private boolean checkMaxBounds() {
        boolean result = true;
        if (constraints != null) {
            for (FormulaEntry fe : constraints.getEntries()) {
                if (GeometryUtil2.isSpecialCodeB(fe.getType())) {
                    result &= propagateMin(fe.collectMatches(this), fe.getType());
                }
            }
        }

        if (conditions != null) {
            for (ConnectorNode co : conditions.getUniqueNodes()) {
                if (co.getKind() != 1 && GeometryUtil2.isSpecialCodeB(co.getFlags())) {
                    result &= propagateMin(co.getEdges(this), co.getFlags());
                }
            }
        }

        return result;
    }

    // Lowers the matching movable nodes to the smallest value among them.
    private static boolean propagateMin(ItemList<LayoutNode2> items, int propertyType) {
        // Unlike resolveBounds(), this writes through setValue(), which also lowers the limit, so
        // later writes through storeValue() or applyValue() are clamped to the minimum. Example:
        // movable AutoFitter nodes at 60, 45 and 80 give 45, and the nodes at 60 and 80 are set to
        // 45 when isNotAligned reports them apart.
        boolean result = true;
        double maxCoord = Double.NaN;

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode2 node = (LayoutNode2) iterator.next();
                if (BitOps.isInstanceOf(node.getRule(), AutoFitter.class) && node.getMetrics().isMovable()) {
                    double value = node.getValue(propertyType);
                    if (DoubleUtil.isNaN(maxCoord) || maxCoord > value) {
                        maxCoord = value;
                    }
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (!DoubleUtil.isNaN(maxCoord)) {
            Iterator nodeIterator = items.iterator();
            try {
                while (nodeIterator.hasNext()) {
                    LayoutNode2 node = (LayoutNode2) nodeIterator.next();
                    if (BitOps.isInstanceOf(node.getRule(), AutoFitter.class) && node.getMetrics().isMovable()) {
                        double value = node.getValue(propertyType);
                        if (maxCoord < value && GeometryUtil2.isNotAligned(value, maxCoord)) {
                            node.setValue(propertyType, maxCoord);
                            result = false;
                        }
                    }
                }
            } finally {
                if (BitOps.isInstanceOf(nodeIterator, Disposable.class)) {
                    ((Disposable) nodeIterator).dispose();
                }
            }
        }

        return result;
    }

    /**
     * Reads mode 7 from the given context, which shadows the field. Index 0 maps to 0, 1 to 1 and
     * 2 to 3; any other index, including the fourth string's, maps to 4.
     */
    public int getModeIndex(LayoutMetrics context) {
        String formula = context.lookupMode(7, this);
        int src;
        switch (modeLookup.indexOf(formula)) {
            case 0:
                src = 0;
                break;
            case 1:
                src = 1;
                break;
            case 2:
                src = 3;
                break;
            default:
                src = 4;
        }

        return src;
    }

    /**
     * Returns the parent through getParentNode(), which calls the superclass getter, so this
     * override does not recurse.
     */
    @Override
    public LayoutElement getParent() {
        return this.getParentNode();
    }

    /**
     * && binds tighter than ||, so a VennLayout rule counts only when the metrics are unlocked,
     * while an AutoFitter rule always counts. An owner and a nonzero preferred width and height
     * are required either way.
     */
    public boolean isAnchored() {
        return getMetrics().getOwner() != null
                && (rule instanceof AutoFitter || rule instanceof VennLayout && !getMetrics().isLocked())
                && getMetrics().getPrefWidth() != 0.0D
                && getMetrics().getPrefHeight() != 0.0D;
    }

    /**
     * Shows the rule's text, so a rule must be set.
     */
    @Override
    public String toString() {
        return getRule().toString();
    }

    /**
     * Type 1 returns just the start node, and type 0 returns nothing; other types scan the start
     * node's children. A child is added when its context name equals the pattern. Otherwise, if
     * StringUtil.isPattern accepts the pattern, it is added when mask is 1 or when one of its
     * elements matches its role under the mask. Type 3 recurses into every child, matched or not,
     * and so covers the whole subtree; other types look only at direct children.
     */
    private void collectNodes(LayoutNode2 sourceNode, int type, String pattern, int mask, ItemList<LayoutNode2> result) {
        if (type == 1) {
            result.addItem(sourceNode);
        } else {
            if (type == 0) {
                return;
            }

            Iterator iterator = sourceNode.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode2 currentNLI = (LayoutNode2) iterator.next();
                    if (StringUtil.equalsName(pattern, currentNLI.getContext().getName())) {
                        result.addItem(currentNLI);
                    } else if (StringUtil.isPattern(pattern)) {
                        // A mask of 1 matches every child without looking at its elements.
                        boolean match = mask == 1;

                        if (!match) {
                            Iterator valueIterator = currentNLI.getValues().iterator();
                            try {
                                while (valueIterator.hasNext()) {
                                    LayoutElement ve = (LayoutElement) valueIterator.next();
                                    // The loop does not stop at the first match, but the child is
                                    // still added at most once.
                                    if (ve.matches(ve.getRole(), mask)) {
                                        match = true;
                                    }
                                }
                            } finally {
                                if (BitOps.isInstanceOf(valueIterator, Disposable.class)) {
                                    ((Disposable) valueIterator).dispose();
                                }
                            }
                        }

                        if (match) {
                            result.addItem(currentNLI);
                        }
                    }

                    if (type == 3) {
                        collectNodes(currentNLI, type, pattern, mask, result);
                    }
                }
            } finally {
                if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

        }
    }

    /**
     * Pushes all direct children first and only then each child's subtree, so every node sits
     * below its descendants on the stack.
     */
    private void pushAll(Stack<LayoutNode2> resultStack) {
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                resultStack.push((LayoutNode2) iterator.next());
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator childIterator = getChildren().iterator();
        try {
            while (childIterator.hasNext()) {
                ((LayoutNode2) childIterator.next()).pushAll(resultStack);
            }
        } finally {
            if (BitOps.isInstanceOf(childIterator, Disposable.class)) {
                ((Disposable) childIterator).dispose();
            }
        }

    }

    // Reduces the offset so that the moved node stays inside the page.
    private Vector2D clampOffset(Vector2D offset) {
        double x = offset.getX();
        double y = offset.getY();
        DoubleSize pageSize = getContext().getDocument().getPageSize().copy();

        double redx;
        redx = getMetrics().getX() + offset.getX();
        redx += getMetrics().getWidth();
        // Example: x 10 and offset −30 would start at −20, so the offset becomes −30 + 20 = −10
        // and the node lands on 0. The left edge is tested first, so the right-edge cut applies
        // only when the start is not negative.
        if (getMetrics().getX() + offset.getX() < 0.0D) {
            x -= getMetrics().getX() + offset.getX();
        } else if (redx > pageSize.getWidth()) {
            // Example: x 450, width 80, page width 500 and offset 20 end at 550, so the offset
            // becomes 20 − 50 = −30.
            x -= redx - pageSize.getWidth();
        }

        double redy;
        redy = getMetrics().getY() + offset.getY();
        redy += getMetrics().getHeight();
        if (getMetrics().getY() + offset.getY() < 0.0D) {
            y -= getMetrics().getY() + offset.getY();
        } else if (redy > pageSize.getHeight()) {
            y -= redy - pageSize.getHeight();
        }

        return new Vector2D(x, y);
    }
}
