/*
 * Holds a chart's series in a DirtyTrackingList tied to the owning context and exposes it by
 * index, by size and through one shared enumerator. Two factory methods create series. Each builds
 * a ChartSeries2 with this collection as its parent, sets the axis flag, appends the series and
 * updates the chart's series controller. One then adds the series to a given group's collection,
 * and the other registers it with the axis table. The owning chart is resolved lazily and cached.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.SetFontFamilyOp;
import com.belvovio.comparison.internal.shapes.collections.ItemIterator;

import java.util.Iterator;

public class ChartSeriesCollection2 implements SeriesList, Nestable {
    private ChartCategoryContext owner;

    private DirtyTrackingList<ChartSeries3> seriesList;
    private Chart chart;

    ChartSeriesCollection2(ChartCategoryContext parent) {
        owner = parent;
        seriesList = new DirtyTrackingList<ChartSeries3>(parent);
    }

    @Override
    public ChartSeries3 getSeries(int index) {
        return seriesList.get_Item(index);
    }

    @Override
    public int size() {
        return seriesList.size();
    }

    ChartSeries3 addSeriesToGroup(int seriesType, ChartGroup group, boolean plotOnAxis) {
        // The series is constructed before addItem, so its constructor computes its order from the
        // series already present.
        ChartSeries2 s = new ChartSeries2(this, seriesType, true);
        s.setPlotOnSecondAxis(plotOnAxis);
        this.seriesList.addItem(s);

        ((AxisController) getOwnerChart().getSeries()).update();

        ((ChartItemCollection) group.getSeriesCollection()).add(s);

        return s;
    }

    ChartSeries3 addSeries(int seriesType, boolean plotOnAxis) {
        // Unlike addSeriesToGroup, the new series is registered with the axis table here instead
        // of being added to a caller-supplied group.
        ChartSeries2 s = new ChartSeries2(this, seriesType, true);
        s.setPlotOnSecondAxis(plotOnAxis);
        seriesList.addItem(s);

        ((AxisController) getOwnerChart().getSeries()).update();
        ((AxisTable) getOwnerChart().getLabels().getAxisTable()).register(s);
        return s;
    }

    @Override
    public Nestable getParent() {
        return owner;
    }

    IChart getOwnerChart() {
        if (chart == null) {
            Chart[] holder = new Chart[]{chart};
            // A null result is not cached, so a later call retries the load.
            RelationshipLoader.load(owner, holder);
            chart = holder[0];
        }

        return chart;
    }

    @Override
    public SetFontFamilyOp<ChartSeries3> getItemEnumerator() {
        return seriesList.getEnumerator();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ItemIterator getItemIterator() {
        return getItemEnumerator();
    }

    @Override
    public Iterator iterator() {
        // getItemEnumerator, getItemIterator and iterator all return the list's enumerator.
        return getItemEnumerator();
    }
}
