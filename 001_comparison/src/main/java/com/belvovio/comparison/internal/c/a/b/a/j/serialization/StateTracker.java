/*
 * Visits objects once each by reference identity and writes each through the PropertyWriter chosen
 * for its runtime type, passing a copy of the tracker's StreamingContext. When a writer reports
 * isTracked, a listener is added to stateChanged. notifyStateChanged then sends a fresh context
 * copy to every such listener, and each listener calls writeChange for its own object.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.lang.MulticastEvent;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.ObjectHelper;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.IHashCodeProvider;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ObjectMap;

import java.util.Comparator;

public final class StateTracker {
    /**
     * Makes objectSet key on reference identity: equal but distinct objects share a hash bucket
     * yet compare as unequal, and null hashes to 0.
     */
    private static class ReferenceComparer implements IHashCodeProvider, Comparator {
        /**
         * Stored as the value for every tracked key; only the presence of the key matters.
         */
        public static Object sentinel = new Object();

        public static ReferenceComparer instance = new ReferenceComparer();

        @Override
        public int hashCode(Object obj) {
            return obj == null ? 0 : obj.hashCode();
        }

        @Override
        public int compare(Object x, Object y) {
            return ObjectHelper.referenceEquals(x, y) ? 0 : 1;
        }
    }

    StreamingContext state;
    ObjectMap objectSet;
    private PropertyWriter.Listener listener;

    public StateTracker(StreamingContext state) {
        // The tracker keeps its own StreamingContext instance, filled from the caller's, rather
        // than holding the argument.
        this.state = new StreamingContext();
        objectSet = new ObjectMap(ReferenceComparer.instance, ReferenceComparer.instance);
        state.copyTo(this.state);
    }

    public void trackObject(final Object value) {
        // An object already seen is skipped, so each instance is written and subscribed at most
        // once.
        if (objectSet.contains(value)) {
            return;
        }

        final PropertyWriter writer = PropertyWriter.forType(ObjectHelper.getType(value));
        // The object is marked before it is written, so any trackObject call for it made during
        // write returns early.
        objectSet.set_Item(value, ReferenceComparer.sentinel);
        writer.write(value, state.copy());

        // The anonymous listener captures writer and value, which keeps both reachable for as long
        // as stateChanged holds it.
        if (writer.isTracked()) {
            stateChanged.add(new PropertyWriter.Listener() {
                @Override
                public void onStateChanged(StreamingContext g) {
                    writer.writeChange(value, g.copy());
                }
            });
        }
    }

    /**
     * Every handler receives the same context copy, and each tracked-writer handler copies it
     * again before it calls writeChange.
     */
    public void notifyStateChanged() {
        if (listener != null) {
            listener.onStateChanged(state.copy());
        }
    }

    // Registers a listener that forwards each state change to every added handler.
    final MulticastEvent<PropertyWriter.Listener> stateChanged = new MulticastEvent<PropertyWriter.Listener>() {
        {
            // Runs during StateTracker's field initialization, before the constructor body, so
            // listener is set on every constructed tracker; it reads handlers at call time, so
            // handlers added later are included.
            StateTracker.this.listener = new PropertyWriter.Listener() {
                @Override
                public void onStateChanged(StreamingContext g) {
                    for (PropertyWriter.Listener handler : handlers) {
                        handler.onStateChanged(g);
                    }
                }
            };
        }
    };


}
