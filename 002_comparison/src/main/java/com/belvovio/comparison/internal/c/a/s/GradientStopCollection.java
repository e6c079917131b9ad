/*
 * GradientStopCollection exposes a list of stops whose storage is a NativeGradientStopCollection
 * behind getParentReference. Reads call beginRead and then use the stops list built in onUpdate.
 * Each add calls beginWrite, creates a GradientStop parented to this collection, adds it to the
 * native collection, and usually notifies. The Silently and Native variants skip notification.
 * GradientFormat subscribes to changeNotifier to pass these changes upward.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Gradient stop collection
 */
public final class GradientStopCollection extends PVIObject implements IGradientStopCollection {
    private List<IGradientStop> stops;
    private IStopsChangeCallback changeHandler;
    final ChangeEvent<IStopsChangeCallback> changeNotifier = new ChangeEvent<IStopsChangeCallback>() {
        {
            // Sets changeHandler to a callback that calls every registered listener; notifyChanged
            // uses it.
            changeHandler = new IStopsChangeCallback() {
                @Override
                public void invoke() {
                    for (IStopsChangeCallback listener : listeners) {
                        listener.invoke();
                    }
                }
            };
        }
    };

    GradientStopCollection(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    @Override
    void onUpdate() {
        stops = new List<IGradientStop>();
    }

    @Override
    Object getValue() {
        // The native collection is built over the same stops list that onUpdate created.
        return new NativeGradientStopCollection(getParent_Immediate(), stops);
    }

    final NativeGradientStopCollection getNativeCollection() {
        return (NativeGradientStopCollection) getParentReference().get();
    }

    /**
     * Count of gradient stops
     */
    @Override
    public final int size() {
        getParentReference().beginRead();
        return stops.size();
    }

    @Override
    public final IGradientStop get_Item(int index) {
        getParentReference().beginRead();
        return stops.get_Item(index);
    }

    IGradientStop addEffectiveStop(float position, Color2 color) {
        getParentReference().beginWrite();
        // The Color2 is converted to a color value for the stop's ColorFormat.
        GradientStop stop = new GradientStop(this, position, color.toColorValue());
        getNativeCollection().add(stop);
        notifyChanged();
        return stop;
    }


    /**
     * Add stop with preset color
     */
    @Override
    public final IGradientStop addPresetColor(float position, int presetColor) {
        getParentReference().beginWrite();
        GradientStop stop = new GradientStop(this, position, presetColor);
        getNativeCollection().add(stop);
        notifyChanged();
        return stop;
    }

    /**
     * Add stop with scheme color
     */
    @Override
    public final IGradientStop addSchemeColor(float position, int schemeColor) {
        getParentReference().beginWrite();
        // Passes true as cFix for scheme-colored stops.
        GradientStop stop = new GradientStop(this, position, schemeColor, true);
        getNativeCollection().add(stop);
        notifyChanged();
        return stop;
    }

    /**
     * Removes all gradient stops
     */
    @Override
    public final void clear() {
        // With no backing value there is nothing to clear, so the method returns without
        // notifying.
        if (getParentReference().hasValue()) {
            getNativeCollection().clear();
        } else {
            return;
        }
        notifyChanged();
    }

    @Override
    public final IGenericEnumerator<IGradientStop> iterator() {
        getParentReference().beginRead();
        return stops.iterator();
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        getParentReference().beginRead();
        stops.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        // No synchronization is done, and the collection itself serves as the sync root.
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    final IGradientStop appendStop() {
        getParentReference().beginWrite();
        GradientStop stop = new GradientStop(this);
        getNativeCollection().add(stop);
        notifyChanged();
        return stop;
    }

    /**
     * Same as appendStop, but listeners are not told about the new stop.
     */
    final IGradientStop addStopSilently() {
        getParentReference().beginWrite();
        GradientStop stop = new GradientStop(this);
        getNativeCollection().add(stop);
        return stop;
    }

    final void clearNativeStops() {
        // Resets the native collection without notifying, and does nothing when there is no
        // backing value.
        if (!getParentReference().hasValue()) return;
        getNativeCollection().reset();
    }

    final GradientStop findStopByPosition(float position) {
        // Returns null when there is no backing value; otherwise it returns the first stop in
        // iteration order whose position is exactly equal.
        if (!getParentReference().hasValue()) return null;
        getParentReference().beginRead();
        Iterator iterator = stops.iterator();
        try {
            while (iterator.hasNext()) {
                // The cast requires every element to be a GradientStop.
                GradientStop gradientStop = (GradientStop) iterator.next();
                // Float positions are compared with ==, so 0.5f matches only a stop stored as
                // exactly 0.5f and not 0.50001f.
                if (position == gradientStop.getPosition()) {
                    return gradientStop;
                }
            }
        } finally {
            // The finally block disposes the iterator even when a match returns early.
            if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return null;
    }

    final void notifyChanged() {
        final IStopsChangeCallback handler = changeHandler;
        // Listeners are called only when the handler exists and at least one listener is
        // registered.
        if (handler != null && !changeNotifier.isEmpty()) {
            handler.invoke();
        }
    }
}
