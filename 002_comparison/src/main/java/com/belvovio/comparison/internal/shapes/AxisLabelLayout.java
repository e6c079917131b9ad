/*
 * Lays out the category labels of a horizontal chart axis. It measures the labels, then searches
 * for a rotation and spacing that fit, places each label at its category position and records how
 * far the labels spill past the left and right edges. When the chart data carries series item
 * lists, it also stacks extra rows of grouped labels with thin separator anchors. onLayout sets
 * the order of the steps. Measuring runs first because it rewrites the model's rotation and
 * attempt values, and arrange, onArrange and the overlap test all read those shared values
 * afterwards.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.MathHelper;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

import java.util.Iterator;

class AxisLabelLayout extends AxisLabelsBase {
    AxisLabelLayout(AxisModel model) {
        super(model);
    }

    @Override
    protected void onLayout(ChartContext area) {
        // Attempt restarts at 1 on each layout. The fit methods raise it every time the labels do
        // not fit, and the overlap test spaces the two labels it compares attempt category widths
        // apart.
        if (getModel().isRetryAllowed()) {
            getModel().setAttempt(1);
        }
        clearChildren();
        beginLayout(area);
        updateLabelAlignment();
        if (hasDataTable() && getModel().getTickSkip() == 0) {
            setVisible(false);
        }
        setWidth(area.getWidth());
        // Measuring has to come before arrange, because fitting can change the model rotation and
        // attempt that arrange and onArrange use to place labels.
        SizeF labelSize = measureLabels(area).copy();
        resetLayout();
        arrange(area);
        // Height is the measured label height plus the axis-to-label gap. layoutSeries may add
        // more rows after this.
        setHeight(labelSize.getHeight() + getLabelOffsetSize());
        // Every label child gets the same box, the overall measured label size, so all labels
        // share one width and height.
        for (int i = 0; i < children.size(); i++) {
            children.get_Item(i).update(new ChartContext(labelSize.getWidth(), labelSize.getHeight()));
        }
        layoutSeries(area);
    }

    // In multi series case labels are displayed as tree
    private void layoutSeries(ChartContext area) {
        // Without series item lists there are no grouped rows, and only the single label row built
        // above is kept.
        if (getModel().getChartData().getSeriesItems() == null) {
            return;
        }
        // Groups are rebuilt on every layout, so groups from an earlier pass do not stay in the
        // list.
        getGroups().clear();
        for (int i = 0; i < getModel().getChartData().getSeriesItems().length; i++) {
            ItemList group = new ItemList();
            getGroups().addItem(group);
            float categoryHeight = 0;
            for (int j = 0; j < getModel().getChartData().getSeriesItems()[i].size(); j++) {
                CategoryValue categoryText = new CategoryValue(((DataPoint)(getModel().getChartData().getSeriesItems()[i].get_Item(j))).getCategory(), this);
                // layoutGroups multiplies this index by the category width, so the index sets how
                // many categories the label's span covers.
                categoryText.setIndex(AxisLabelSizer.computeIndex(((DataPoint)getModel().getChartData().getSeriesItems()[i].get_Item(j))));
                addChild((VisualElement) categoryText);
                group.addItem(categoryText);
                SizeF labelSize = categoryText.measureCategory(area).copy();
                // categoryHeight ends as the tallest label in this series, which is the height of
                // the row.
                if (categoryText.measureCategory(area).getHeight() > categoryHeight) {
                    categoryHeight = labelSize.getHeight();
                }
                categoryText.update(new ChartContext(labelSize.getWidth(), labelSize.getHeight()));
            }
            // Reversing the group keeps its label order in step with the reversed category order
            // that computeValueOffset uses.
            if (getModel().getAxisOptions().isPlotOrderReversed()) {
                group.reverse();
            }
            // Height grows once per series. For example, base height 20, gap 4 and rows with
            // tallest labels 12 and 10 give 20+4+12+4+10 = 50.
            setHeight(getElementHeight() + getLabelOffsetSize() + categoryHeight);
        }
    }

    /**
     * Returns the width of one category step. Between categories, n labels sit in n equal slots.
     * Otherwise they sit on tick marks at both ends with n-1 gaps. For example, 300 wide with 4
     * labels gives 75 or 100.
     */
    final float getCategoryWidth() {
        return getModel().isBetweenCategories() ? getElementWidth() / children.size() : 
               getElementWidth() / (children.size() - 1);
    }

    @Override
    protected void onArrange(ChartContext area) {
        float usedSpace = getCategoryWidth();
        for (int i = 0; i < children.size(); i++) {
            CategoryValue text = children.get_Item(i);
            // calculate the xPos point for axis for each category
            float xShift = getModel().isBetweenCategories() ? usedSpace * i + usedSpace / 2 : usedSpace * i;
            // A slanted label (rotation not a multiple of 90) has one end pinned at its tick,
            // shifted by the rotation offset. Which end is pinned depends on the sign of the angle
            // and on whether the related axis is reversed.
            if ((getModel().getRotation() != 0) && getModel().getRotation() % 90 != 0) {
                if (getModel().getRotation() < 0) {
                    if (getRelatedAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
                        text.setOffsetX(xShift - text.getElementWidth() + getRotationOffset());
                    } else {
                        text.setOffsetX(xShift - getRotationOffset());
                    }
                } else {
                    if (getRelatedAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
                        text.setOffsetX(xShift - getRotationOffset());
                    } else {
                        text.setOffsetX(xShift - text.getElementWidth() + getRotationOffset());
                    }
                }
            } else {
                // Horizontal or vertical labels are centred on their position. For example, x 150
                // with width 40 gives offset 130.
                text.setOffsetX(xShift - text.getElementWidth() / 2);
            }
            // With alignment 3 the label sits against the bottom edge, less the gap. Any other
            // alignment puts it one gap from the top.
            text.setOffsetY(getLabelAlignment() == 3 ? getElementHeight() - getLabelOffsetSize() - text.getElementHeight() : 
                            getLabelOffsetSize());
        }
        // Group rows are placed after the plain labels. Then every child, including the anchors
        // just added, is marked dirty.
        layoutGroups();
        VisualElement[] elements = getChildren();
        for (VisualElement element : elements) {
            element.markDirty();
        }
    }

    /**
     * Stacks one row per group. Rows start at the top and move down for alignment 3, or start at
     * the bottom and move up otherwise. In each row a label covers index × category width, is
     * centred in that span, and an anchor marks the span's right end.
     */
    private void layoutGroups() {
        if (getGroups().size() == 0) {
            return;
        }
        float usedSpace = getCategoryWidth();
        float yPos = getLabelAlignment() == 3 ? 0 : getElementHeight();
        // The main anchor is a line one unit wide at x 0 that spans the whole element height.
        LayoutAnchor main = new LayoutAnchor(this);
        addChild(main);
        main.update(new ChartContext(1, getElementHeight()));
        main.setOffsetX(0);
        main.setOffsetY(getLabelAlignment() == 3 ? yPos : 0);
        Iterator iterator = getGroups().createIterator();
        try {
            while (iterator.hasNext()) {
                ItemList group = (ItemList) iterator.next();
                float pos = 0;
                float height = 0;
                for (int i = 0; i < group.size(); i++) {
                    CategoryValue label = (CategoryValue) group.get_Item(i);
                    float xPos = usedSpace * label.getIndex();
                    // middle is the centre of the current span. For example, with pos 100 and a
                    // span of 60, middle is 130 and the next span starts at 160.
                    float middle = pos + xPos / 2;
                    pos += xPos;
                    LayoutAnchor anchor = new LayoutAnchor(this);
                    addChild(anchor);
                    anchor.update(new ChartContext(1, getLabelAlignment() == 3 ? 
                                                   getElementHeight() - yPos : yPos));
                    anchor.setOffsetX(pos);
                    anchor.setOffsetY(getLabelAlignment() == 3 ? yPos : 0);
                    label.setOffsetX(middle - label.getElementWidth() / 2);
                    label.setOffsetY(getLabelAlignment() == 3 ? yPos : yPos - label.getElementHeight());
                    if (label.getElementHeight() > height) {
                        height = label.getElementHeight();
                    }
                }
                // The next row moves by this row's tallest label plus one gap: downward for
                // alignment 3, upward otherwise.
                yPos = getLabelAlignment() == 3 ? 
                       yPos + height + getLabelOffsetSize() : yPos - height - getLabelOffsetSize();
            }
        } finally {
            // The iterator is disposed when it implements Disposable, even if placement throws.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * If the axis options are hidden or the tick label position is 3, the size is zero and no
     * space is reserved. Otherwise rotated models search angles and the rest search attempts.
     */
    protected final SizeF measureLabels(ChartContext area) {
        if (!getModel().getAxisOptions().isVisible() || getModel().getAxisOptions().getTickLabelPosition() == 3) {
            return new SizeF(0, 0);
        }
        if (getModel().isRotated()) {
            return fitRotatedLabels(area);
        }
        return fitHorizontalLabels(area);
    }

    private boolean hasDataTable() {
        return getModel().getChartData().getDataTable().hasDataTable();
    }

    @Override
    protected void isEffectivelyVisible() {
        updateLayout();
    }

    /**
     * Each label gets an equal share of the width, and at most half the height minus the gap. For
     * example, 600×200 with 6 categories and gap 5 gives a 100×95 slot.
     */
    @Override
    protected ChartContext getLabelSlot(ChartContext area) {
        int categories = getCategoryCount();
        float maxWidth = area.getWidth() / categories;
        float maxHeight = area.getHeight() * 0.5f - getLabelOffsetSize();
        return new ChartContext(maxWidth, maxHeight);
    }

    /**
     * Searches recursively for a spacing that fits at the current rotation. Each miss raises
     * attempt and tries again. The search stops when the labels fit, when retries are not allowed,
     * or when attempt reaches the child count, and then returns a measured size. Rotation 0 checks
     * the widest label against the slot width. Slanted angles use the overlap test. Multiples of
     * 90 check the measured width.
     */
    protected final SizeF fitHorizontalLabels(ChartContext area) {
        ChartContext slot = getLabelSlot(area);
        ChartContext plot = new ChartContext(getModel().getChartData().getPlotWidth(), getModel().getChartData().getPlotHeight());
        if (getModel().getRotation() == 0) {
            // Once attempt reaches the number of labels there is nothing more to try, so the
            // slot-based size is returned as it is.
            if (getModel().getAttempt() >= children.size()) {
                return measureAxisLabel(slot);
            }
            float maxWidth = maxLabelWidth(plot);
            if (maxWidth > slot.getWidth()) {
                if (getModel().isRetryAllowed()) {
                    getModel().setAttempt(getModel().getAttempt() + 1);
                    return fitHorizontalLabels(area);
                } else {
                    return measureAxisLabel(slot);
                }
            }
        } else if (getModel().getRotation() % 90 != 0) {
            // Slanted labels are measured against the whole plot, because their rotated box can be
            // larger than one category slot.
            SizeF labelSize = measureAxisLabel(plot).copy();
            if (getModel().getAttempt() >= children.size()) {
                return labelSize;
            }
            if (getModel().isRetryAllowed()) {
                if (!fitsWithoutOverlap(getCategoryWidth())) {
                    getModel().setAttempt(getModel().getAttempt() + 1);
                    return fitHorizontalLabels(area);
                }
            }
            return labelSize;
        } else {
            if (getModel().getAttempt() >= children.size()) {
                return measureAxisLabel(slot);
            }
            SizeF labelSize = measureAxisLabel(plot).copy();
            if (labelSize.getWidth() > slot.getWidth()) {
                if (getModel().isRetryAllowed()) {
                    getModel().setAttempt(getModel().getAttempt() + 1);
                    return fitHorizontalLabels(area);
                }
                return labelSize;
            }
        }
        // Reached when the labels fit at rotation 0 or at a multiple of 90. The final size is
        // measured against the slot.
        return measureAxisLabel(slot);
    }

    /**
     * Try to fit rotated labels. Calculate labels with 0 degrees angle. If labels are too wide or too high,
     * try to calculate labels at 45 degrees and then at 90 degrees. If label line height exceeds maximum allowed,
     * the text will be truncated.
     *
     * @param area Slot allocated for axis labels.
     * @return Label size.
     */
    protected final SizeF fitRotatedLabels(ChartContext area) {
        ChartContext slot = getLabelSlot(area);
        ChartContext plot = new ChartContext(getModel().getChartData().getPlotWidth(), getModel().getChartData().getPlotHeight());
        SizeF labelSize = new SizeF();
        if (getModel().getRotation() == 0) {
            measureAxisLabel(slot).copyTo(labelSize);
            float maxWidth = maxLabelWidth(plot);
            if (maxWidth > slot.getWidth() ||
                labelSize.getHeight() > slot.getHeight()) {
                // The angle steps from 0 to 45 to 90. At 90, a label still wider than the slot
                // (with retries allowed) resets the angle to 0 and raises attempt, so the cycle
                // repeats with a wider spacing in the overlap test.
                getModel().setRotation(45);
                return fitRotatedLabels(area);
            }
        } else if (getModel().getRotation() == 45) {
            if (!fitsWithoutOverlap(getCategoryWidth())) {
                getModel().setRotation(90);
                return fitRotatedLabels(area);
            } else {
                measureAxisLabel(plot).copyTo(labelSize);
            }
        } else {
            measureAxisLabel(plot).copyTo(labelSize);
            if (labelSize.getWidth() > slot.getWidth()) {
                if (getModel().isRetryAllowed()) {
                    getModel().setRotation(0);
                    getModel().setAttempt(getModel().getAttempt() + 1);
                    return fitRotatedLabels(area);
                }
            }
        }
        // A slanted or vertical label row taller than the slot is shortened label by label. It is
        // then measured again, so the returned size matches the shortened text.
        if (getModel().getRotation() != 0 && labelSize.getHeight() > slot.getHeight()) {
            Iterator iterator = children.createIterator();
            try {
                while (iterator.hasNext()) {
                    truncateLabel((CategoryValue) iterator.next(), slot);
                }
            } finally {
                if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            measureAxisLabel(plot).copyTo(labelSize);
        }
        return labelSize;
    }

    /**
     * Measures the text through a temporary child that is added, measured and removed. It then
     * drops one character at a time and appends "..." until the measured height fits the slot or
     * one character is left. The label gets the shortened text only when the full text was too
     * tall.
     */
    private void truncateLabel(CategoryValue label, ChartContext slot) {
        ChartContext plot = new ChartContext(getModel().getChartData().getPlotWidth(), getModel().getChartData().getPlotHeight());
        String text = label.getCategoryText();
        // create temporary element to measure the bounding box of the label
        CategoryValue tempText = new CategoryValue(text, this);
        addChild((VisualElement) tempText);
        SizeF labelSize = tempText.measureCategory(plot).copy();
        removeChild(tempText);
        if (labelSize.getHeight() <= slot.getHeight()) {
            return;
        }
        while (labelSize.getHeight() > slot.getHeight() && text.length() > 1) {
            text = StringUtil.substring(text, 0, text.length() - 1);
            tempText = new CategoryValue(StringUtil.appendSuffix(text, "..."), this);
            addChild((VisualElement) tempText);
            tempText.measureCategory(plot).copyTo(labelSize);
            removeChild(tempText);
        }
        // The label is marked dirty as its text is replaced, so it is rendered again with the new
        // text.
        label.setDirty(true);
        label.setValue(StringUtil.appendSuffix(text, "..."));
    }

    /**
     * Returns the widest multiline measurement among the label children, or 0 when there are none.
     */
    private float maxLabelWidth(ChartContext area) {
        float maxWidth = 0;
        Iterator iterator = children.createIterator();
        try {
            while (iterator.hasNext()) {
                float labelWidth = ((CategoryValue) iterator.next()).measureMultiline(area).getWidth();
                if (labelWidth > maxWidth) {
                    maxWidth = labelWidth;
                }
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return maxWidth;
    }

    /**
     * Returns the space the labels take up. With tick label position 2, labels sit at offset y
     * along the related axis, so only the part that reaches past its extent counts. For example, y
     * 180, height 40 and plot height 200 give 20 at position 0.
     */
    @Override
    public SizeF getVisualElement() {
        // return the item bounds
        if (!isDisplayed()) {
            // Hidden labels keep their width but take no height.
            return new SizeF(getElementWidth(), 0);
        }
        if (getModel().getAxisOptions().getTickLabelPosition() == 2) {
            float plotHeight = getRelatedAxis().getElementHeight();
            float y = getRelatedAxis().getSize();
            if (!getRelatedAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
                if (getModel().getAxisOptions().getPosition() == 0) {
                    float y0 = y + getElementHeight() - plotHeight;
                    if (y0 > 0) {
                        return new SizeF(getElementWidth(), y0);
                    } else {
                        return new SizeF(getElementWidth(), 0);
                    }
                } else {
                    // At any non-zero position only the part before the axis start counts. For
                    // example, y 10 with height 40 gives 30.
                    float y0 = y - getElementHeight();
                    if (y0 < 0) {
                        return new SizeF(getElementWidth(), y0 * -1);
                    } else {
                        return new SizeF(getElementWidth(), 0);
                    }
                }
            } else {
                // With reversed plot order only position 3 is trimmed. Every other position falls
                // through to the full height.
                if (getModel().getAxisOptions().getPosition() == 3) {
                    float y0 = y - getElementHeight();
                    if (y0 < 0) {
                        return new SizeF(getElementWidth(),  - y0);
                    } else {
                        return new SizeF(getElementWidth(), 0);
                    }
                }
            }
        }
        return new SizeF(getElementWidth(), getElementHeight());
    }

    @Override
    float computeValueOffset(double value) {
        float xPos;
        int minValue = 1;
        if (getModel().getAxisOptions().isPlotOrderReversed()) {
            xPos = (float)((getMaxCategory() - value) / (getMaxCategory() - minValue) * getElementWidth());
        } else {
            xPos = (float)((value - minValue) / (getMaxCategory() - minValue) * getElementWidth());
        }
        return xPos;
    }

    /**
     * Tests two slanted labels for overlap. Anchors p1 and p2 are size × attempt apart and p3 is
     * their midpoint. A corner of each label's unrotated box is rotated about its own anchor by
     * the angle, then both corners are rotated back about p3. If the first label's corner ends up
     * below the second's, the labels overlap and the result is false.
     */
    private boolean fitsWithoutOverlap(float size) {
        ChartContext plot = new ChartContext(getModel().getChartData().getPlotWidth(), getModel().getChartData().getPlotHeight());
        FloatPoint p1 = new FloatPoint(500, 500);
        FloatPoint p2 = new FloatPoint(500 + size * getModel().getAttempt(), 500);
        FloatPoint p3 = new FloatPoint(500 + size * getModel().getAttempt() / 2, 500);
        double angle = -MathHelper.normalizeDegrees(getModel().getRotation()) * Math.PI / 180d;
        int rotation = getModel().getRotation();
        // Rotation is set to 0 only while measuring, so the box is the unrotated text size. It is
        // then restored, because other steps read the model rotation.
        getModel().setRotation(0);
        SizeF size1 = measureAxisLabel(plot).copy();
        getModel().setRotation(rotation);
        // The box height is reduced by half of its height divided by the category count before the
        // corners are placed.
        float len = size1.getHeight() / getCategoryCount();
        size1 = new SizeF(size1.getWidth(), size1.getHeight() - len / 2);
        FloatPoint point1 = new FloatPoint(p1.getX() + size1.getWidth() / 2, p1.getY() + size1.getHeight() / 2);
        FloatPoint point2 = new FloatPoint(p2.getX() - size1.getWidth() / 2, p2.getY() - size1.getHeight() / 2);
        rotatePoint(p1.copy(), point1.copy(), angle).copyTo(point1);
        rotatePoint(p2.copy(), point2.copy(), angle).copyTo(point2);
        rotatePoint(p3.copy(), point1.copy(), -angle).copyTo(point1);
        rotatePoint(p3.copy(), point2.copy(), -angle).copyTo(point2);
        if (point1.getY() > point2.getY()) {
            return false;
        }
        return true;
    }

    /**
     * Records how far the labels reach past the left edge (leftOffset, stored as a positive value)
     * and past the area width (rightOffset), using the same x positions as onArrange. Both are
     * reset first, so a hidden axis reports no overhang.
     */
    @Override
    protected void arrange(ChartContext area) {
        leftOffset = 0;
        rightOffset = 0;
        if (!isDisplayed()) {
            return;
        }
        // This local shadows the field and collects the most negative label start.
        float leftOffset = 0;
        float maxOffset = 0;
        float usedSpace = getCategoryWidth();
        ChartContext slot = getLabelSlot(area);
        ChartContext plot = new ChartContext(getModel().getChartData().getPlotWidth(), getModel().getChartData().getPlotHeight());
        for (int i = 0; i < children.size(); i++) {
            // calculate xPos for axis
            float xShift = getModel().isBetweenCategories() ? usedSpace * i + usedSpace / 2 : usedSpace * i;
            float offset1;
            float offset2;
            if ((getModel().getRotation() != 0) && getModel().getRotation() % 90 != 0) {
                float labelWidth = children.get_Item(i).measureCategory(plot).getWidth();
                if (getModel().getRotation() > 0) {
                    // For positive angles the label ends at the position plus the rotation offset,
                    // so it starts labelWidth earlier.
                    offset1 = xShift + getRotationOffset() - labelWidth;
                    offset2 = getRotationOffset();
                } else {
                    offset1 = getRotationOffset() * -1;
                    offset2 = xShift - getRotationOffset() + labelWidth;
                }
            } else {
                // Unrotated or vertical labels are measured within the slot and centred on their
                // position.
                float labelWidth = children.get_Item(i).measureCategory(slot).getWidth();
                offset1 = xShift - labelWidth / 2;
                offset2 = xShift + labelWidth / 2;
            }
            if (offset1 < 0) {
                if (offset1 < leftOffset) {
                    leftOffset = offset1;
                }
            }
            if (offset2 > area.getWidth()) {
                if (offset2 - area.getWidth() > maxOffset) {
                    maxOffset = offset2 - area.getWidth();
                }
            }
        }
        // For example, a first label starting at -12 and a last one ending 8 past the width give
        // left 12 and right 8.
        this.leftOffset = leftOffset * -1;
        this.rightOffset = maxOffset;
    }
}
