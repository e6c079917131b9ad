/*
 * Lays out a vertical category axis whose labels can be grouped into several levels. onLayout
 * measures the labels, raising the model's group level while they do not fit their slot. It then
 * sizes the axis, computes the edge offsets in arrange, and has layoutGroups build one label list
 * per category group level, widening the axis for each. onArrange spaces the category labels along
 * the height and then places the group labels and separator lines. The children and groups lists
 * are shared state that is rebuilt on each layout.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.common.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

import java.util.Iterator;

class GroupedCategoryLayout extends CategoryAxisBase {
    GroupedCategoryLayout(AxisModel model) {
        super(model);
    }

    @Override
    protected void onLayout(ChartContext layoutContext) {
        // The group level restarts at 1 on every layout because measureLayout may raise it, so
        // each pass begins its search from the first level.
        if (getModel().isGrouped()) {
            getModel().setGroupLevel(1);
        }
        clearChildren();
        beginLayout(layoutContext);
        resetLayout();
        // Measuring happens before clearOffsets and arrange. Its size is reused below for the axis
        // width and for the bounds of each label update.
        SizeF copy = measureLayout(layoutContext).copy();
        clearOffsets();
        // The axis width is the widest label plus the label offset, for example 60 + 5 = 65.
        // layoutGroups later adds more for each group level.
        setWidth(copy.getWidth() + getLabelOffsetSize());
        setHeight(layoutContext.getHeight());
        arrange(layoutContext);
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get_Item(i).update(new ChartContext(copy.getWidth(), copy.getHeight()));
        }
        layoutGroups(layoutContext);
    }

    /**
     * Rebuilds getGroups() from the chart data, with one list per category group array. Each label
     * is placed at offset 90 and given a span from AxisLabelSizer.computeIndex, which
     * layoutStackedLabels multiplies by the per-category height. Nothing is added when the chart
     * data has no category groups.
     */
    private void layoutGroups(ChartContext layoutContext) {
        getGroups().clear();
        if (getModel().getChartData().getCategoryGroups() != null) {
            for (int i = 0; i < getModel().getChartData().getCategoryGroups().length; i++) {
                ItemList<CategoryValue> arrayList = new ItemList<>();
                getGroups().addItem(arrayList);
                float f = 0.0f;
                for (int i2 = 0; i2 < getModel().getChartData().getCategoryGroups()[i].size(); i2++) {
                    CategoryValue categoryValue = new CategoryValue(((CategoryGroupItem) getModel().getChartData().getCategoryGroups()[i].get_Item(i2)).getValue(), this);
                    categoryValue.setOffset(90.0f);
                    categoryValue.setIndex(AxisLabelSizer.computeIndex((CategoryGroupItem) getModel().getChartData().getCategoryGroups()[i].get_Item(i2)));
                    addChild(categoryValue);
                    arrayList.addItem(categoryValue);
                    SizeF copy = categoryValue.measureCategory(layoutContext).copy();
                    // Keeps the widest label of this level so the axis grows by exactly that
                    // amount.
                    if (categoryValue.measureCategory(layoutContext).getWidth() > f) {
                        f = copy.getWidth();
                    }
                    categoryValue.update(new ChartContext(copy.getWidth(), copy.getHeight()));
                }
                // layoutStackedLabels walks each list from offset 0 downward, so the list is
                // reversed unless plot order is reversed.
                if (!getModel().getAxisOptions().isPlotOrderReversed()) {
                    arrayList.reverse();
                }
                // Each level widens the axis by its widest label plus one label offset. For
                // example, width 65, offset 5 and widest label 40 give 110.
                setWidth(getWidth2() + getLabelOffsetSize() + f);
            }
        }
    }

    @Override
    protected void onArrange(ChartContext layoutContext) {
        float gapWidth;
        // This is the spacing per category. Between ticks the height is split into one slot per
        // label (200 / 4 = 50). Otherwise it is split into the gaps between labels (200 / 3 ≈
        // 66.7), so the first and last labels sit on the ends.
        float height2 = getModel().isBetweenTicks() ? getHeight2() / ((float) this.children.size()) : getHeight2() / ((float) (this.children.size() - 1));
        float gapWidth2 = (float) (getModel().getBarOptions().getGapWidth() / 2);
        for (int i = 0; i < this.children.size(); i++) {
            CategoryValue categoryValue = this.children.get_Item(i);
            if (getModel().isBetweenTicks()) {
                // Between ticks each label sits in the middle of its slot, giving 25, 75, 125 and
                // 175 for the example above.
                gapWidth = (height2 * ((float) i)) + (height2 / 2.0f);
            } else {
                gapWidth = height2 * ((float) i);
            }
            // For a rotation that is not a multiple of 90, the label is anchored by half the bar
            // gap width instead of by half its own height. Positive and negative rotations shift
            // it in opposite ways.
            if (!(getModel().getRotation() == 0 || getModel().getRotation() % 90 == 0)) {
                gapWidth = getModel().getRotation() > 0 ? gapWidth + gapWidth2 : (gapWidth - gapWidth2) + categoryValue.getHeight2();
            } else {
                gapWidth += categoryValue.getHeight2() / 2.0f;
            }
            // Positions are measured up from the bottom, so child 0 gets the largest offset Y.
            categoryValue.setOffsetY(getHeight2() - gapWidth);
            // Label alignment 1 puts the label flush against the far side of the axis, less the
            // offset. Any other alignment places it at the offset.
            categoryValue.setOffsetX((float) (getLabelAlignment() == 1 ? (getWidth2() - getLabelOffsetSize()) - categoryValue.getWidth2() : getLabelOffsetSize()));
        }
        layoutStackedLabels();
        for (ChartElement element : getChildren()) {
            element.markDirty();
        }
    }

    // Places the labels of every category group level together with the separator lines between them.
    private void layoutStackedLabels() {
        if (getGroups().size() != 0) {
            // Each category owns an equal slice of the height, and a group label spans getIndex()
            // slices. With height 200 and 4 categories the slice is 50. A label with index 2 then
            // spans 100, is centred at 50 and has its separator at 100; the next such label is
            // centred at 150 with its separator at 200.
            float height2 = getHeight2() / ((float) this.children.size());
            // width2 is the x edge where the current level starts: 0 for alignment 1 and the full
            // width otherwise. It moves outward after each level.
            float width2 = (float) (getLabelAlignment() == 1 ? 0.0d : (double) getWidth2());
            GroupSeparator separator = new GroupSeparator(this);
            addChild(separator);
            separator.update(new ChartContext(getWidth2(), 1.0f));
            separator.setOffsetY(0.0f);
            separator.setOffsetX(getLabelAlignment() == 1 ? width2 : 0.0f);
            Iterator iterator = getGroups().iterator();
            try {
                while (iterator.hasNext()) {
                    ItemList arrayList = (ItemList) iterator.next();
                    float f = 0.0f;
                    float f2 = (float) 0.0d;
                    for (int i = 0; i < arrayList.size(); i++) {
                        CategoryValue categoryValue = (CategoryValue) arrayList.get_Item(i);
                        float index = height2 * ((float) categoryValue.getIndex());
                        float f3 = f + (index / 2.0f);
                        f += index;
                        GroupSeparator separator2 = new GroupSeparator(this);
                        addChild(separator2);
                        // Each separator runs from the current level edge to the outer side of the
                        // axis, so deeper levels get shorter lines.
                        separator2.update(new ChartContext((float) (getLabelAlignment() == 1 ? ((double) getWidth2()) - width2 : (double) width2), 1.0f));
                        separator2.setOffsetY(f);
                        separator2.setOffsetX((float) (getLabelAlignment() == 1 ? (double) width2 : 0.0d));
                        categoryValue.setOffsetY(f3 - (categoryValue.getHeight2() / 2.0f));
                        categoryValue.setOffsetX((float) (getLabelAlignment() == 1 ? (double) width2 : ((double) width2) - categoryValue.getWidth2()));
                        if (((float) categoryValue.getWidth2()) > f2) {
                            f2 = (float) categoryValue.getWidth2();
                        }
                    }
                    // The next level starts past this level's widest label plus one offset. It
                    // moves right for alignment 1 and left otherwise, for example 0 + 40 + 5 = 45.
                    width2 = getLabelAlignment() == 1 ? width2 + f2 + getLabelOffsetSize() : width2 - f2 - getLabelOffsetSize();
                }
            } finally {
                // The iterator is disposed when it implements Disposable, even if placing the
                // labels throws.
                if (BitOps.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * When the axis is not grouped or its labels are rotated, this returns the label size for the
     * full context. Otherwise, while the size measured in the per-tick inner bounds is taller than
     * a slot and more than one tick exists, it raises the group level by one and measures again
     * recursively. It returns the first size that fits, or the last one measured when only one
     * tick remains.
     */
    protected final SizeF measureLayout(ChartContext layoutContext) {
        ChartContext innerBounds = getInnerBounds(layoutContext);
        SizeF copy = measureLabel(innerBounds).copy();
        if (!getModel().isGrouped()) {
            return measureLabel(layoutContext);
        }
        if (getModel().getRotation() != 0) {
            return measureLabel(layoutContext);
        }
        if (copy.getHeight() > innerBounds.getHeight()) {
            if (countTicks() > 1) {
                getModel().setGroupLevel(getModel().getGroupLevel() + 1);
                return measureLayout(layoutContext);
            }
            return copy;
        }
        return copy;
    }

    @Override
    protected ChartContext getInnerBounds(ChartContext layoutContext) {
        // The bounds are half the context width minus the label offset, by the height of one tick
        // slot. A context 400 wide and 300 high, with offset 5 and 10 ticks, gives 195 by 30.
        int countTicks = countTicks();
        return new ChartContext((layoutContext.getWidth() * 0.5f) - ((float) getLabelOffsetSize()), layoutContext.getHeight() / ((float) countTicks));
    }

    @Override
    protected void isEffectivelyVisible() {
        maxLevel();
    }

    @Override
    protected void arrange(ChartContext layoutContext) {
        float gapWidth = (float) (getModel().getBarOptions().getGapWidth() / 2);
        // Unrotated axes, and axes that are not between ticks, reserve half the bar gap width at
        // both ends. The loop below only raises the offsets, so their starting values are whatever
        // clearOffsets left in onLayout.
        if (!getModel().isBetweenTicks() || getModel().getRotation() == 0) {
            this.rightOffset = gapWidth;
            this.leftOffset = gapWidth;
            return;
        }
        float height2 = getModel().isBetweenTicks() ? getHeight2() / ((float) this.children.size()) : getHeight2() / ((float) (this.children.size() - 1));
        for (int i = 0; i < this.children.size(); i++) {
            CategoryValue categoryValue = this.children.get_Item(i);
            float height = categoryValue.measureCategory(layoutContext).getHeight();
            if (categoryValue.isVisible2()) {
                // This is the label centre measured from the top, shifted by half the gap. When
                // the label's height carries it past the bottom, leftOffset grows to that
                // overflow. For a negative rotation, an overflow above the top raises rightOffset
                // instead.
                float height3 = layoutContext.getHeight() - (height2 * ((float) i) + height2 / 2.0f);
                if (getModel().getRotation() > 0) {
                    float f = height3 - gapWidth;
                    if (f + height > getHeight2() && (f + height) - getHeight2() > this.leftOffset) {
                        this.leftOffset = (f + height) - getHeight2();
                    }
                } else {
                    float f2 = height3 + gapWidth;
                    if ((f2 - height) < 0.0f && (f2 - height) * -1.0f > this.rightOffset) {
                        this.rightOffset = (f2 - height) * -1.0f;
                    }
                }
            }
        }
    }

    @Override
    float computeValueOffset(double d) {
        float f;
        if (!getModel().getAxisOptions().isPlotOrderReversed()) {
            // Categories 1 to getMaximum() map linearly onto the height. With maximum 5 and height
            // 200, category 1 gives 200, 3 gives 100 and 5 gives 0. Reversed plot order flips
            // this, so category 1 gives 0.
            f = (float) ((getMaximum() - d) / (getMaximum() - 1.0d) * getHeight2());
        } else {
            f = (float) ((d - 1.0d) / (getMaximum() - 1.0d) * getHeight2());
        }
        return f;
    }

    @Override
    public SizeF getVisualElement() {
        // A hidden axis reserves no width but keeps its height.
        if (!isVisible2()) {
            return new SizeF(0.0f, getHeight2());
        }
        if (getModel().getAxisOptions().getTickLabelPosition() == 2) {
            // For tick label position 2, the reserved width depends on how far the parent axis
            // size falls short of the parent width. With the parent not reversed, position 1,
            // parent width 300 and size 250, the axis reserves 50; a size of 300 or more reserves
            // nothing.
            float width2 = getParentAxis().getWidth2();
            float size = getParentAxis().getSize();
            if (getParentAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
                if (getModel().getAxisOptions().getPosition() == 2) {
                    // With a reversed parent and position 2, the reserved width equals the parent
                    // size when that size is positive, and is 0 otherwise.
                    float f = size + width2;
                    if (f <= width2) {
                        return new SizeF(0.0f, getHeight2());
                    }
                    return new SizeF(f - width2, getHeight2());
                }
            } else if (getModel().getAxisOptions().getPosition() == 1) {
                float f2 = size - width2;
                if (f2 >= 0.0f) {
                    return new SizeF(0.0f, getHeight2());
                }
                return new SizeF(-f2, getHeight2());
            } else if (width2 - size - getWidth2() < 0.0f) {
                return new SizeF(getWidth2(), getHeight2());
            }
        }
        return new SizeF(getWidth2(), getHeight2());
    }
}
