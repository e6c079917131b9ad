/*
 * Lays out numeric value labels, placed by the model's scaleValue between a minimum and a maximum.
 * measure raises tickStep and recalculates while the stacked labels are taller than the available
 * height. It then records the first and last label values as minValue and maxValue, which arrange
 * and computeValueOffset use. onArrange positions labels from getMaximum() and getMinimum()
 * instead.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class ValueAxisLayout extends ChartAxisScale {
    ValueAxisLayout(AxisModel model) {
        super(model);
    }

    @Override
    protected void onLayout(ChartContext layoutContext) {
        clearChildren();
        beginLayout(layoutContext);
        // The extent of one label sets the axis width and is the context that arrange measures
        // labels in.
        SizeF copy = getExtent(layoutContext).copy();
        setWidth(copy.getWidth() + getLabelOffsetSize());
        setHeight(layoutContext.getHeight());
        arrange(new ChartContext(copy.getWidth(), copy.getHeight()));
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get_Item(i).update(new ChartContext(copy.getWidth(), copy.getHeight()));
        }
    }

    @Override
    protected void onArrange(ChartContext layoutContext) {
        float height;
        SizeF copy = getExtent(layoutContext).copy();
        // With a scaled max of 100, min of 0 and height 200, a label at 25 sits at (100 − 25) /
        // 100 × 200 = 150, or 50 when plot order is reversed.
        double scaleValue = getModel().scaleValue(getMaximum());
        double scaleValue2 = getModel().scaleValue(getMinimum());
        for (int i = 0; i < this.children.size(); i++) {
            CategoryValue categoryValue = this.children.get_Item(i);
            double scaleValue3 = getModel().scaleValue(BitOps.convert(categoryValue.maxLevel(), Double.TYPE).doubleValue());
            if (getModel().getAxisOptions().isPlotOrderReversed()) {
                height = getHeight2() - ((float) (((scaleValue - scaleValue3) / (scaleValue - scaleValue2)) * ((double) getHeight2())));
            } else {
                height = (float) (((scaleValue - scaleValue3) / (scaleValue - scaleValue2)) * ((double) getHeight2()));
            }
            // Subtracting half the label extent centres the label on its value.
            float height2 = height - (copy.getHeight() / 2.0f);
            // Alignment 2 puts the label at the offset. Any other alignment right-aligns its
            // number text within the extent width.
            if (getLabelAlignment() == 2) {
                categoryValue.setOffsetX(getLabelOffsetSize());
            } else {
                categoryValue.setOffsetX(((float) copy.getWidth()) - categoryValue.measureNumberText(layoutContext).copy().getWidth());
            }
            categoryValue.setOffsetY(height2);
        }
        for (ChartElement element : getChildren()) {
            element.markDirty();
        }
    }

    @Override
    protected void measure(ChartContext layoutContext) {
        float height = layoutContext.getHeight();
        // The labels need (count − 1) × label height. For example, 11 labels 20 high need 200;
        // with 180 available and auto scale on, tickStep grows by 1 and the labels are measured
        // again recursively.
        float height2 = ((float) (this.children.size() - 1)) * getExtent(layoutContext).getHeight();
        if (getModel().isAutoScale() && this.children.size() > 2 && height2 > height) {
            this.tickStep += 1.0d;
            calculateStep();
            measure(layoutContext);
        }
        if (this.children.size() >= 2) {
            // The first and last labels give the range that arrange and computeValueOffset scale
            // against.
            this.minValue = BitOps.convert(this.children.get_Item(0).maxLevel(), Double.TYPE).doubleValue();
            this.maxValue = BitOps.convert(this.children.get_Item(this.children.size() - 1).maxLevel(), Double.TYPE).doubleValue();
            if (getModel().hasAutoTickStep()) {
                // With an automatic tick step, the major unit becomes one tenth of tickStep under
                // auto scale, so tickStep 5 gives 0.5. Otherwise it becomes one tenth of the
                // current major unit.
                getModel().setMajorUnit(getModel().isAutoScale() ? this.tickStep / 10.0d : getModel().getMajorUnit() / 10.0d);
            }
        }
    }

    @Override
    double getStackedValue(double d, SeriesPointFormat format, boolean enabled) {
        // Stacked values are taken as getErrorBarMinus of the same arguments.
        return getErrorBarMinus(d, format, enabled);
    }

    @Override
    protected void isEffectivelyVisible() {
        maxLevel();
    }

    @Override
    protected void arrange(ChartContext layoutContext) {
        // Visible labels are positioned as in onArrange, but from the stored minValue and
        // maxValue. The offsets are only raised, never lowered.
        double scaleValue = getModel().scaleValue(this.maxValue);
        double scaleValue2 = getModel().scaleValue(this.minValue);
        for (int i = 0; i < this.children.size(); i++) {
            if (this.children.get_Item(i).isVisible2()) {
                double scaleValue3 = getModel().scaleValue(BitOps.convert(this.children.get_Item(i).maxLevel(), Double.TYPE).doubleValue());
                double height = this.children.get_Item(i).measureNumberText(layoutContext).getHeight();
                float height2 = getModel().getAxisOptions().isPlotOrderReversed() ? getHeight2() - ((float) (((scaleValue - scaleValue3) / (scaleValue - scaleValue2)) * ((double) getHeight2()))) : (float) (((scaleValue - scaleValue3) / (scaleValue - scaleValue2)) * ((double) getHeight2()));
                // A label centred at 5 with height 20 reaches 5 above the top, so rightOffset
                // becomes 5. Overflow past the bottom raises leftOffset in the same way.
                if (((double) height2) - (height / 2.0d) < 0.0d && ((((double) height2) - (height / 2.0d)) * -1.0d) > ((double) this.rightOffset)) {
                    this.rightOffset = (float) ((((double) height2) - (height / 2.0d)) * -1.0d);
                }
                if (((double) height2) + (height / 2.0d) > ((double) getHeight2()) && (((double) height2) + (height / 2.0d)) - ((double) getHeight2()) > ((double) this.leftOffset)) {
                    this.leftOffset = (float) ((((double) height2) + (height / 2.0d)) - ((double) getHeight2()));
                }
            }
        }
    }

    @Override
    float computeValueOffset(double d) {
        float f;
        double scaleValue = getModel().scaleValue(this.maxValue);
        double scaleValue2 = getModel().scaleValue(this.minValue);
        // d is expected already scaled, since only the range ends go through scaleValue here. With
        // a range of 0 to 100 and height 200, d = 25 gives 150, or 50 when plot order is reversed.
        if (getModel().getAxisOptions().isPlotOrderReversed()) {
            f = (float) (((d - scaleValue2) / (scaleValue - scaleValue2)) * ((double) getHeight2()));
        } else {
            f = getHeight2() - ((float) (((d - scaleValue2) / (scaleValue - scaleValue2)) * ((double) getHeight2())));
        }
        return f;
    }

    @Override
    public SizeF getVisualElement() {
        // The reserved width follows the same parent-size rules as GroupedCategoryLayout, without
        // a visibility check.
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
}
