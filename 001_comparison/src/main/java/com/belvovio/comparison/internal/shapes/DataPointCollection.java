/*
 * Keeps, in an ItemList, a subset of the data points that belong to the first series held by its
 * SeriesHolder. Points enter either by index into that series or by reference, and both paths
 * check against series 0 before adding. The untyped methods of the collection interface cast their
 * argument to InstantMessenger and forward to the typed methods, which delegate to the list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.common.office.shapes.collections.Iterable;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.common.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class DataPointCollection implements DataPointCollectionView {
    /**
     * The series is looked up here on every add rather than cached, so each check uses the
     * holder's current first series.
     */
    private final SeriesHolder seriesHolder;
    private final ItemList<InstantMessenger> dataPoints;

    @Override
    public final void addDataPointByIndex(int dataPointIndex) {
        // Negative indices are rejected before the series is read. An index equal to or past the
        // point count, such as 3 for a series of three points, raises ArgumentException3 naming
        // dataPointIndex.
        if (dataPointIndex < 0) {
            throw new ArgumentOutOfRangeException2();
        }
        InstantMessengerType dataPoints = this.seriesHolder.getSeries(0).getDataPoints();
        if (dataPointIndex >= dataPoints.size()) {
            throw new ArgumentException3(StringUtil.format("Point with index '{0}' was not found", Integer.valueOf(dataPointIndex)), "dataPointIndex");
        }
        InstantMessenger dataPoint = dataPoints.getItem(dataPointIndex);
        // A point already in the list is refused, so adding by index never stores the same point
        // twice.
        if (this.dataPoints.containsItem(dataPoint)) {
            throw new ArgumentException3("Data point is already added");
        }
        this.dataPoints.addItem(dataPoint);
    }

    public void addDataPoint(InstantMessenger dataPoint) {
        addDataPointChecked(dataPoint);
    }

    // only points that belong to the first series may be added
    final void addDataPointChecked(InstantMessenger dataPoint) {
        // Series points are matched by reference identity rather than equals, so an equal but
        // distinct point object is rejected.
        Enumerator<InstantMessenger> enumerator = this.seriesHolder.getSeries(0).getDataPoints().getEnumerator();
        try {
            while (enumerator.hasNext()) {
                InstantMessenger seriesDataPoint = enumerator.next();
                if (seriesDataPoint == dataPoint) {
                    this.dataPoints.addItem(dataPoint);
                    return;
                }
            }
        } finally {
            // Runs whether the scan returned early, finished or threw, so a disposable enumerator
            // is always released.
            if (TypeChecks.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        // Reached only when the whole series was scanned without a match.
        throw new ArgumentException3("Coudn't find dataPoint in parent series. Allowed adding dataPoint only from same chart and parent series");
    }


    public boolean removeDataPoint(InstantMessenger dataPoint) {
        return removeDataPointInternal(dataPoint);
    }


    final boolean removeDataPointInternal(InstantMessenger dataPoint) {
        return this.dataPoints.removeItem(dataPoint);
    }

    @Override
    public final void clear() {
        this.dataPoints.clear();
    }

    public boolean containsDataPoint(InstantMessenger dataPoint) {
        return containsDataPointInternal(dataPoint);
    }


    final boolean containsDataPointInternal(InstantMessenger dataPoint) {
        return this.dataPoints.containsItem(dataPoint);
    }

    public void copyTo(InstantMessenger[] dataPoints, int index) {
        copyToInternal(dataPoints, index);
    }


    final void copyToInternal(InstantMessenger[] dataPoints, int index) {
        this.dataPoints.copyToTArray(dataPoints, index);
    }

    @Override
    public final int size() {
        return this.dataPoints.size();
    }

    @Override
    public final boolean isReadOnly() {
        return this.dataPoints.isReadOnly();
    }


    @Override
    public final Enumerator<InstantMessenger> getEnumerator() {
        return this.dataPoints.enumerate();
    }

    DataPointCollection(SeriesHolder seriesHolder) {
        this.seriesHolder = seriesHolder;
        this.dataPoints = new ItemList<InstantMessenger>();
    }

    @Override
    public boolean removeItem(Object item) {
        // The cast means an item of another type throws ClassCastException instead of returning
        // false.
        return removeDataPoint((InstantMessenger) item);
    }


    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        // The array's runtime type must be InstantMessenger[] or a subtype, or the cast throws.
        copyTo((InstantMessenger[]) array, arrayIndex);
    }


    @Override
    public boolean containsItem(Object item) {
        return containsDataPoint((InstantMessenger) item);
    }


    @Override
    public void addItem(Object entry) {
        // Goes through the series-membership check in addDataPointChecked, like addDataPoint.
        addDataPoint((InstantMessenger) entry);
    }


    @Override
    public Iterable getEnumeratorBase() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
