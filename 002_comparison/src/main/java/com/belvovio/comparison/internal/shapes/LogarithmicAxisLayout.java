/*
 * Lays out axis labels whose positions come from AxisLabelSizer.scaleValue over the model's base
 * unit scale, with the height split into getSegmentCount() segments. onLayout refreshes the model
 * and updates automatic scaling. adjustScaleForLabels then coarsens the major unit when a label is
 * taller than one segment slot, before labels are measured and the axis is sized. onArrange and
 * computeValueOffset both place a value through the same scaling.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.common.BinaryUtil;
import com.belvovio.comparison.internal.shapes.system.common.InvalidPathException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class LogarithmicAxisLayout extends AxisScaleCalculator2 {
    LogarithmicAxisLayout(AxisModel model) {
        super(model);
    }

    @Override
    protected void isEffectivelyVisible() {
        maxLevel();
    }

    /**
     * Order matters: the model is refreshed and values applied before scaling, and
     * adjustScaleForLabels may change the major unit before beginLayout and any label measurement.
     */
    @Override
    protected void onLayout(ChartContext layoutContext) {
        clearChildren();
        refreshModel();
        applyAxisValues(layoutContext);
        resetLayout();
        updateAutoScale();
        adjustScaleForLabels(layoutContext);
        beginLayout(layoutContext);
        SizeF copy = measureLabel(layoutContext).copy();
        // The axis is as wide as the measured labels plus the label offset, and as tall as the
        // context.
        setWidth(copy.getWidth() + getLabelOffsetSize());
        setHeight(layoutContext.getHeight());
        SizeF sizeF = new SizeF(0.0f, 0.0f);
        for (int i = 0; i < this.children.size(); i++) {
            SizeF copy2 = this.children.get_Item(i).measureCategory(layoutContext).copy();
            if (copy2.getHeight() > sizeF.getHeight()) {
                sizeF.setHeight(copy2.getHeight());
            }
            if (copy2.getWidth() > sizeF.getWidth()) {
                sizeF.setWidth(copy2.getWidth());
            }
        }
        for (int i2 = 0; i2 < this.children.size(); i2++) {
            this.children.get_Item(i2).update(new ChartContext(copy.getWidth(), copy.getHeight()));
        }
    }

    @Override
    protected void onArrange(ChartContext layoutContext) {
        float f;
        int segmentCount = getSegmentCount();
        // This is the height of one segment. For example, height 300 over 6 segments gives 50, so
        // a scaled value of 2 lands at 100.
        double height2 = getHeight2() / segmentCount;
        SizeF copy = measureLabel(layoutContext).copy();
        float gapWidth = (float) (getModel().getBarOptions().getGapWidth() / 2);
        for (int i = 0; i < this.children.size(); i++) {
            CategoryValue categoryValue = this.children.get_Item(i);
            float scaleValue = (float) (height2 * AxisLabelSizer.scaleValue(getModel().getAxisOptions().getBaseUnitScale(), BinaryUtil.toValue(categoryValue.maxLevel()), BitOps.toInt(Double.valueOf(getModel().countTicks()), 14), false));
            // Between ticks, or when the chart has a data table, the label is centred in its
            // segment: 100 + 25 = 125.
            if (getModel().isBetweenTicks() || getModel().getChartData().getDataTableOptions().hasDataTable()) {
                scaleValue += (float) (height2 / 2.0d);
            }
            // Reversed plot order measures from the other end, so 300 − 125 = 175.
            if (getModel().getAxisOptions().isPlotOrderReversed()) {
                scaleValue = getHeight2() - scaleValue;
            }
            if (getModel().getRotation() == 0 || getModel().getRotation() % 90 == 0) {
                f = (categoryValue.getHeight2() / 2.0f) + scaleValue;
            } else {
                f = getModel().getRotation() > 0 ? scaleValue + gapWidth : (scaleValue - gapWidth) + categoryValue.getHeight2();
            }
            // Alignment 2 puts the label at the offset. Any other alignment right-aligns it
            // against the measured label width.
            if (getLabelAlignment() == 2) {
                categoryValue.setOffsetX(getLabelOffsetSize());
            } else {
                // The label's own width is measured again here so that shorter labels end flush
                // with the widest one.
                categoryValue.setOffsetX(((float) copy.getWidth()) - categoryValue.measureCategory(layoutContext).copy().getWidth());
            }
            categoryValue.setOffsetY(getHeight2() - f);
        }
        for (ChartElement element : getChildren()) {
            element.markDirty();
        }
    }

    @Override
    protected ChartContext shiftPoint(ChartContext layoutContext, int i) {
        // Width is half the context minus the label offset, and height is one slot of i. For
        // example, 400 by 300 with offset 5 and i = 6 gives 195 by 50.
        return new ChartContext((layoutContext.getWidth() * 0.5f) - ((float) getLabelOffsetSize()), layoutContext.getHeight() / ((float) i));
    }

    @Override
    protected void arrange(ChartContext layoutContext) {
        throw new InvalidPathException();
    }

    @Override
    float computeValueOffset(double d) {
        int i = BitOps.toInt(getModel().countTicks(), 14);
        int segmentCount = getSegmentCount();
        if (!getModel().getAxisOptions().isPlotOrderReversed()) {
            // The value goes through AxisLabelSizer.scaleValue, is divided by the segment count
            // and is scaled to the height. Unless plot order is reversed, the result is measured
            // from the bottom.
            return getHeight2() - AxisLabelSizer.scaleValue(getModel().getAxisOptions().getBaseUnitScale(), BitOps.toInt(Double.valueOf(d), 14), i, false) / segmentCount * getHeight2();
        }
        return AxisLabelSizer.scaleValue(getModel().getAxisOptions().getBaseUnitScale(), BitOps.toInt(Double.valueOf(d), 14), i, false) / segmentCount * getHeight2();
    }

    @Override
    public SizeF getVisualElement() {
        // This uses the same reserved-width rules as GroupedCategoryLayout but has no visibility
        // check.
        if (getModel().getAxisOptions().getTickLabelPosition() == 2) {
            float width2 = getParentAxis().getWidth2();
            float size = getParentAxis().getSize();
            if (getParentAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
                if (getModel().getAxisOptions().getPosition() == 2) {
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

    /**
     * Chooses the major unit from the label height compared with the slot height of one segment.
     */
    private void adjustScaleForLabels(ChartContext layoutContext) {
        ChartContext shiftPoint = shiftPoint(layoutContext, getSegmentCount());
        ChartContext chartContext = new ChartContext((float) getModel().getChartData().getChartWidth(), (float) getModel().getChartData().getChartHeight());
        // Unrotated labels, and labels rotated by a multiple of 90, use the height of a probe
        // label. Other rotations measure the labels over the whole chart size.
        float height = getModel().getRotation() == 0 ? getMaxLabelSize(chartContext) : getModel().getRotation() % 90 == 0 ? getMaxLabelSize(chartContext) : measureLabel(chartContext).getHeight();
        if (getModel().isAutoScale() && getModel().hasAutoTickStep()) {
            if (height > shiftPoint.getHeight()) {
                int segmentCount = getSegmentCount();
                // Counts how many labels fit in the context height (at least 1) and sets the major
                // unit to the segment count divided by that, rounded up. For example, 12 segments
                // with 5 fitting gives 3.
                int i = Math.max(1, BitOps.toInt(layoutContext.getHeight() / height, 13));
                setMajorUnitFromDays(segmentCount % i == 0 ? segmentCount / i : (segmentCount / i) + 1);
                return;
            }
            // When labels fit, every category is kept: the minimum and major unit become 1, and
            // both unit scales follow the base unit scale.
            getModel().setMinimum(1.0d);
            getModel().setMajorUnit(1.0d);
            getModel().setBaseUnit(getModel().getAxisOptions().getBaseUnitScale());
            getModel().setMajorUnitScale(getModel().getAxisOptions().getBaseUnitScale());
        } else if (!getModel().isAutoScale() && getModel().hasAutoTickStep()) {
            // With manual scaling and an automatic tick step, the major unit is halved and
            // converted to int, using 1 when the result is 0.
            getModel().setMajorUnit(BitOps.toInt(Double.valueOf(getModel().getMajorUnit() / 2.0d), 14) == 0 ? 1.0d : BitOps.toInt(Double.valueOf(getModel().getMajorUnit() / 2.0d), 14));
            getModel().setMajorUnitScale(getModel().getMaxUnits());
        } else if (getModel().isAutoScale() && !getModel().hasAutoTickStep()) {
        }
    }

    /**
     * Adds a temporary label for the category count, measures its multiline height and removes it
     * again, so the children list is left unchanged.
     */
    protected final float getMaxLabelSize(ChartContext layoutContext) {
        CategoryValue categoryValue = addPoint(getModel().getCategoryCount());
        float height = categoryValue.measureMultiline(layoutContext).getHeight();
        removePoint(categoryValue);
        return height;
    }
}
