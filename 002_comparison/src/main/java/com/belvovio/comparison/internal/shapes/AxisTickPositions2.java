/*
 * Converts axis values into pixel offsets along the axis length for tick drawing. Both methods
 * read the axis range from the enclosing AxisScaleCalculator3 and map its two ends, and each
 * value, through the axis model. The distance of a value from the maximum is then scaled into the
 * height when barLike is set, otherwise into the width. getMajorTickPositions yields one offset
 * per visible axis point, while getSortedDescendants yields offsets at fixed 0.1 steps across the
 * range. Whether an offset is measured from the start or the end depends on the plot-order
 * reversal flag and, for major ticks, on the axis kind.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;

class AxisTickPositions2 extends AxisTickLayout {

    AxisTickPositions2(AxisLayoutBase layout) {
        super(layout);
    }

    @Override
    public ItemList<Float> getMajorTickPositions() {
        ItemList<Float> positions = new ItemList<>();

        double maxValue = getAxis().getModel().toPosition(BitOps.findOwner(getAxis(), AxisScaleCalculator3.class).getMaximum());
        double minValue = getAxis().getModel().toPosition(BitOps.findOwner(getAxis(), AxisScaleCalculator3.class).getMinimum());
        float dimension = barLike ? getHeight2() : getWidth2();

        for (int i = 0; i < getAxis().points.size(); i++) {
            if (getAxis().points.get_Item(i).isVisible2()) {
                double value = getAxis().getModel().toPosition(BitOps.convert(getAxis().points.get_Item(i).maxLevel(), double.class).doubleValue());
                // The flipped form applies to a category axis in normal plot order or a value axis
                // in reversed order; every other combination uses the unflipped offset below.
                if ((!getAxis().getModel().getPlotArea().isPlotOrderReversed() && BitOps.isInstanceOf(getAxis(), CategoryAxisLayout.class))
                        || (getAxis().getModel().getPlotArea().isPlotOrderReversed() && BitOps.isInstanceOf(getAxis(), ValueAxisLayout.class))) {
                    // Offset = (max - value) / (max - min) * dimension, subtracted from dimension
                    // here. Example: min 0, max 100, value 25, dimension 200 gives 150 unflipped,
                    // and 200 - 150 = 50 in this branch. If maxValue equals minValue, the double
                    // division gives NaN or infinity rather than throwing.
                    float pos = dimension - (float) ((maxValue - value) / (maxValue - minValue) * dimension);
                    positions.addItem(pos);
                } else {
                    float pos = (float) ((maxValue - value) / (maxValue - minValue) * dimension);
                    positions.addItem(pos);
                }
            }
        }

        return positions;
    }

    @Override
    public ItemList<Float> getSortedDescendants() {
        ItemList<Float> positions = new ItemList<>();

        double maxValue = getAxis().getModel().toPosition(BitOps.findOwner(getAxis(), AxisScaleCalculator3.class).getMaximum());
        double minValue = getAxis().getModel().toPosition(BitOps.findOwner(getAxis(), AxisScaleCalculator3.class).getMinimum());
        BitOps.findOwner(getAxis(), AxisScaleCalculator3.class).getMinimum();
        BitOps.findOwner(getAxis(), AxisScaleCalculator3.class).getMaximum();
        double step = 0.1f;

        float dimension = barLike ? getHeight2() : getWidth2();

        // The value is advanced before it is mapped, so the first position is for min + step. 0.1f
        // widened to double is slightly above 0.1, so for min 0 and max 0.3 the loop yields three
        // positions, the last at about 0.3000000045.
        for (double value = minValue; value < maxValue; ) {
            value += step;
            double exactPos = getAxis().getModel().toPositionAt(value);
            if (getAxis().getModel().getPlotArea().isPlotOrderReversed()) {
                float pos = dimension - (float) ((maxValue - exactPos) / (maxValue - minValue) * dimension);
                positions.addItem(pos);
            } else {
                float pos = (float) ((maxValue - exactPos) / (maxValue - minValue) * dimension);
                positions.addItem(pos);
            }
        }

        return positions;
    }
}
