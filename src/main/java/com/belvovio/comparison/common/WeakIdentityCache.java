package com.belvovio.comparison.common;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Identity-keyed compute-once cache whose keys are held weakly: an
 * entry disappears once its source object is garbage collected.
 *
 * <p>Backed by a {@link ReferenceQueue}: every synchronized access evicts the
 * entries whose keys the GC has cleared.</p>
 *
 * @param <V> the cached value.
 */
final class WeakIdentityCache<V> {

    /**
     * Entry count at which {@link #putBounded} clears the map before inserting.
     */
    static final int MAX_ENTRIES = 20_000;

    private final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    private final Map<WeakKey, V> entries = new HashMap<>();
    // single-slot fast path for repeated lookups of the same key
    private final AtomicReference<Slot<V>> lastSlot = new AtomicReference<>();

    V getOrCompute(Object key, Supplier<V> compute) {
        Slot<V> slot = lastSlot.get();
        // The fast path reads without the lock. Slot is immutable and published atomically, so the
        // key and the value are always seen together.
        if (slot != null && slot.key.get() == key) {
            return slot.value;
        }
        synchronized (this) {
            expungeStale();
            // The probe has no queue, so it is never enqueued. It is used only for the map lookup.
            WeakKey probe = new WeakKey(key, null);
            // keys compare by the identity of their referents
            V cached = entries.get(probe);
            WeakKey fresh = probe;
            // A null value from the supplier is stored but reads back as a miss, so the supplier
            // runs again on the next call.
            if (cached == null) {
                // The supplier runs while the lock is held, so concurrent callers for any key wait
                // until it finishes.
                cached = compute.get();
                // Only the stored key is registered with the queue, so clearing its referent is
                // what evicts the entry.
                fresh = new WeakKey(key, queue);
                entries.put(fresh, cached);
            }
            // On a hit, the slot holds the unregistered probe. That still works, because the fast
            // path matches only on referent identity.
            lastSlot.set(new Slot<>(fresh, cached));
            return cached;
        }
    }

    /**
     * Caps a map at {@link #MAX_ENTRIES}: when full, the map is cleared before
     * inserting.
     */
    static <K, T> void putBounded(Map<K, T> map, K key, T value) {
        // Reaching the cap drops every entry, not the oldest one. The 20,000th put empties the map
        // and leaves 1 entry.
        if (map.size() >= MAX_ENTRIES) {
            map.clear();
        }
        map.put(key, value);
    }

    private void expungeStale() {
        Reference<?> dead;
        // The queue returns the cleared WeakKey objects themselves. remove still finds them
        // through the reference-identity check in equals and the hash captured at construction.
        while ((dead = queue.poll()) != null) {
            entries.remove(dead);
        }
    }

    /**
     * Weak identity key: a {@link Reference} hashed by the referent's
     * identity hash code. Stable while the referent lives; kept around
     * after clearing so pending entries can be removed by
     * reference identity through the queue.
     */
    private static final class WeakKey extends WeakReference<Object> {

        private final int hash;

        private WeakKey(Object key, ReferenceQueue<Object> queue) {
            super(key, queue);
            // The hash is captured while the referent is alive. After clearing, get() returns null
            // but the hash still leads to the same bucket.
            hash = System.identityHashCode(key);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WeakKey)) {
                return false;
            }
            Object ours = get();
            // a holder whose referent already died matches only itself
            return ours != null && ours == ((WeakKey) other).get();
        }
    }

    /**
     * Key and value share one immutable object so the fast path can never pair one entry's key
     * with another entry's value.
     */
    private static final class Slot<V> {

        private final WeakKey key;
        private final V value;

        private Slot(WeakKey key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
