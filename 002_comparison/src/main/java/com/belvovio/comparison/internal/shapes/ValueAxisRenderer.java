/*
 * Lays out a vertical value axis: it sizes the label column, spaces tick labels evenly over the
 * axis height and maps data values to y offsets. Layout runs in two passes. measure may enlarge
 * the major unit and recurse until the labels fit, then takes the axis range from the first and
 * last ticks; onLayout and onArrange size and place the ticks. The leftOffset and rightOffset
 * values set in arrange are half the heights of the end labels, which lets the end labels overhang
 * the plot area. The plot-order-reversed flag decides which end is the top, both for offsets and
 * for value mapping.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

class ValueAxisRenderer extends AxisScaleCalculator {
    ValueAxisRenderer(AxisModel model) {
        super(model);
    }

    @Override
    protected void onLayout(ChartContext chartContext) {
        resetState();
        createTicks(chartContext);

        // The largest tick label size is used for every tick, so all labels share one cell, and
        // the axis width is that label width plus the label offset.
        SizeF visualSize = measureMaxTickSize(chartContext).copy();
        setWidth(visualSize.getWidth() + getLabelOffsetSize());
        setHeight(chartContext.getHeight());
        for (int i = 0; i < ticks.size(); i++) {
            ticks.get_Item(i).measure(new ChartContext(visualSize.getWidth(), visualSize.getHeight()));
        }
    }

    @Override
    protected void onArrange(ChartContext chartContext) {
        SizeF visualSize = measureMaxTickSize(chartContext).copy();
        // Ticks are spread evenly from top to bottom: a height of 200 with 5 ticks gives 200 / 4 =
        // 50 per section.
        float areaSectionSize = getHeight() / (ticks.size() - 1);
        for (int i = 0; i < ticks.size(); i++) {
            CategoryValue chartValue = ticks.get_Item(i);
            // Subtracting half the label height centres each label on its tick line; with 50 per
            // section and labels 10 high, tick 2 is placed at y = 90.
            float y = areaSectionSize * i - visualSize.getHeight() / 2f;
            // Label alignment 2 places labels at the offset from the left edge; any other
            // alignment right-aligns each label inside the shared cell, by its own text width.
            if (getLabelAlignment() == 2) {
                chartValue.setX(getLabelOffsetSize());
            } else {
                SizeF txtSize = chartValue.measureNumberText(chartContext).copy();
                chartValue.setX(visualSize.getWidth() - txtSize.getWidth());
            }
            chartValue.setY(y);
        }

        DiagramFormat4[] formats = getFormats();
        for(DiagramFormat4 f:formats){
           // Marking every format dirty makes the formats recompute their rendering after the
           // ticks have moved.
           f.markDirty();
        }
    }

    @Override
    protected void measure(ChartContext chartContext) {
        float areaSize = chartContext.getHeight();
        float tickMaxHeight = measureMaxTickSize(chartContext).getHeight();
        // Runs only for automatic major units with more than two ticks: when the labels stacked
        // end to end are taller than the area, the unit grows and measurement repeats.
        if (getModel().isMajorUnitAuto() && ticks.size() > 2) {
            float previousTotalSize = tickMaxHeight * (ticks.size() - 1);
            if (previousTotalSize > areaSize) {
                double[] majorUnitNumberRef = {0.0};
                double[] majorUnitRef = {majorUnit};
                // The scaler works on the arrays as out-parameters; the normalised unit comes back
                // in majorUnitRef and is then multiplied by ten.
                SeriesScaler.normalizeUnit(majorUnit, majorUnitRef, majorUnitNumberRef, getModel());
                majorUnit = majorUnitRef[0];
                double majorUnitNumber = majorUnitNumberRef[0];
                // For example, 11 ticks of height 20 need 200, which is more than an area of 150,
                // so a unit of 10 becomes 100 and the step and ticks are computed again.
                majorUnit = majorUnit * 10;
                // Recomputing the step is what cuts the tick count; the recursion stops once the
                // labels fit or only two ticks are left.
                calculateStep();
                // Recurse
                measure(chartContext);
            }
        }
        if (ticks.size() >= 2) {
            // The range comes only from the first and last ticks, with min and max taken so that
            // it holds whichever end carries the larger value.
            minValue = MathHelper.min(BitOps.castTo(ticks.get_Item(0).maxLevel(), double.class).doubleValue(),
                    BitOps.castTo(ticks.get_Item(ticks.size() - 1).maxLevel(), double.class).doubleValue());

            maxValue = MathHelper.max(BitOps.castTo(ticks.get_Item(0).maxLevel(), double.class).doubleValue(),
                    BitOps.castTo(ticks.get_Item(ticks.size() - 1).maxLevel(), double.class).doubleValue());

            if (getModel().isMinorUnitAuto()) {
                // An automatic minor unit is one fifth of the major unit in effect; a major unit
                // of 10 gives a minor unit of 2.
                getModel().setMinorUnit((getModel().isMajorUnitAuto()) ? majorUnit / 5 : getModel().getMajorUnit() / 5);
            }
        }
    }

    @Override
    protected void arrange(ChartContext chartContext) {
        // Only rotations that are not multiples of 90 take the capped path: 45 does, while 0, 90
        // and 180 do not.
        if ((getModel().getRotation() != 0) && (getModel().getRotation() % 90 != 0)) {
            // Measure the end labels at 90 degrees and use them to cap the offsets.
            int rot = getModel().getRotation();
            // The rotation is set to 90 only for the duration of these measurements and is
            // restored right after, so that the end labels are measured upright and the results
            // serve as the caps.
            getModel().setRotation(90);
            float top;
            float bottom;
            if (getModel().getAxis().isPlotOrderReversed()) {
                top = ticks.get_Item(0).measureNumberText(chartContext).getHeight() / 2f;
                bottom = ticks.get_Item(ticks.size() - 1)
                        .measureNumberText(chartContext).getHeight() / 2f;
            } else {
                top = ticks.get_Item(ticks.size() - 1)
                        .measureNumberText(chartContext).getHeight() / 2f;
                bottom = ticks.get_Item(0).measureNumberText(chartContext).getHeight() / 2f;
            }
            getModel().setRotation(rot);
            if (getModel().getAxis().isPlotOrderReversed()) {
                leftOffset = ticks.get_Item(0).measureNumberText(chartContext).getHeight() / 2f;
                rightOffset = ticks.get_Item(ticks.size() - 1)
                        .measureNumberText(chartContext).getHeight() / 2f;
            } else {
                leftOffset = ticks.get_Item(ticks.size() - 1).measureNumberText(chartContext)
                        .getHeight() / 2f;
                rightOffset = ticks.get_Item(0).measureNumberText(chartContext).getHeight() / 2f;
            }
            if (leftOffset > top) {
                leftOffset = top;
            }
            if (rightOffset > bottom) {
                rightOffset = bottom;
            }
        } else {
            // Without reversal, the last tick (the maximum) is at the top, so its half height
            // becomes leftOffset; reversal swaps the two ends.
            if (getModel().getAxis().isPlotOrderReversed()) {
                leftOffset = ticks.get_Item(0).measureNumberText(chartContext).getHeight() / 2f;
                rightOffset = ticks.get_Item(ticks.size() - 1)
                        .measureNumberText(chartContext).getHeight() / 2f;
            } else {
                leftOffset = ticks.get_Item(ticks.size() - 1).measureNumberText(chartContext)
                        .getHeight() / 2f;
                rightOffset = ticks.get_Item(0).measureNumberText(chartContext).getHeight() / 2f;
            }
        }
    }

    @Override
    double getStackedValue(double value, SeriesPointFormat chartValue, boolean skipFirstGroup) {
        return calculateStackedValue(value, chartValue, skipFirstGroup);
    }

    @Override
    protected void isEffectivelyVisible() {
        updateVisibility();
    }

    @Override
    float computeValueOffset(double value) {
        double maxValue = this.maxValue;
        double minValue = this.minValue;
        float y;
        if (!getModel().getAxis().isPlotOrderReversed()) {
            // Top Maximum;
            y = (float) ((maxValue - value) / (maxValue - minValue) * getHeight());
        } else {
            y = (float) ((value - minValue) / (maxValue - minValue) * getHeight());
        }
        return y;
    }

    @Override
    public SizeF getVisualElement() {
        // Only tick label position 2 can shrink the visual width; every other case returns the
        // full width and height.
        if (getModel().getAxis().getTickLabelPosition() == 2) {
            float parentWidth = getParentAxis().getWidth();
            float parentSize = getParentAxis().getSize();
            if (getParentAxis().getModel().getAxis().isPlotOrderReversed()) {
                if (getModel().getAxis().getPosition() == 2) {
                    parentSize += getWidth();
                    if (parentSize <= parentWidth) {
                        return new SizeF(0f, getHeight());
                    } else {
                        return new SizeF(parentSize - parentWidth, getHeight());
                    }
                }
            } else {
                // With label position 1, a label column that is wider than the parent offset only
                // reports the overflow: a parent size of 30 and a width of 50 give a visual width
                // of 20.
                if (getModel().getAxis().getPosition() == 1) {
                    parentSize -= getWidth();
                    if (parentSize >= 0) {
                        return new SizeF(0f, getHeight());
                    } else {
                        return new SizeF(-parentSize, getHeight());
                    }
                } else {
                    parentSize = parentWidth - parentSize - getWidth();
                    if (parentSize < 0) {
                        return new SizeF(getWidth(), getHeight());
                    }
                }
            }
        }
        return new SizeF(getWidth(), getHeight());
    }

}
