/*
 * Keeps the data points chosen for a custom pie split, taken only from the first series of the
 * parent series group. Points enter by index through add(int), which checks the range and rejects
 * duplicates, or by instance through addItem, which accepts a point only if that exact object is
 * found in the first series. Removal, lookup, copying, size and iteration delegate directly to an
 * internal list.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class PieSplitCustomPointCollection implements IPieSplitCustomPointCollection {


    @Override
    public final void add(int pointIndex) {
        if (pointIndex < 0) {
            throw new ArgumentOutOfRangeException();
        }

        IChartDataPointCollection points = parentSeriesGroup.get_Item(0).getDataPoints();
        if (points.size() <= pointIndex) {
            throw new ArgumentOutOfRangeException();
        }

        IChartDataPoint dataPoint = points.get_Item(pointIndex);
        if (dataPoints.containsItem(dataPoint)) {
            throw new ArgumentException("Data point is already added");
        }

        dataPoints.addItem(dataPoint);
    }

    @Override
    public void addItem(IChartDataPoint item) {
        addFromParentSeries(item);
    }

    final void addFromParentSeries(IChartDataPoint dataPoint) {

        // The search compares by reference, so only the very instance held by the first series is
        // accepted; any other object ends in the ArgumentException below.
        Iterator iterator = parentSeriesGroup.get_Item(0).getDataPoints().iterator();
        try {
            while (iterator.hasNext()) {
                if ((IChartDataPoint) iterator.next() == dataPoint) {
                    dataPoints.addItem(dataPoint);
                    return;
                }
            }
        } finally {
            // The finally block disposes the iterator when it is IDisposable, on both the found
            // and the not-found path.
            if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        throw new ArgumentException("Coudn't find dataPoint in parent series. " +
                "Allowed adding dataPoint only from same chart and parent series");
    }

    @Override
    public boolean removeItem(IChartDataPoint item) {
        return removeDataPoint(item);
    }

    final boolean removeDataPoint(IChartDataPoint dataPoint) {
        return dataPoints.removeItem(dataPoint);
    }

    @Override
    public final void clear() {
        dataPoints.clear();
    }

    @Override
    public boolean containsItem(IChartDataPoint item) {
        return containsDataPoint(item);
    }

    final boolean containsDataPoint(IChartDataPoint item) {
        return dataPoints.containsItem(item);
    }

    @Override
    public void copyToTArray(IChartDataPoint[] array, int arrayIndex) {
        copyDataPointsTo(array, arrayIndex);
    }

    final void copyDataPointsTo(IChartDataPoint[] array, int arrayIndex) {
        dataPoints.copyToTArray(array, arrayIndex);
    }

    @Override
    public final int size() {
        return dataPoints.size();
    }

    @Override
    public final boolean isReadOnly() {
        return dataPoints.isReadOnly();
    }

    @Override
    public final IGenericEnumerator<IChartDataPoint> iterator() {
        return dataPoints.iterator();
    }


    private final IChartSeriesGroup parentSeriesGroup;

    /**
     * Only the parent group is stored, and the first series is looked up again on each add, so
     * every add sees its current points.
     */
    PieSplitCustomPointCollection(IChartSeriesGroup parent) {
        this.parentSeriesGroup = parent;
        dataPoints = new List<IChartDataPoint>();
    }

    private final List<IChartDataPoint> dataPoints;
}
