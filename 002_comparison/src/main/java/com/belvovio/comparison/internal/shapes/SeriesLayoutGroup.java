/*
 * Creates one SeriesLayout2 per chart group in the given order, keeping each both in children and
 * as a layout child, then calls markLayoutDone once all are added.
 */
package com.belvovio.comparison.internal.shapes;

class SeriesLayoutGroup extends CompositeLayout
{
    SeriesLayoutGroup(final ChartGroup[] array, final AxisLayoutBase axisLayoutBase, final AxisLayoutBase axisLayoutBase2) {
        super(axisLayoutBase, axisLayoutBase2);
        for (final ChartGroup chartGroup : array) {
            final SeriesLayout2 seriesLayout2 = new SeriesLayout2(this, chartGroup);
            this.children.addItem(seriesLayout2);
            this.addChild(seriesLayout2);
        }
        this.markLayoutDone();
    }
}
