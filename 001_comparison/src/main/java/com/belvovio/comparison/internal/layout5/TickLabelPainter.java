package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.BitOps;
import com.belvovio.comparison.internal.layout5.core.Defaults;
import com.belvovio.comparison.internal.layout5.core.drawing.FloatPoint;

/**
 * Draws date-axis tick labels in mode one. It walks the date range of the series and the list of
 * label arguments together, placing labels left to right across the chart's secondary bounds. When
 * the labels outnumber the slots that fit the source width, it keeps only every step-th one.
 */
class TickLabelPainter extends DateAxisPainter {
    private ComparablePair<Defaults.DateTime> series;

    @Override
    protected void applyModeOne(AbstractChartElement chart) {
        if (getArgs().size() != 0) {
            float spacing = getLabelSpacing();
            float position = chart.getSecondaryBounds().getLeft() + spacing;
            // The step is the label count over the number of slots, rounded up. With 30 labels,
            // width 120 and spacing 12 there are 10 slots, so the step is 3.
            int step = BitOps.Iterables.unbox(Defaults.Formatter2.ceiling((double) getArgs().size() / (double) (getSource().getWidth() / spacing)), 14);
            int index = 0;
            // Works on a copy of the start date, so advancing it in the loop does not touch the
            // series.
            Defaults.DateTime date = ((Defaults.DateTime) getSeries().getFirst()).copy();

            // The loop stops at the first of three limits: the date passes the series end, the
            // position reaches the right edge of the bounds, or the label index passes the last
            // argument. Each pass adds step to the date and to the index, so the 30-label case
            // draws labels 0, 3, 6 and onward.
            for (; Defaults.DateTime.lessOrEqual(date, (Defaults.DateTime) getSeries().getSecond())
                    && position < chart.getSecondaryBounds().getLeft() + chart.getSecondaryBounds().getWidth() && index < getArgs().size(); date.add(step).copyTo(date)) {
                String label = (String) getArgs().get(index);
                float rotation = getSource().getRotation();
                // Each label sits 5 units below the source bottom at the source's rotation.
                chart.add(chart.createText(new FloatPoint(position, getSource().getBottom() + 5.0F), rotation, label));
                position += spacing;
                index += step;
            }

        }
    }

    @Override
    protected void applyModeOther(AbstractChartElement chart) {
    }

    /**
     * Returns a copy, so callers cannot change the stored pair.
     */
    public final ComparablePair<Defaults.DateTime> getSeries() {
        return series.copy();
    }

    @Override
    public float getLabelSpacing() {
        float spacing = super.getLabelSpacing();
        // Spacing is held at no less than 12, which also keeps the slot count in the step formula
        // finite.
        return spacing < 12.0F ? 12.0F : spacing;
    }
}
