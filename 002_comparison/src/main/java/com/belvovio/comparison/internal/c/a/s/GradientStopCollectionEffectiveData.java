/*
 * GradientStopCollectionEffectiveData is a plain list of GradientStopEffectiveData snapshots, with
 * no backing reference and no change notifications. Stops are added either from a position and a
 * ColorFormat or as copies of existing snapshots, and clearStops empties the list.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

public class GradientStopCollectionEffectiveData implements IGradientStopCollectionEffectiveData, ICollectionSync {
    /**
     * Starts empty, so size is 0 until a stop is added.
     */
    private List<IGradientStopEffectiveData> stops = new List<IGradientStopEffectiveData>();

    GradientStopCollectionEffectiveData() {
    }

    @Override
    public final int size() {
        return stops.size();
    }

    @Override
    public final IGradientStopEffectiveData get_Item(int index) {
        return stops.get_Item(index);
    }

    final void addStop(float position, ColorFormat format) {
        // The position is stored and the ColorFormat is wrapped in a new ColorResolver, so the
        // snapshot keeps its own resolver.
        GradientStopEffectiveData stop = new GradientStopEffectiveData(position, format);
        stops.addItem(stop);
    }

    final void addStopCopy(GradientStopEffectiveData gradientStop) {
        // Goes through the copy constructor, so the added stop has its own ColorResolver rather
        // than sharing gradientStop's.
        GradientStopEffectiveData stop = new GradientStopEffectiveData(gradientStop);
        stops.addItem(stop);
    }

    final void clearStops() {
        stops.clear();
    }

    @Override
    public final IGenericEnumerator<IGradientStopEffectiveData> iterator() {
        return stops.iterator();
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        stops.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        // No synchronization is done, and the list wrapper itself serves as the sync root.
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }
}
