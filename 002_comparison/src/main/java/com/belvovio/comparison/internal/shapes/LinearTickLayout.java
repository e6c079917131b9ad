/*
 * Computes pixel tick positions along a linear axis. Major ticks come from each label's value and
 * minor ticks step by the model's minor unit. Both are scaled by the axis range over a length,
 * which is the height or the width depending on barLike.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class LinearTickLayout extends AxisTickLayout {
    LinearTickLayout(AxisLayoutBase axis) {
        super(axis);
    }

    @Override
    public ItemList<Float> getMajorTickPositions() {
        double doubleValue = BitOps.cast(getAxis(), AxisScaleCalculator3.class).getMaximum();
        double doubleValue2 = BitOps.cast(getAxis(), AxisScaleCalculator3.class).getMinimum();
        float height2 = barLike ? getHeight2() : getWidth2();
        ItemList<Float> arrayList = new ItemList<>();
        for (int size = getAxis().children.size() - 1; size >= 0; size--) {
            // Labels are read from last to first. Position = (max − value) / (max − min) × length,
            // so max 100, min 0, length 200 and value 25 give 150.
            arrayList.addItem((float) (((doubleValue - BitOps.convert(getAxis().children.get_Item(size).maxLevel(), Double.TYPE).doubleValue()) / (doubleValue - doubleValue2)) * height2));
        }
        return arrayList;
    }

    @Override
    public ItemList<Float> getSortedDescendants() {
        ItemList<Float> arrayList = new ItemList<>();
        double doubleValue = BitOps.cast(getAxis(), AxisScaleCalculator3.class).getMaximum();
        double doubleValue2 = BitOps.cast(getAxis(), AxisScaleCalculator3.class).getMinimum();
        float height2 = barLike ? getHeight2() : getWidth2();
        // The minor unit is converted to pixels: 10 / 100 × 200 = 20. A zero step would never
        // leave the range, so it throws.
        float minorUnit = (float) ((getAxis().getModel().getMinorUnit() / (doubleValue - doubleValue2)) * height2);
        if (minorUnit == 0.0f) {
            throw new ChartLayoutException("MinorTickMarkElement step can't be equal 0");
        }
        float start;
        // Unless plot order is reversed, stepping starts at the far end and runs toward 0, giving
        // 200, 180, … 0.
        if (!getAxis().getModel().getAxisOptions().isPlotOrderReversed()) {
            start = height2;
            minorUnit = -minorUnit;
        } else {
            start = 0.0f;
        }
        float position = start;
        // A do-while adds the start position even when the next step leaves the range. The loop
        // ends once a position falls outside 0 to length.
        do {
            arrayList.addItem(position);
            position += minorUnit;
        } while (position >= 0.0f && position <= height2);
        return arrayList;
    }
}
